/*
 * Drives the confirm dialog for a firmware update: bindView fills the title and a message with the
 * new version and release notes, onPositive obtains the image, and onNegative dismisses the
 * progress UI. The image always lives in a file named "ota" inside the app's "ota" directory. If a
 * copy there has an MD5 matching versionInfo.md5, it goes straight to the updater's
 * firmwareSender; otherwise it is downloaded to that path with DownloadProgressCallback.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import java.io.File;

import app.light.FileUtils;

import kotlin.text.StringsKt;

public final class OtaDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final OtaUpdater updater;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        ((TextView) view.findViewById(R.id.anim_title)).setText(R.string.ota_confirm);

        TextView msg = (TextView) view.findViewById(R.id.message);
        String version = this.updater.activity.getString(R.string.ota_new_version);
        OtaUpdater ota = this.updater;
        String displayVersion;
        {
            // Shown as four dot-separated bytes.
            displayVersion = (ota.versionInfo.deviceVersion >> 24 & 0xFF) + "."
                    + (ota.versionInfo.deviceVersion >> 16 & 0xFF) + "."
                    + (ota.versionInfo.deviceVersion >> 8 & 0xFF) + "."
                    + (ota.versionInfo.vercode & 0xFF);
        }
        msg.setText(version + ":" + displayVersion + "\n"
                + this.updater.activity.getString(R.string.ota_version_desc) + ":" + this.updater.versionInfo.content
        );
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        String binPath = FileUtils.buildDirPath(this.updater.activity, "ota") + "/ota";
        File fileBin = new File(binPath);
        // Skip the download when the stored image already matches the expected MD5.
        if (fileBin.exists()) {
            String md5 = FileUtils.computeFileMd5(binPath);

            // The MD5 comparison ignores case.
            if (StringsKt.equals(this.updater.versionInfo.md5, md5, true)) {
                this.updater.dismissProgress();
                ScreenHost host = this.updater.firmwareSender;
                // With no firmwareSender the matching image is not sent, but the same downloading
                // state is still set.
                if (host == null) {
                    this.updater.setProgressState(R.string.ota_downloading, false);
                    return;
                } else {
                    host.sendFirmware(binPath);
                    this.updater.setProgressState(R.string.ota_downloading, false);
                    return;
                }
            }
        }

        // The shared client is created the first time it is needed.
        if (DeviceApiClient.instance == null) {
            DeviceApiClient.instance = new DeviceApiClient();
        }
        // The download targets the path checked above, so a later confirmation can reuse the file
        // once its MD5 matches.
        DeviceApiClient.instance.downloadFile(this.updater.versionInfo.url, binPath,
                new DownloadProgressCallback(this.updater, binPath));
        this.updater.setProgressState(R.string.ota_downloading, false);
    }

    public OtaDialogListener(OtaUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        this.updater.dismissProgress();
    }
}
