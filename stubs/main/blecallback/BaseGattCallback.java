package blecallback;

import android.bluetooth.BluetoothGatt;

import bledata.BluetoothDevice;
import bleexception.BleException;

/**
 * Stands in for the BLE library's connection callback (FastBle is not served here). Written from
 * its callers: a connection attempt starts, fails, becomes usable once its services are
 * discovered, or ends (isActive is true when the app itself disconnected).
 */
public abstract class BaseGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BluetoothDevice bleDevice, BleException exception);

    public abstract void onServicesDiscovered(BluetoothDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisconnect(boolean isActive, BluetoothDevice bleDevice, BluetoothGatt gatt, int status);
}
