/*
 * Robolectric tests for the settings page, the fragment at index 1. They reuse the control page's
 * helpers to read labels and press next. One test checks labels, gesture switches and the values
 * each press writes to the device stub. The other feeds oversized values and different feature
 * flags straight into the activity's state and callbacks, then checks what the page shows.
 */
package app.light;

import static app.light.DeviceControlFragmentTest.label;
import static app.light.DeviceControlFragmentTest.next;
import static app.light.DeviceControlFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.light.lightapk.MainActivity;
import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.SaberSettings;
import stubs.device.BladeFirmware;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingFragmentTest {

    static Switch toggle(View page, int row) {
        // Each gesture row holds a Switch with id checkbox; performClick on it toggles the check
        // state and fires its listener, as a tap would.
        return page.findViewById(row).findViewById(R.id.checkbox);
    }

    @Test
    public void settingsShowAndWriteTheDevice() throws Exception {
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), true);
        BladeFirmware fw = host.device.firmware;
        host.activity.binding.menuSetting.performClick();
        host.idle(500);
        View page = page(host, 1);
        assertEquals("120/144", label(page, R.id.set_main_blade_length));
        assertEquals("500/5000", label(page, R.id.set_sub_blade_delay));
        assertEquals(View.GONE, page.findViewById(R.id.set_mixer_volume_max).getVisibility());
        // gestureFlag 5: twist on (bit 1) and stab on (bit 4).
        assertTrue(toggle(page, R.id.set_twsit_on).isChecked());
        assertFalse(toggle(page, R.id.set_twsit_off).isChecked());
        assertTrue(toggle(page, R.id.set_stab_on).isChecked());

        int[] rows = {R.id.set_main_blade_length, R.id.set_sub_blade_length, R.id.set_sub_blade_delay,
                R.id.set_clash, R.id.set_twist, R.id.set_swing_sense};
        // Each listed row gets one next press, raising its setting by one step from the stub's
        // start value, as the values below show.
        for (int row : rows) {
            next(host, page, row);
        }
        assertEquals(121, fw.mainBladeLength);
        assertEquals(73, fw.subBladeLength);
        assertEquals(501, fw.subBladeDelay);
        assertEquals(6, fw.clashSense);
        assertEquals(6, fw.twistSense);
        assertEquals(6, fw.swingOnSense);
        // The mixer row is hidden, yet the stub still holds 4500 after the other writes.
        assertEquals(4500, fw.mixerVolumeMax);
        assertEquals("73/144", label(page, R.id.set_sub_blade_length));
        assertEquals("6/10", label(page, R.id.set_swing_sense));

        toggle(page, R.id.set_stab_off).performClick();
        host.idle(300);
        toggle(page, R.id.set_twsit_on).performClick();
        host.idle(300);
        // Traced from 5: stab off adds 8 to give 13, then unchecking twist on removes 1, leaving 4
        // | 8 = 12. Checking stab off did not clear stab on.
        assertEquals(4 | 8, fw.gestureFlag);
        assertFalse(toggle(page, R.id.set_twsit_on).isChecked());
        assertTrue(toggle(page, R.id.set_stab_off).isChecked());
        toggle(page, R.id.set_swing_on).performClick();
        host.idle(300);
        // Swing on adds 16 to the 12 above, giving 28.
        assertEquals(4 | 8 | 16, fw.gestureFlag);
        host.close();
    }

    @Test
    public void rowMaximaAndFlags() throws Exception {
        AppHost host = AppHost.start(null, new DeviceStub.Settings(), true);
        MainActivity a = host.activity;
        // Shown again after the control page: it redraws on the device's changes.
        for (View menu : new View[]{a.binding.menuSetting, a.binding.menuControl, a.binding.menuSetting}) {
            menu.performClick();
            host.idle(500);
        }
        View page = page(host, 1);
        // Values above a row's maximum show at the maximum.
        SaberSettings s = a.device.saberSettings;
        s.mainBladeLength = 200;
        s.subBladeDelay = 6000;
        s.clashSense = 12;
        // Calling onSettingsReceived after editing the fields redraws the page as a settings reply
        // would. 200 then shows as 144/144, 6000 as 5000/5000 and 12 as 10/10, each clamped to its
        // row's maximum.
        a.onSettingsReceived();
        assertEquals("144/144", label(page, R.id.set_main_blade_length));
        assertEquals("5000/5000", label(page, R.id.set_sub_blade_delay));
        assertEquals("10/10", label(page, R.id.set_clash));

        // Per the assertions, 0x40 hides the sub blade length and delay rows and 0x02 hides the
        // main length row. Flags 0 show them all again, so every info update re-applies visibility
        // in both directions.
        a.device.deviceInfo.featureFlags = 0x40;
        a.onDeviceInfoReceived();
        assertEquals(View.VISIBLE, page.findViewById(R.id.set_main_blade_length).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.set_sub_blade_length).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.set_sub_blade_delay).getVisibility());
        a.device.deviceInfo.featureFlags = 0x02;
        a.onDeviceInfoReceived();
        assertEquals(View.GONE, page.findViewById(R.id.set_main_blade_length).getVisibility());
        a.device.deviceInfo.featureFlags = 0;
        a.onDeviceInfoReceived();
        assertEquals(View.VISIBLE, page.findViewById(R.id.set_main_blade_length).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.set_sub_blade_delay).getVisibility());
        host.close();
    }
}
