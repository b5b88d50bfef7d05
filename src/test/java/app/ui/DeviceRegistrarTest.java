/*
 * Robolectric tests of DeviceRegistrar, with the test class itself as its RegisterListener.
 * onSuccess and onError record what they hear in heard, so a test can wait for each callback and
 * then compare the whole sequence. The host's local server records registrations in registered.txt
 * in the data directory.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrarTest implements DeviceRegistrar.RegisterListener {
    final List<String> heard = new ArrayList<>();

    @Override
    public void onSuccess() {
        heard.add("ok");
    }

    @Override
    public void onError(int type) {
        heard.add("error " + type);
    }

    @Test
    public void connectingRegistersDeviceIdWithServer() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        try (AppHost host = AppHost.start(null, settings, true)) {
            File registered = new File(host.dataDir, "registered.txt");
            // Registration follows the connection without a call from the test, so the file is
            // polled until it has content; it must then hold just the device id.
            host.idleUntil(() -> registered.length() > 0);
            assertEquals(List.of(settings.deviceId), Files.readAllLines(registered.toPath()));
        }
    }

    @Test
    public void refusalsReachListenerAsTypes() throws Exception {
        // With false no device connects, so only the three calls below can add to heard.
        try (AppHost host = AppHost.start(null, new DeviceStub.Settings(), false)) {
            for (String id : new String[]{"12:34:56:78:9A:BC", "12:34:56:78:9A:BC", "bad id"}) {
                // Each register call must bring exactly one callback before the next id is sent.
                int n = heard.size() + 1;
                DeviceRegistrar.getInstance().register(id, this);
                host.idleUntil(() -> heard.size() == n);
            }
            // The first registration of an id succeeds, a repeat is refused with type 1, and a
            // malformed id with type 2.
            assertEquals(List.of("ok", "error 1", "error 2"), heard);
        }
    }
}
