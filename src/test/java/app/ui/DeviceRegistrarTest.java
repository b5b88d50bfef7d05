package app.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /** Runs the app until cond holds or about 10 s have passed (the server answers on real threads). */
    static void await(AppHost host, BooleanSupplier cond) {
        for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean() && System.currentTimeMillis() < end; ) {
            host.idle(50);
        }
    }

    @Test
    public void connectingRegistersDeviceIdWithServer() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        try (AppHost host = AppHost.start(null, settings, true)) {
            File registered = new File(host.dataDir, "registered.txt");
            await(host, () -> registered.length() > 0);
            assertEquals(List.of(settings.deviceId), Files.readAllLines(registered.toPath()));
        }
    }

    @Test
    public void refusalsReachListenerAsTypes() throws Exception {
        try (AppHost host = AppHost.start(null, new DeviceStub.Settings(), false)) {
            for (String id : new String[]{"12:34:56:78:9A:BC", "12:34:56:78:9A:BC", "bad id"}) {
                int n = heard.size() + 1;
                DeviceRegistrar.getInstance().register(id, this);
                await(host, () -> heard.size() == n);
            }
            assertEquals(List.of("ok", "error 1", "error 2"), heard);
        }
    }
}
