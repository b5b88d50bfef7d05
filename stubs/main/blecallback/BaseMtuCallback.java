package blecallback;

import bleexception.BleException;

/**
 * Stands in for the BLE library's MTU callback (FastBle is not served here). Written from its
 * callers: the negotiated MTU, or why the request failed.
 */
public abstract class BaseMtuCallback extends BaseCharCallback {
    public abstract void onSetMtuFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
