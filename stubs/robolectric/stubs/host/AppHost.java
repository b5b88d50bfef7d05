package stubs.host;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.light.lightapk.MainActivity;

import app.ui.BleConnectionManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.DeviceStub;
import stubs.server.AppServerStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, for the start command and the tests: the server stand-in on a data
 * folder (pointed at by the app's "app.server" setting), the device stand-in, and MainActivity
 * launched as a phone would. With bound set, the phone has bound the device before, so the app
 * connects to it at start. The app's request for permissions is answered as the user would: Allow,
 * or Deny for a start that is refused them.
 */
public final class AppHost implements AutoCloseable {
    public final File dataDir;
    public final AppServerStub server;
    public final DeviceStub device;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private AppHost(File dataDir, DeviceStub.Settings settings, boolean bound, boolean allow) throws IOException {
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
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            // Every permission in the request gets the same answer, where a user on a phone may
            // allow some and refuse others. Only the last request is answered, so a request made
            // earlier in the start stays open.
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        idle(3000);
    }

    /** Starts the app with the given server data folder (null: an empty one) and device settings. */
    public static AppHost start(File dataDir, DeviceStub.Settings settings, boolean bound) throws IOException {
        return start(dataDir, settings, bound, true);
    }

    /** As {@link #start(File, DeviceStub.Settings, boolean)}, with the user allowing or refusing the permissions. */
    public static AppHost start(File dataDir, DeviceStub.Settings settings, boolean bound, boolean allow) throws IOException {
        return new AppHost(dataDir != null ? dataDir : Files.createTempDirectory("app-server").toFile(), settings, bound, allow);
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

    /** A finger's tap on the middle of view, dispatched through its window at that point. */
    public void tap(View view) {
        drag(view, 0);
    }

    /**
     * A finger put on the middle of view, moved dy pixels down (up when negative) in steps and
     * lifted, dispatched through its window as touches at those points.
     */
    public void drag(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10 && dy != 0; i++) {
            touch(window, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f);
        }
        touch(window, down, MotionEvent.ACTION_UP, x, y + dy);
        idle(300);
    }

    private void touch(View window, long down, int action, float x, float y) {
        idle(20);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    @Override
    public void close() {
        device.stop();
        server.close();
    }
}
