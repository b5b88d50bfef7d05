package blecallback;

import java.util.List;

import bledata.BluetoothDevice;

/**
 * Stands in for the BLE library's scan callback (FastBle is not served here). Written from its
 * callers: whether the scan started, each new matching device, and all of them when it ends.
 */
public interface BaseScanCallback {
    void onScanStarted(boolean success);

    void onScanning(BluetoothDevice bleDevice);

    void onScanFinished(List<BluetoothDevice> scanResultList);
}
