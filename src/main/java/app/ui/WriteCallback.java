/*
 * Logs each BLE write's outcome under the FastBLE tag. Neither callback changes manager state, and
 * onWriteSuccess ignores its progress arguments.
 */
package app.ui;

import blecallback.BaseWriteCallback;
import bleexception.BleException;

public final class WriteCallback extends BaseWriteCallback {

    public final BleConnectionManager manager;

    @Override
    public void onWriteFailure(BleException exception) {
        this.manager.log("FastBLE", "onWriteFailure:" + exception);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        this.manager.log("FastBLE", "onWriteSuccess");
    }

    public WriteCallback(BleConnectionManager manager) {
        super();
        this.manager = manager;
    }
}
