package blecallback;

import bleexception.BleException;

/**
 * Stands in for the BLE library's notification/indication callback (FastBle is not served here).
 * Written from its callers: the result of enabling updates, then each value the peer sends.
 */
public abstract class BaseNotifyCallback extends BaseCharCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
