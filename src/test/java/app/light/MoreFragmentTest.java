/*
 * Robolectric tests of the More page's rows and the dialogs they open, plus row-clicking helpers
 * that other test classes reuse. clickMoreRow goes through clickPageRow, which taps a menu button,
 * finds the opened page among the activity's fragments and hands its list to clickRow. It then
 * returns the dialog Robolectric saw last. Each test starts an AppHost with a DeviceStub and
 * drives it only by clicks, idling after each one so the main looper runs what the click posted.
 */
package app.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /** Lays out list (in a dialog it is not) and clicks its row at position. */
    public static void clickRow(AppHost host, RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout, so without this measure and the
        // fixed 720×1280 layout findViewHolderForAdapterPosition would return null and the click
        // would throw.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Half a second of idling lets the click's posted work, such as a dialog opening, run
        // before the caller looks at the result.
        host.idle(500);
    }

    /** Opens a page with its menu button and clicks the row at position of its list. */
    public static void clickPageRow(AppHost host, View menu, Class<? extends Fragment> page, int position) {
        menu.performClick();
        host.idle(500);
        // Every fragment that is an instance of page gets the click, not only the first one found.
        for (Fragment f : host.activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                clickRow(host, f.requireView().findViewById(R.id.list), position);
            }
        }
    }

    static String text(Dialog dialog, int id) {
        // Throws if the dialog has no view with that id, because the cast result is then null.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static Dialog clickMoreRow(AppHost host, int position) {
        clickPageRow(host, host.activity.binding.menuMore, MoreFragment.class, position);
        // The newest dialog shown is returned even if this click opened none, so callers rely on
        // the row opening one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void factoryResetReachesDeviceOnlyAfterConfirm() throws Exception {
        try (AppHost host = AppHost.start(null, new DeviceStub.Settings(), true)) {
            // The volume is moved to 7 first; after the reset both device and app must hold
            // volumeMax / 2.
            host.device.firmware.volume = 7;
            // First pass: pressing btn1 of the row-1 dialog must send the device no command whose
            // first word is 6.
            clickMoreRow(host, 1).findViewById(R.id.btn1).performClick();
            host.idle(500);
            assertTrue(host.device.firmware.received.stream().noneMatch(c -> c[0] == 6));
            Dialog confirm = clickMoreRow(host, 1);
            assertEquals(host.activity.getString(R.string.factory_reset_confirm), text(confirm, R.id.anim_title));
            // Second pass: btn2 confirms, and only then may a command with first word 6 reach the
            // device.
            confirm.findViewById(R.id.btn2).performClick();
            host.idle(500);
            assertTrue(host.device.firmware.received.stream().anyMatch(c -> c[0] == 6));
            assertEquals(new DeviceStub.Settings().volumeMax / 2, host.device.firmware.volume);
            // The app's own copy of the settings must match the device, which shows the app read
            // the reset values back.
            assertEquals(host.device.firmware.volume, host.activity.device.saberSettings.volumeLevel);
        }
    }

    @Test
    public void aboutShowsDeviceValuesAndUpgradeCallsHost() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        // Shown high byte first, so 0x02030405 reads as 2.3.4.5.
        settings.firmwareVersion = 0x02030405;
        try (AppHost host = AppHost.start(null, settings, true)) {
            Dialog about = clickMoreRow(host, 2);
            assertEquals("1.0", text(about, R.id.app_version)); // the manifest's versionName
            assertEquals("2.3.4.5", text(about, R.id.dev_version));
            assertEquals(settings.deviceId, text(about, R.id.device_id));
            about.findViewById(R.id.device_upgrade).performClick();
            // The upgrade button must create the activity's otaUpdater.
            assertNotNull(host.activity.otaUpdater);
        }
    }

    @Test
    public void aboutWithoutDeviceSaysUnconnected() throws Exception {
        // With false the host starts with no connected device, so About has no version or id to
        // show.
        try (AppHost host = AppHost.start(null, new DeviceStub.Settings(), false)) {
            Dialog about = clickMoreRow(host, 2);
            String unconnected = host.activity.getString(R.string.device_unconnected);
            assertEquals(unconnected, text(about, R.id.dev_version));
            assertEquals(unconnected, text(about, R.id.device_id));
            // The upgrade button is removed from the layout (GONE), not just disabled.
            assertEquals(View.GONE, about.findViewById(R.id.device_upgrade).getVisibility());
        }
    }
}
