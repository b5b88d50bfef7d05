package blemanager;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import blecallback.BaseScanCallback;
import bledata.BluetoothDevice;

/**
 * Stands in for the BLE library's scanner (FastBle is not served here). Written from its callers
 * (BleConnectionManager.startScan/stopScan): state is 1 while idle and 2 while a scan runs; the
 * presenter is the LeScanCallback handed to BluetoothAdapter.startLeScan. It keeps the devices
 * that pass the name/MAC filters, reports each new one, and ends the scan after the timeout.
 */
public final class BleScanner {
    private static final int STATE_IDLE = 1;
    private static final int STATE_SCANNING = 2;

    public static final class Holder {
        public static final BleScanner instance = new BleScanner();
    }

    public int state = STATE_IDLE;
    public final ScanPresenter presenter = new ScanPresenter();

    /** Stops the running LE scan and reports the devices found. */
    public synchronized void stopLeScan() {
        BluetoothAdapter adapter = BleManager.Holder.instance.bluetoothAdapter;
        if (adapter != null) {
            adapter.stopLeScan(presenter);
        }
        state = STATE_IDLE;
        presenter.finish();
    }

    public final class ScanPresenter implements BluetoothAdapter.LeScanCallback {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<BluetoothDevice> results = new ArrayList<>();
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                stopLeScan();
            }
        };
        private String[] deviceNames;
        private String deviceMac;
        private boolean fuzzy;
        private long timeout;
        private BaseScanCallback callback;

        /**
         * Sets the filters and the callback of the next scan. needConnect is always false from
         * the callers: connecting to a found device is left to them.
         */
        public void prepare(String[] deviceNames, String deviceMac, boolean fuzzy, boolean needConnect,
                            long timeout, BaseScanCallback callback) {
            this.deviceNames = deviceNames;
            this.deviceMac = deviceMac;
            this.fuzzy = fuzzy;
            this.timeout = timeout;
            this.callback = callback;
            results.clear();
        }

        /** Reports whether startLeScan succeeded; a started scan ends after the timeout. */
        public void notifyScanStarted(boolean started) {
            handler.removeCallbacks(timeoutTask);
            if (callback != null) {
                callback.onScanStarted(started);
            }
            if (started && timeout > 0) {
                handler.postDelayed(timeoutTask, timeout);
            }
        }

        @Override
        public void onLeScan(final android.bluetooth.BluetoothDevice device, int rssi, final byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The rssi is dropped: FastBle's BleDevice also keeps the signal strength and
                    // a scan timestamp, and this device type has no field for them.
                    onDeviceFound(new BluetoothDevice(device, scanRecord));
                }
            });
        }

        private void onDeviceFound(BluetoothDevice bleDevice) {
            if (state != STATE_SCANNING || !matches(bleDevice)) {
                return;
            }
            for (BluetoothDevice known : results) {
                if (known.getAddress().equals(bleDevice.getAddress())) {
                    return;
                }
            }
            results.add(bleDevice);
            if (callback != null) {
                callback.onScanning(bleDevice);
            }
        }

        private boolean matches(BluetoothDevice bleDevice) {
            if (!TextUtils.isEmpty(deviceMac) && !deviceMac.equalsIgnoreCase(bleDevice.getAddress())) {
                return false;
            }
            if (deviceNames == null || deviceNames.length == 0) {
                return true;
            }
            String name = bleDevice.getName();
            if (name == null) {
                return false;
            }
            for (String wanted : deviceNames) {
                if (fuzzy ? name.contains(wanted) : name.equals(wanted)) {
                    return true;
                }
            }
            return false;
        }

        /** Reports the end of the scan on the main looper, after the caller's own stop has run. */
        void finish() {
            handler.removeCallbacks(timeoutTask);
            final BaseScanCallback finished = callback;
            if (finished != null) {
                final ArrayList<BluetoothDevice> found = new ArrayList<>(results);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finished.onScanFinished(found);
                    }
                });
            }
        }
    }
}
