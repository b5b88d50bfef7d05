package bleconnection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import java.util.UUID;

/**
 * Stands in for the BLE library's per-operation helper (FastBle is not served here). Written from
 * its callers (GattConnectCallback): it gives the connection's handler and gatt, looks up a
 * characteristic by service and characteristic UUID, and drops the pending MTU (what = 97) or
 * notify (what = 33) timeout messages that ConnectionInfo's handler turns into failures.
 */
public final class GattHelper {
    public final ConnectionInfo connection;
    public final Handler handler;
    public final BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;

    public GattHelper(ConnectionInfo connection) {
        this.connection = connection;
        this.handler = connection.handler;
        this.gatt = connection.gatt;
    }

    public GattHelper withUuids(String serviceUuid, String characteristicUuid) {
        characteristic = connection.findCharacteristic(serviceUuid, characteristicUuid);
        return this;
    }

    /**
     * FastBle's BleConnector turns a null string into a null UUID, but UUID.fromString throws on
     * null here.
     */
    public UUID toUuid(String uuid) {
        return UUID.fromString(uuid);
    }

    public void clearMtuMessages() {
        handler.removeMessages(ConnectionInfo.MSG_MTU_TIMEOUT);
    }

    public void clearNotifyMessages() {
        handler.removeMessages(ConnectionInfo.MSG_NOTIFY_TIMEOUT);
    }
}
