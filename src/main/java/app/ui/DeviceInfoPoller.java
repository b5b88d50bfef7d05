/*
 * Sends value 0 through EffectTags on the manager's command codec, then reposts itself on the main
 * handler every 500 ms.
 */
package app.ui;

public final class DeviceInfoPoller implements Runnable {

    public final BleConnectionManager manager;

    @Override
    public void run() {
        this.manager.log("FastBLE", "getDevInfoHandler");
        EffectTags.instance.sendSingle(this.manager.commandCodec, 0);
        this.manager.mainHandler.postDelayed(this, 500L);
    }

    public DeviceInfoPoller(BleConnectionManager manager) {
        this.manager = manager;
    }
}
