package stubs.host;

import android.app.Application;
import android.content.Context;

import com.light.lightapk.MainActivity;

import app.ui.BleConnectionManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.DeviceStub;
import stubs.server.AppServerStub;

/**
 * The host's part of a start, for the start command and the tests: the server stand-in on a data
 * folder (pointed at by the app's "app.server" setting), the device stand-in, and MainActivity
 * launched as a phone would. With bound set, the phone has bound the device before, so the app
 * connects to it at start.
 */
public final class AppHost implements AutoCloseable {
    public final File dataDir;
    public final AppServerStub server;
    public final DeviceStub device;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private AppHost(File dataDir, DeviceStub.Settings settings, boolean bound) throws IOException {
        this.dataDir = dataDir;
        // A new start is a new process: no connection manager is left from an earlier one.
        BleConnectionManager.Companion.setInstance(null);
        server = AppServerStub.start(dataDir);
        System.setProperty("app.server", server.baseUrl);
        device = DeviceStub.start(settings);
        if (bound) {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString("DeviceMac", settings.address).commit();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(3000);
    }

    /** Starts the app with the given server data folder (null: an empty one) and device settings. */
    public static AppHost start(File dataDir, DeviceStub.Settings settings, boolean bound) throws IOException {
        return new AppHost(dataDir != null ? dataDir : Files.createTempDirectory("app-server").toFile(), settings, bound);
    }

    /** Lets the app, the device and the server run for ms of the main looper's time. */
    public void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the app until done holds, for at most about 10 s of real time: the server's answers and
     * uploads arrive on their own threads.
     */
    public void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            idle(50);
        }
    }

    @Override
    public void close() {
        device.stop();
        server.close();
    }
}
