/*
 * Robolectric test of the editor's first-run guides. newLight opens a new light in the editor
 * through row 1 of the light page and the first effect of the dialog that follows. guide returns
 * the GuideView added as the decor view's last child, or null. The test taps each guide's OK in
 * turn and expects the next one, then opens a second editor and expects none.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.light.lightapk.anims.GuideView;
import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.light.LightEditFragment;
import app.light.LightEditSelectFragment;
import app.light.MoreFragmentTest;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class GuideHelperTest {

    static GuideView guide(AppHost host) {
        ViewGroup decor = (ViewGroup) host.activity.getWindow().getDecorView();
        // A GuideView counts only when it is the last child, so anything added after it hides it
        // from this check.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof GuideView ? (GuideView) last : null;
    }

    /** Light page, "new light", first effect: the editor opens. */
    static void newLight(AppHost host) {
        MoreFragmentTest.clickPageRow(host, host.activity.binding.menuLight, LightEditSelectFragment.class, 1);
        MoreFragmentTest.clickRow(host, ShadowDialog.getLatestDialog().findViewById(R.id.list), 0);
    }

    /** On a phone screen the first guide's OK (below the full-width bottom button) must be on screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void editorGuidesChainAndShowOnce() throws Exception {
        try (AppHost host = AppHost.start(null, new DeviceStub.Settings(), true)) {
            newLight(host);
            int[] steps = {R.string.guide_add_frame, R.string.guide_save_light, R.string.guide_push_light,
                    R.string.guide_add_anim, R.string.guide_del_anim};
            for (int step : steps) {
                GuideView guide = guide(host);
                assertEquals(host.activity.getString(step), ((TextView) guide.findViewById(R.id.text)).getText().toString());
                // Tapped rather than clicked, so the OK must lie within the phone-sized screen set
                // by the qualifiers.
                host.tap(guide.findViewById(R.id.guide_btn_ok));
                host.idle(500);
            }
            // After the fifth OK no guide is left on the decor view.
            assertNull(guide(host));
            // A second editor shows no guide: each was shown once.
            host.activity.getSupportFragmentManager().popBackStackImmediate();
            newLight(host);
            assertTrue(host.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LightEditFragment);
            assertNull(guide(host));
        }
    }
}
