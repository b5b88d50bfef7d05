/*
 * Robolectric tests for the device control page, the fragment tagged f0. Helpers find a page, read
 * a row's index label, press a row's next button, set its bar and fire the stop-tracking callback,
 * or list the grid's cell texts. Each action is followed by idling the host so the command reaches
 * the device stub and its reply can redraw the page. Tests compare the stub firmware's fields with
 * the labels shown, while varying feature flags, reported maxima and which tab is visible.
 */
package app.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.light.lightapk.BindActivity;
import com.light.lightapk.BindDeviceTest;
import com.light.lightapk.MainActivity;
import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.BladeState;
import stubs.device.BladeFirmware;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlFragmentTest {

    static View page(AppHost host, int index) {
        // Pages are found by the tag "f" plus an index: 0 is this control page and 1 the settings
        // page. getView is null if that fragment has no view yet, so later lookups would throw.
        return host.activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView();
    }

    static String label(View page, int row) {
        // The label is the row's switch_idx text, either current over maximum such as "51/100" or
        // the custom string.
        return ((TextView) page.findViewById(row).findViewById(R.id.switch_idx)).getText().toString();
    }

    static void next(AppHost host, View page, int row) {
        // The 300 ms idle lets the write reach the stub and its reply redraw the row before the
        // caller reads anything.
        page.findViewById(row).findViewById(R.id.switch_next).performClick();
        host.idle(300);
    }

    static void select(AppHost host, View page, int row, int index) {
        SeekBar bar = page.findViewById(row).findViewById(R.id.switch_bar);
        bar.setProgress(index);
        // A progress set from code is reported as not from the user, so the listener's
        // onStopTrackingTouch is called directly; that is where a finished drag is handled.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.idle(300);
    }

    static String grid(View page) {
        RecyclerView list = page.findViewById(R.id.control_list);
        StringBuilder names = new StringBuilder();
        // Only attached children are read, so the string holds the cells currently laid out, each
        // followed by a comma, such as "Power,Lockup,".
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText()).append(',');
        }
        return names.toString();
    }

    @Test
    public void actionsAndBarsDriveTheDevice() throws Exception {
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), true);
        BladeFirmware fw = host.device.firmware;
        View page = page(host, 0);
        RecyclerView list = page.findViewById(R.id.control_list);
        // Each cell is clicked once in order, with an idle after each so every command is handled
        // before the next click.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            host.idle(300);
        }
        // After one click each, the on/off cells for power, lock, drag and smooth colour are all
        // on in the stub.
        assertTrue(fw.powerOn && fw.locked && fw.dragging && fw.smoothColour);
        assertEquals(13, fw.lastEffect);
        assertEquals(1, fw.stepColour);
        assertEquals(1, fw.musicTrack);

        next(host, page, R.id.switch_volume);
        next(host, page, R.id.hum_mode);
        next(host, page, R.id.preon_mode);
        next(host, page, R.id.pstoff_mode);
        select(host, page, R.id.switch_effect, 4);
        assertEquals(4, fw.effectIndex);
        assertEquals(51, fw.volume);
        assertEquals(1, fw.humMode);
        assertEquals(1, fw.preonMode);
        assertEquals(1, fw.pstoffMode);
        // Labels are 1-based: bar index 4 shows as "5/6", and hum mode 1 as "2/6".
        assertEquals("5/6", label(page, R.id.switch_effect));
        assertEquals("51/100", label(page, R.id.switch_volume));
        assertEquals("2/6", label(page, R.id.hum_mode));

        // After the settings page was shown, this page still redraws from the device's replies.
        host.activity.binding.menuSetting.performClick();
        host.idle(500);
        host.activity.binding.menuControl.performClick();
        host.idle(500);
        next(host, page, R.id.switch_volume);
        // One press made the volume 51 and this press makes 52, so each press adds one. The label
        // only moves because a reply that arrived after the tab switch was still drawn on this
        // page.
        assertEquals(52, fw.volume);
        assertEquals("52/100", label(page, R.id.switch_volume));
        host.close();
    }

    @Test
    public void barMaximumAndCustomSlot() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        // A volumeMax of 30 makes the stub report 30 as its largest volume, and the label shows
        // the start value 15 against it.
        settings.volumeMax = 30;
        AppHost host = AppHost.start(null, settings, true);
        View page = page(host, 0);
        // The volume bar's maximum is the device's largest volume (reply 1).
        assertEquals("15/30", label(page, R.id.switch_volume));

        MainActivity a = host.activity;
        BladeState blade = a.device.bladeState;
        SeekBar hum = page.findViewById(R.id.hum_mode).findViewById(R.id.switch_bar);
        // Traced from the assertions: humModeMax 0x85 gives the bar maximum 5 and a label total of
        // 6, while 0x05 gives maximum 4 and total 5. The set high bit therefore adds one slot at
        // the end, and value 5 in that slot shows the custom text.
        blade.humModeMax = 0x85;
        blade.humModeCur = 5;
        // The callback is called by hand after the fields are changed, so the page redraws exactly
        // as it would for a state reply.
        a.onBladeStateReceived();
        assertEquals(5, hum.getMax());
        assertEquals(a.getString(R.string.custom), label(page, R.id.hum_mode));
        blade.humModeCur = 4;
        a.onBladeStateReceived();
        assertEquals("5/6", label(page, R.id.hum_mode));
        blade.humModeMax = 0x05;
        a.onBladeStateReceived();
        assertEquals(4, hum.getMax());
        assertEquals("5/5", label(page, R.id.hum_mode));
        // With all counts zero the bar maximum is 0 and the labels read "1/1" rather than "1/0",
        // so an empty range still shows one position.
        blade.humModeMax = 0;
        blade.humModeCur = 0;
        blade.effectCount = 0;
        a.onBladeStateReceived();
        assertEquals(0, hum.getMax());
        assertEquals("1/1", label(page, R.id.hum_mode));
        assertEquals("1/1", label(page, R.id.switch_effect));
        host.close();
    }

    @Test
    public void customSlotPicksItsSound() throws Exception {
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), true);
        BladeFirmware fw = host.device.firmware;
        View page = page(host, 0);
        select(host, page, R.id.switch_effect, 2);
        // A regular mode opens nothing; the custom slot (0x84: position 4) asks for its sound.
        select(host, page, R.id.preon_mode, 1);
        // Choosing an ordinary mode must open no dialog at all, so the latest dialog is still
        // null.
        assertEquals(null, ShadowDialog.getLatestDialog());
        select(host, page, R.id.preon_mode, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView hint = dialog.findViewById(R.id.audio_setting_hint);
        String files = host.activity.getString(R.string.preon_audio_setting_hint) + "/3/";
        assertEquals(files + "preon (1).wav", hint.getText().toString());
        SeekBar number = dialog.findViewById(R.id.audio_setting).findViewById(R.id.progress);
        // The sound-number bar is 0-based: progress 2 names "preon (3).wav", and the device later
        // receives sound 3.
        number.setProgress(2);
        assertEquals(files + "preon (3).wav", hint.getText().toString());
        ((Switch) dialog.findViewById(R.id.override_setting).findViewById(R.id.checkbox)).setChecked(true);
        // With the override switch on, confirming sends both mode 4 and the chosen sound number.
        dialog.findViewById(R.id.btn2).performClick();
        host.idle(300);
        assertEquals(4, fw.preonMode);
        assertEquals(3, fw.preonSound);
        assertEquals(host.activity.getString(R.string.custom), label(page, R.id.preon_mode));

        // With the switch left off, the pstoff slot goes back to the device's own sound.
        fw.pstoffSound = 7;
        select(host, page, R.id.pstoff_mode, 4);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn2).performClick();
        host.idle(300);
        assertEquals(4, fw.pstoffMode);
        // With the switch left off, the sound becomes 0 even though the stub held 7 beforehand.
        assertEquals(0, fw.pstoffSound);
        host.close();
    }

    @Test
    public void featureFlagsHideItems() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        // Per the assertions, flags 0x82 leave Drag, Force and Music out of the grid and hide the
        // preon and pstoff rows.
        settings.featureFlags = 0x82;
        AppHost host = AppHost.start(null, settings, true);
        View page = page(host, 0);
        assertEquals("Power,Lockup,Blast,Clash,Smooth colour,Step colour,", grid(page));
        assertEquals(View.GONE, page.findViewById(R.id.preon_mode).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pstoff_mode).getVisibility());
        // A cell sends its action's id, not its position.
        ((RecyclerView) page.findViewById(R.id.control_list)).getChildAt(2).performClick();
        host.idle(300);
        // Cell 2 is Blast in this shortened grid, yet the firmware records 11, not 2.
        assertEquals(11, host.device.firmware.lastEffect);

        MainActivity a = host.activity;
        // Setting the flags directly and calling both callbacks redraws the page as new info and
        // state replies would. The grid then holds all nine cells, and only the preon row comes
        // back.
        a.device.deviceInfo.featureFlags = 0x20;
        a.onDeviceInfoReceived();
        a.onBladeStateReceived();
        host.idle(100);
        assertEquals("Power,Lockup,Drag,Blast,Clash,Force,Smooth colour,Step colour,Music,", grid(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.preon_mode).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pstoff_mode).getVisibility());
        host.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void replyWhileMoreShowsAndPageOnPhoneScreen() throws Exception {
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), false);
        // humMode 5 is set before binding, so the first state reply already carries it even though
        // the control page does not exist yet.
        host.device.firmware.humMode = 5;
        // Bound from the More page: the blade's state arrives while the control page is gone.
        BindActivity bind = BindDeviceTest.openBindScreen(host).get();
        BindDeviceTest.row(bind, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        // Three seconds of idle let the connection and the first replies finish before the control
        // tab is shown.
        host.idle(3000);
        host.activity.binding.menuControl.performClick();
        host.idle(500);
        View page = page(host, 0);
        // The page built after the reply must still show the custom label, so it reads the state
        // held by the activity rather than waiting for a new reply.
        assertEquals(host.activity.getString(R.string.custom), label(page, R.id.hum_mode));

        // The lowest row is reached by scrolling the page with a finger.
        View plus = page.findViewById(R.id.pstoff_mode).findViewById(R.id.switch_next);
        // On the small w360dp screen the pstoff row starts off screen; dragging the volume row up
        // 600 px scrolls it into reach before the finger tap.
        host.drag(page.findViewById(R.id.switch_volume), -600);
        host.tap(plus);
        assertEquals(1, host.device.firmware.pstoffMode);
        host.close();
    }

    @Test
    public void gridFollowsADeviceThatCameWhileSettingsShowed() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        AppHost host = AppHost.start(null, settings, true);
        host.activity.binding.menuSetting.performClick();
        host.idle(500);
        // The device stops and a new one starts with other flags while settings is the visible
        // tab. The grid shown afterwards must come from the new device's info, not the first
        // one's.
        host.device.stop();
        host.idle(2000);
        settings.featureFlags = 0x82;
        DeviceStub.start(settings);
        host.idle(3000);
        host.activity.binding.menuControl.performClick();
        host.idle(500);
        assertEquals("Power,Lockup,Blast,Clash,Smooth colour,Step colour,", grid(page(host, 0)));
        host.close();
    }
}
