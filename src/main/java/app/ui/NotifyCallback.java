/*
 * Posts each abf1 notification as a DeviceDataTask on the callback's handler. Notify success and
 * failure are both ignored.
 */
package app.ui;

import blecallback.BaseNotifyCallback;
import bleexception.BleException;
import app.light.DeviceDataTask;

public final class NotifyCallback extends BaseNotifyCallback {
    public final BleConnectionManager manager;

    @Override
    public void onCharacteristicChanged(byte[] data) {
        this.handler.post(new DeviceDataTask(this.manager, data));
    }

    public NotifyCallback(BleConnectionManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onNotifyFailure(BleException exception) {}

    @Override
    public void onNotifySuccess() {}
}
