/*
 * Robolectric test of BleConnectionManager reconnecting to a bound device. DeviceStub instances
 * started with the same Settings stand for the same device coming back. The test steps through a
 * loss, a rediscovery and a connection that fails midway, watching deviceConnected, connecting and
 * device on the manager. Fixed idles of two and three seconds give the app time to notice a loss
 * and finish a connection.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import blemanager.BleManager;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

/** The bound device is looked for again after a lost link and after a connection that failed. */
@RunWith(RobolectricTestRunner.class)
public class BleReconnectTest {

    @Test
    public void lostLinkAndFailedConnectAreRetried() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        AppHost host = AppHost.start(null, settings, true);
        BleConnectionManager manager = host.activity.bleManager;
        String shown = host.activity.getString(R.string.device_state, settings.deviceId, "1.0.1.0", settings.battery);
        assertTrue(manager.deviceConnected);

        // The device goes off: the app scans for the saved MAC until it is back.
        host.device.stop();
        host.idle(2000);
        assertFalse(manager.deviceConnected);
        // The scan is narrowed to the saved device address.
        assertEquals(settings.address, BleManager.Holder.instance.scanRule.deviceMac);
        DeviceStub back = DeviceStub.start(settings);
        // Connected as soon as its services are found, before its first reply.
        host.idleUntil(() -> manager.device != null);
        assertTrue(manager.deviceConnected);
        host.idle(3000);
        assertTrue(back.isConnected());
        // The app's first command to the returned device has first word 0, so it talks to it again
        // from the start.
        assertEquals(0, back.firmware.received.get(0)[0]);
        assertEquals(shown, host.activity.binding.deviceState.getText().toString());

        // It goes off again, and once more while the app connects to it: that attempt fails and
        // the app keeps looking.
        back.stop();
        host.idle(2000);
        DeviceStub flaky = DeviceStub.start(settings);
        // Polls for up to 1000 × 10 ms = 10 s for a connection attempt to begin.
        for (int i = 0; i < 1000 && !manager.connecting; i++) {
            host.idle(10);
        }
        assertTrue(manager.connecting);
        // Stopping the stub during the attempt makes it fail, so connecting must drop back to
        // false.
        flaky.stop();
        host.idle(2000);
        assertFalse(manager.connecting);
        assertFalse(manager.deviceConnected);
        // A third start must still be found, which shows scanning went on after the failed
        // attempt.
        DeviceStub last = DeviceStub.start(settings);
        host.idle(3000);
        assertTrue(last.isConnected());
        assertTrue(manager.deviceConnected);
        assertEquals(shown, host.activity.binding.deviceState.getText().toString());
        host.close();
    }
}
