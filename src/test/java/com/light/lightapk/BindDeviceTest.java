/*
 * Drives MainActivity and BindActivity under Robolectric against a simulated device from AppHost
 * and DeviceStub to check binding. Picking a listed device and confirming saves its DeviceMac and
 * DeviceId in the package preferences and shows its state line. A restarted app reconnects to the
 * saved device. Unbinding, by a row tap or by the unbind button, disconnects, clears both keys and
 * scans again without a MAC filter. Refused permissions, an unbind while a reconnect is pending,
 * and a device lost mid-bind must all end unconnected. host.idle, given milliseconds, lets scans,
 * connections and device replies run between steps.
 */
package com.light.lightapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.light.MoreFragment;
import app.ui.BleConnectionManager;
import blemanager.BleManager;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

/** Binding the device from the bind screen, reconnecting to it at the next start, forgetting it. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceTest {

    @Test
    public void bindConnectRestartReconnectForget() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        AppHost host = AppHost.start(null, settings, false);
        // At start the app asked for the Bluetooth permissions, and the user allowed them.
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        // The state line shown once bound: the device id, the version text and the battery level,
        // all from the stub's settings; it is checked on the bind screen, on the main screen and
        // after the restart.
        String shown = host.activity.getString(R.string.device_state, settings.deviceId, "1.0.1.0", settings.battery);
        String unconnected = host.activity.getString(R.string.device_unconnected);
        // Nothing bound yet: the app leaves the device it can see alone.
        assertFalse(host.device.isConnected());
        assertEquals(unconnected, stateText(host.activity));

        ActivityController<BindActivity> screen = openBindScreen(host);
        BindActivity bind = screen.get();
        View row = row(bind, 0);
        assertEquals(settings.name, ((TextView) row.findViewById(R.id.txtDeviceName)).getText().toString());
        assertEquals(settings.deviceId, ((TextView) row.findViewById(R.id.txtDeviceMac)).getText().toString());
        // Tapping an unbound row opens a dialog whose btn2 confirms; after that a waiting dialog
        // stays open until the connection settles, which is why the latest dialog must be closed
        // afterwards.
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        host.idle(3000);
        assertEquals(shown, bind.bindState.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.device.isNotifying());
        assertEquals(509, BleManager.Holder.instance.writePacketSize);
        // Device info is asked for until it comes, then the blade state, the settings and the status.
        assertRequests(host.device);
        // These preferences are read through the first activity even after the restart, and the
        // checks after the forget still see the change, so both hosts share this one file.
        SharedPreferences prefs = prefs(host.activity);
        assertEquals(settings.address, prefs.getString("DeviceMac", null));
        assertEquals(settings.deviceId, prefs.getString("DeviceId", null));
        bind.findViewById(R.id.back).performClick();
        screen.pause().stop().destroy();
        assertEquals(shown, stateText(host.activity));

        // The app's process ends and starts again: it connects to the device it saved.
        BleConnectionManager old = host.activity.bleManager;
        old.setReconnectForbidden(true);
        old.autoReconnect = false;
        host.controller.pause().stop().destroy();
        host.close();
        AppHost again = AppHost.start(null, settings, false);
        assertTrue(again.device.isConnected());
        assertEquals(shown, stateText(again.activity));
        assertRequests(again.device);

        // A tap on the bound device forgets it.
        BindActivity bind2 = openBindScreen(again).get();
        assertEquals(shown, bind2.bindState.getText().toString());
        // The row of an already bound device leads to forgetting it, through the same btn2
        // confirmation.
        row(bind2, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        again.idle(6000);
        assertFalse(again.device.isConnected());
        assertNull(prefs.getString("DeviceMac", null));
        assertNull(prefs.getString("DeviceId", null));
        assertEquals(unconnected, bind2.bindState.getText().toString());
        assertEquals(unconnected, stateText(again.activity));
        again.close();
    }

    @Test
    public void refusedPermissionsConnectNothing() throws Exception {
        // The third argument true starts with a saved device, as in the unbind tests below, where
        // the app begins connected; here the extra false refuses the permissions, so nothing may
        // connect and the state line must read unconnected.
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), true, false);
        assertFalse(host.device.isConnected());
        assertEquals(host.activity.getString(R.string.device_unconnected), stateText(host.activity));
        host.close();
    }

    @Test
    public void unbindButtonAsksThenForgetsAndScansAgain() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        AppHost host = AppHost.start(null, settings, true);
        // The bond button on the main screen opens the bind screen directly; its started intent is
        // built into a live activity by setup.
        host.activity.binding.bond.performClick();
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup().get();
        host.idle(1000);
        bind.findViewById(R.id.unbind).performClick();
        // btn1 declines the unbind: the link and the saved MAC must both remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        host.idle(1000);
        assertTrue(host.device.isConnected());
        assertEquals(settings.address, prefs(bind).getString("DeviceMac", null));

        bind.findViewById(R.id.unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        // Confirming empties the device list at once; the list only fills again from the new scan
        // after time passes.
        assertTrue(bind.devices.isEmpty());
        host.idle(3000);
        assertFalse(host.device.isConnected());
        assertNull(prefs(bind).getString("DeviceMac", null));
        // The new scan has no MAC filter and lists the device again.
        assertNull(BleManager.Holder.instance.scanRule.deviceMac);
        assertEquals(1, bind.devices.size());
        assertEquals(bind.getString(R.string.device_unconnected), bind.bindState.getText().toString());
        host.close();
    }

    @Test
    public void unbindWhileALostLinkWaitsToReconnectStaysUnbound() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        AppHost host = AppHost.start(null, settings, true);
        BindActivity bind = openBindScreen(host).get();
        // The device goes off, so the app will look for it again in 500 ms; the user unbinds it first.
        host.device.stop();
        // 100 ms is less than the 500 ms reconnect delay, so the unbind lands while the reconnect
        // is still pending.
        host.idle(100);
        host.tap(bind.findViewById(R.id.unbind));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // A fresh device with the same settings appears; if the pending reconnect were still
        // armed, the app would connect to it within the 3000 ms that follow.
        DeviceStub back = DeviceStub.start(settings);
        host.idle(3000);
        assertFalse(back.isConnected());
        assertEquals(bind.getString(R.string.device_unconnected), bind.bindState.getText().toString());
        host.close();
    }

    @Test
    public void bindThatCannotConnectEndsWaiting() throws Exception {
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), false);
        BindActivity bind = openBindScreen(host).get();
        row(bind, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        // The waiting dialog opened by the confirmation is still up, because the connection has
        // not answered yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The device goes off before it answers the connection.
        host.device.stop();
        host.idle(3000);
        // After the failed connection, the waiting dialog must close, the state must read
        // unconnected and no MAC may be saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(bind.getString(R.string.device_unconnected), bind.bindState.getText().toString());
        assertNull(prefs(bind).getString("DeviceMac", null));
        host.close();
    }

    /** More page, bond item: the bind screen, after its scan has run a second. */
    public static ActivityController<BindActivity> openBindScreen(AppHost host) {
        // Goes to the More page, waits 500 ms for it to show, and taps the first item of
        // MoreFragment's list, which opens the bind screen.
        host.activity.binding.menuMore.performClick();
        host.idle(500);
        for (Fragment f : host.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) {
                RecyclerView list = f.requireView().findViewById(R.id.list);
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        // setup takes the activity built from the intent that the main screen started through
        // create, start and resume; the second of idle then lets its scan list the device.
        ActivityController<BindActivity> screen = Robolectric.buildActivity(BindActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup();
        host.idle(1000);
        return screen;
    }

    public static View row(BindActivity bind, int position) {
        RecyclerView list = bind.findViewById(R.id.list);
        // Measuring and laying out at 720 by 1280 makes the RecyclerView bind its rows; without a
        // layout, findViewHolderForAdapterPosition returns null and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String stateText(MainActivity main) {
        return main.binding.deviceState.getText().toString();
    }

    private static SharedPreferences prefs(android.content.Context context) {
        // Mode 0 is MODE_PRIVATE; this file under the package name is where the tests expect
        // DeviceMac and DeviceId.
        return context.getSharedPreferences(context.getPackageName(), 0);
    }

    /** Device info (0) was asked for until it came, once, then blade state (8), settings (4), status (2). */
    private static void assertRequests(DeviceStub device) {
        List<Integer> list = new ArrayList<>();
        for (int[] command : device.firmware.received) {
            if (command.length == 1 && (command[0] == 0 || command[0] == 2 || command[0] == 4 || command[0] == 8)) {
                list.add(command[0]);
            }
        }
        // min(4, size) keeps a short list from throwing, so fewer than four requests fail as an
        // unequal list that shows what arrived.
        assertEquals(Arrays.asList(0, 8, 4, 2), list.subList(0, Math.min(4, list.size())));
        assertEquals(1, java.util.Collections.frequency(list, 0));
    }
}
