package bledata;

/**
 * Stands in for the BLE library's scanned-device class (FastBle is not served here). Written from
 * its callers: a device found by a scan, with its name, MAC address, advertising record and the
 * Android device used to connect to it.
 */
public class BluetoothDevice {
    public final android.bluetooth.BluetoothDevice device;
    public final byte[] scanRecord;

    public BluetoothDevice(android.bluetooth.BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    /**
     * FastBle returns null when the device is null, but these calls throw instead.
     */
    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public String toString() {
        return getName() + "(" + getAddress() + ")";
    }
}
