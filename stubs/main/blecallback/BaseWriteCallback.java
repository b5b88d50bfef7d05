package blecallback;

import bleexception.BleException;

/**
 * Stands in for the BLE library's write callback (FastBle is not served here). Written from its
 * callers: one success per packet written (1-based index, packet count, packet bytes), or a
 * failure.
 */
public abstract class BaseWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
