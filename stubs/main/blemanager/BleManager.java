package blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import blecallback.BaseGattCallback;
import blecallback.BaseWriteCallback;
import bleconnection.ConnectionInfo;
import bleconnection.ConnectionList;
import bledata.BluetoothDevice;
import bleexception.BleFailure;

/**
 * Stands in for the BLE library's entry point (FastBle is not served here). Written from its
 * callers: one shared instance (Holder.instance), set up once with init(context); it holds the
 * Bluetooth adapter and manager, the scan rule, the connections, the timeout of the MTU and
 * notify requests and the packet size of writes (20 bytes until an MTU is negotiated), and it
 * connects to a scanned device and writes bytes to one of its characteristics.
 */
public final class BleManager {

    public static final class Holder {
        public static final BleManager instance = new BleManager();
    }

    private Context context;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public ScanRule scanRule = new ScanRule();
    public final ConnectionList connections = new ConnectionList();
    public long operateTimeout = 5000L;
    public int writePacketSize = 20;

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public void connect(BluetoothDevice bleDevice, BaseGattCallback callback) {
        // FastBle also fails the connect when the device is null, but here a null device is passed
        // on.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            callback.onConnectFail(bleDevice, new BleFailure("Bluetooth not enable!"));
            return;
        }
        ConnectionInfo.connect(context, bleDevice, callback, connections);
    }

    public void write(BluetoothDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data,
                      BaseWriteCallback callback) {
        // FastBle first fails the write with "data is Null!" for null data, but this stub passes
        // null data on.
        ConnectionInfo connection = connections.getConnection(bleDevice);
        if (connection == null) {
            callback.onWriteFailure(new BleFailure("This device not connect!"));
            return;
        }
        connection.write(serviceUuid, characteristicUuid, data, writePacketSize, callback);
    }
}
