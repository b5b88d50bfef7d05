/*
 * Robolectric test that the course page, opened as row 0 of the light page, loads a bundled HTML
 * asset chosen by the default locale and closes with its back button. openCourse reuses
 * MoreFragmentTest.clickPageRow and returns the fragment now in the container. The test changes
 * the JVM-wide default locale and restores it in finally so later tests keep theirs.
 */
package app.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ztcx.saberx.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    static WebFragment openCourse(AppHost host) {
        MoreFragmentTest.clickPageRow(host, host.activity.binding.menuLight, LightEditSelectFragment.class, 0);
        return (WebFragment) host.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void coursePageLoadsByLocaleAndBackCloses() throws Exception {
        Locale locale = Locale.getDefault();
        try (AppHost host = AppHost.start(null, new DeviceStub.Settings(), true)) {
            WebFragment web = openCourse(host);
            assertEquals("file:///android_asset/Course_en.html", shadowOf(web.webView).getLastLoadedUrl());
            // read() returns the first byte or -1, so a positive value shows the asset exists and
            // has content.
            assertTrue(host.activity.getAssets().open("Course_en.html").read() > 0);
            web.requireView().findViewById(R.id.back).performClick();
            host.idle(500);
            // Back must remove the fragment, not just hide it.
            assertFalse(web.isAdded());
            // Only zh-CN gets the Chinese page.
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("file:///android_asset/Course.html", shadowOf(openCourse(host).webView).getLastLoadedUrl());
            assertTrue(host.activity.getAssets().open("Course.html").read() > 0);

            // A rotation re-creates the screen, the course page with it.
            host.controller.recreate();
            host.idle(500);
            WebFragment again = (WebFragment) host.controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The re-created activity's fragment must load the Chinese page again, since the
            // locale is still zh-CN.
            assertEquals("file:///android_asset/Course.html", shadowOf(again.webView).getLastLoadedUrl());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
