package bleconnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import bledata.BluetoothDevice;

/**
 * Stands in for the BLE library's list of connections (FastBle is not served here). Written from
 * its callers: connections keyed by MAC, those still being set up and those connected (services
 * discovered), the connected ones as a list, lookup by device and removal.
 */
public final class ConnectionList {
    public final LinkedHashMap<String, ConnectionInfo> connected = new LinkedHashMap<>();
    public final HashMap<String, ConnectionInfo> connecting = new HashMap<>();

    public synchronized List<ConnectionInfo> getConnectedList() {
        return new ArrayList<>(connected.values());
    }

    public synchronized ConnectionInfo getConnection(BluetoothDevice bleDevice) {
        return bleDevice == null ? null : connected.get(bleDevice.getAddress());
    }

    public synchronized void remove(ConnectionInfo connection) {
        String key = connection.device.getAddress();
        if (connected.get(key) == connection) {
            connected.remove(key);
        }
        if (connecting.get(key) == connection) {
            connecting.remove(key);
        }
    }

    synchronized void addConnecting(ConnectionInfo connection) {
        connecting.put(connection.device.getAddress(), connection);
    }

    synchronized void markConnected(ConnectionInfo connection) {
        String key = connection.device.getAddress();
        connecting.remove(key);
        connected.put(key, connection);
    }
}
