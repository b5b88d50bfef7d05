package blecallback;

import android.os.Handler;

/**
 * Stands in for the BLE library's base of the per-operation callbacks (FastBle is not served
 * here). Written from its callers: the characteristic UUID the callback belongs to, and the
 * handler of the connection it was registered on.
 */
public abstract class BaseCharCallback {
    public String key;
    public Handler handler;
}
