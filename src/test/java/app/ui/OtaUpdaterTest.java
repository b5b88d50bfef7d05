/*
 * Robolectric tests of the app update check and the device firmware update started from the About
 * dialog, run against the host's local server and a DeviceStub. start writes the server data, a
 * firmware image under ota and an app package under app, and only then starts the host, so every
 * test calls it first. clickInAbout opens the dialog and presses a button. shown idles until an
 * open dialog shows the expected text, which text finds by searching still-open dialogs newest
 * first. The @After method closes the host after each test.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.light.OtaProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import stubs.device.DeviceStub;
import stubs.host.AppHost;

/** App update check and device firmware update, from the About dialog's two buttons. */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdaterTest {
    private static final int DEVICE_VERSION = new DeviceStub.Settings().firmwareVersion; // 1.0.1.0
    private AppHost host;
    private File data;
    /**
     * Shared by start and putApp; a test may change it before calling start, as the custom-id test
     * does.
     */
    private final DeviceStub.Settings settings = new DeviceStub.Settings();

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    /** Server data: firmware ota/<version>.bin starting with its version; an app of the device's custom id. */
    private byte[] start(int firmware, int appCode, String appName) throws Exception {
        data = Files.createTempDirectory("server").toFile();
        // From byte 4 on the image gets a fixed non-zero pattern, i * 31 cut to a byte, so any
        // changed byte alters its MD5.
        byte[] image = new byte[1000];
        for (int i = 4; i < image.length; i++) {
            image[i] = (byte) (i * 31);
        }
        // Keeps the device's version and replaces its low byte: firmware 5 gives 0x01000105, shown
        // as 1.0.1.5.
        int version = DEVICE_VERSION & ~0xFF | firmware;
        // The version is stored little-endian in the first four bytes.
        image[0] = (byte) version;
        image[1] = (byte) (version >> 8);
        image[2] = (byte) (version >> 16);
        image[3] = (byte) (version >> 24);
        new File(data, "ota").mkdirs();
        Files.write(new File(data, "ota/" + firmware + ".bin").toPath(), image);
        putApp((settings.firmwareVersion >> 16) & 0xFF, appCode, appName);
        // The host is started last, so the server sees the files written above.
        host = AppHost.start(data, settings, true);
        return image;
    }

    /** App package app/<customId>/<name>.apk (its bytes: the name), its version code and notes. */
    private void putApp(int customId, int code, String name) throws Exception {
        File dir = new File(data, "app/" + customId);
        dir.mkdirs();
        // The apk's content is its own name, so a download can be checked against it.
        Files.write(new File(dir, name + ".apk").toPath(), name.getBytes());
        Files.write(new File(dir, name + ".vercode").toPath(), String.valueOf(code).getBytes());
        Files.write(new File(dir, name + ".txt").toPath(), "Faster".getBytes());
    }

    /** Opens More, then About, and clicks one of its update buttons. */
    private void clickInAbout(int button) {
        host.activity.binding.menuMore.performClick();
        host.idle(300);
        RecyclerView list = host.activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Row tag 2 is the About row of the More list.
            if (Integer.valueOf(2).equals(list.getChildAt(i).getTag())) {
                list.getChildAt(i).performClick();
            }
        }
        host.idle(100);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The text of view id in the open dialogs, once it is expected (null: any text). */
    private String shown(int id, String expected) {
        host.idleUntil(() -> {
            String t = text(id);
            // With expected null any non-empty text ends the wait; otherwise the text must equal
            // expected.
            return expected == null ? t != null && !t.isEmpty() : expected.equals(t);
        });
        return text(id);
    }

    /** The text of view id in the newest dialog still open that has one. */
    private static String text(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searching newest first and skipping closed dialogs keeps a dismissed dialog's stale text
        // from being read.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).findViewById(id);
            if (dialogs.get(i).isShowing() && v != null) {
                return ((TextView) v).getText().toString();
            }
        }
        // Null while no open dialog has that view yet, which keeps shown waiting.
        return null;
    }

    private String str(int id) {
        return host.activity.getString(id);
    }

    @Test
    public void firmwareIsOfferedDownloadedVerifiedAndSentToTheDevice() throws Exception {
        byte[] image = start(5, 1, "1.0");
        clickInAbout(R.id.device_upgrade);
        assertTrue(shown(R.id.message, null).startsWith(str(R.string.ota_new_version) + ":1.0.1.5\n"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        // A change in the stub's firmware version means the image was sent and applied.
        host.idleUntil(() -> host.device.firmware.firmwareVersion != DEVICE_VERSION);
        host.idle(300);
        assertEquals(DEVICE_VERSION + 5, host.device.firmware.firmwareVersion);
        // The download is kept at ota/ota beside the app's external files directory and must match
        // the server's image byte for byte.
        File ota = new File(host.activity.getExternalFilesDir(null).getParentFile(), "ota/ota");
        assertArrayEquals(image, Files.readAllBytes(ota.toPath()));
        assertEquals(str(R.string.ota_send_done), shown(R.id.ota_text, str(R.string.ota_send_done)));
        // The progress dialog must end at 100.
        assertEquals(100, OtaProgressDialog.instance.progressBar.getProgress());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bladeOffDuringDownloadEndsInSendFailureThatOkCloses() throws Exception {
        start(5, 1, "1.0");
        clickInAbout(R.id.device_upgrade);
        shown(R.id.message, null);
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // The device stops right after the update is confirmed, while the image is still on its
        // way.
        host.device.stop();
        assertEquals(str(R.string.ota_send_fail), shown(R.id.ota_text, str(R.string.ota_send_fail)));
        Dialog send = ShadowDialog.getLatestDialog();
        // The failure leaves btn2 enabled, so the dialog can be closed.
        assertTrue(send.findViewById(R.id.btn2).isEnabled());
        host.tap(send.findViewById(R.id.btn2));
        assertFalse(send.isShowing());
    }

    @Test
    public void newerAppIsOfferedAndOpensItsPackage() throws Exception {
        // Bits 16–23 are 0x03, so the app is looked up under app/3.
        settings.firmwareVersion = 0x01030100; // custom id 3
        start(0, 7, "2.1");
        // A newer package kept for another custom id is not this device's.
        putApp(0, 9, "3.0");
        clickInAbout(R.id.app_upgrade);
        assertEquals(str(R.string.ota_new_version) + ":2.1\n" + str(R.string.ota_version_desc) + ":Faster",
                shown(R.id.message, null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent points at the package's URL on the server, and reading that URL must give its
        // bytes, "2.1".
        assertEquals(host.server.baseUrl + "app/3/2.1.apk", String.valueOf(intent.getData()));
        try (InputStream in = new URL(String.valueOf(intent.getData())).openStream()) {
            assertArrayEquals("2.1".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void noNewerVersionSaysUpToDate() throws Exception {
        // Firmware 0 is the device's own (low byte of 1.0.1.0); app code 1 is the app's own.
        start(0, 1, "1.0");
        clickInAbout(R.id.app_upgrade);
        assertEquals(str(R.string.ota_checked_nul), shown(R.id.ota_text, str(R.string.ota_checked_nul)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        clickInAbout(R.id.device_upgrade);
        assertEquals(str(R.string.ota_checked_nul), shown(R.id.ota_text, str(R.string.ota_checked_nul)));
        // No package or firmware at all: the server answers 404.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        new File(data, "ota/0.bin").delete();
        clickInAbout(R.id.device_upgrade);
        assertEquals(str(R.string.ota_checked_nul), shown(R.id.ota_text, str(R.string.ota_checked_nul)));
    }

    @Test
    public void unreachableServerSaysCheckFailed() throws Exception {
        start(5, 7, "2.1");
        host.server.close();
        // A port nothing listens on (the closed server's own could hold "404", read as "no update").
        System.setProperty("app.server", "http://127.0.0.1:1/");
        clickInAbout(R.id.app_upgrade);
        assertEquals(str(R.string.ota_check_fail), shown(R.id.ota_text, str(R.string.ota_check_fail)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        clickInAbout(R.id.device_upgrade);
        assertEquals(str(R.string.ota_check_fail), shown(R.id.ota_text, str(R.string.ota_check_fail)));
    }

    @Test
    public void storedImageWithTheRightMd5IsSentWithoutADownload() throws Exception {
        byte[] image = start(5, 1, "1.0");
        File ota = new File(host.activity.getExternalFilesDir(null).getParentFile(), "ota/ota");
        ota.getParentFile().mkdirs();
        // The right image is stored at the download path before the check, where the app can find
        // it.
        Files.write(ota.toPath(), image);
        clickInAbout(R.id.device_upgrade);
        shown(R.id.message, null);
        // The server could not hand the image out again.
        new File(data, "ota/5.bin").delete();
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        host.idleUntil(() -> host.device.firmware.firmwareVersion != DEVICE_VERSION);
        // The update still succeeds, so it came from the stored copy, which was accepted because
        // its MD5 matched the offer.
        assertEquals(DEVICE_VERSION + 5, host.device.firmware.firmwareVersion);
    }

    @Test
    public void wrongMd5IsNotSent() throws Exception {
        byte[] image = start(5, 1, "1.0");
        clickInAbout(R.id.device_upgrade);
        shown(R.id.message, null);
        // The image changes on the server after its MD5 was given.
        image[500]++;
        Files.write(new File(data, "ota/5.bin").toPath(), image);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertEquals(str(R.string.ota_md5_fail), shown(R.id.ota_text, str(R.string.ota_md5_fail)));
        // A second of idling gives a wrongly sent image time to arrive, and the version must stay
        // unchanged.
        host.idle(1000);
        assertEquals(DEVICE_VERSION, host.device.firmware.firmwareVersion);
    }
}
