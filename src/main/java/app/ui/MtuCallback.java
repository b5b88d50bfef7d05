/*
 * Records the negotiated MTU on the manager and resizes BleManager's write packets to fit. A
 * failure is only logged.
 */
package app.ui;

import blecallback.BaseMtuCallback;
import bleexception.BleException;
import blemanager.BleManager;

public final class MtuCallback extends BaseMtuCallback {
    public final BleConnectionManager manager;

    @Override
    public void onMtuChanged(int mtu) {
        this.manager.log("FastBLE", "onMtuChanged: " + mtu);
        this.manager.mtuSize = mtu;
        BleManager bleManager = BleManager.Holder.instance;
        // Usable payload is the MTU minus the 3-byte ATT header
        int payloadSize = mtu - 3;
        // An MTU of 3 or less leaves writePacketSize unchanged; 512 gives 509 and 23 gives 20.
        if (payloadSize > 0) {
            bleManager.writePacketSize = payloadSize;
        }
    }

    @Override
    public void onSetMtuFailure(BleException exception) {
        this.manager.log("FastBLE", "onsetMTUFailure" + exception);
    }

    public MtuCallback(BleConnectionManager manager) {
        super();
        this.manager = manager;
    }
}
