/*
 * Receives the four download events and turns each into a UI-thread update on the updater's views:
 * progress bar, progress text and state message. path is the downloaded file, which is hashed once
 * the download succeeds. The image goes on only through updater.firmwareSender, and only when that
 * is set; on a mismatch or an error it stays on disk unsent.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.ztcx.saberx.R;

import app.light.FileUtils;

/**
 * Shows the firmware download in the updater's progress dialog. A finished image whose MD5 matches
 * the server's is handed to the host for sending; a wrong MD5 or a failed download ends in its
 * message. The download reports on a worker thread, so each step runs on the UI thread.
 */
public final class DownloadProgressCallback implements DeviceApiClient.StringCallback {
    public final OtaUpdater updater;
    public final String path;

    public DownloadProgressCallback(OtaUpdater updater, String path) {
        this.updater = updater;
        this.path = path;
    }

    @Override
    public void onStart() {
        updater.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset to 0 before the bar is shown, so a bar left from an earlier download does
                // not start part-filled.
                updater.progressBar.setProgress(0);
                updater.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProgress(final int progress) {
        updater.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updater.progressBar.setProgress(progress);
                // progress is a percentage: 42 shows the downloading text followed by "42%".
                updater.progressText.setText(updater.activity.getString(R.string.ota_downloading) + progress + "%");
            }
        });
    }

    @Override
    public void onSuccess(final String result) {
        updater.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // versionInfo.md5 holds the MD5 (see OtaCheckCallback).
                if (!updater.versionInfo.md5.equalsIgnoreCase(FileUtils.computeFileMd5(path))) {
                    updater.setProgressState(R.string.ota_md5_fail, true);
                    return;
                }
                // The dialog closes before the send. With no firmwareSender, the checked file is
                // kept but not sent.
                updater.dismissProgress();
                ScreenHost host = updater.firmwareSender;
                if (host != null) {
                    host.sendFirmware(path);
                }
            }
        });
    }

    @Override
    public void onError(int code, @NonNull final String message) {
        updater.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // code and message are not shown; every failure gets the same text.
                updater.setProgressState(R.string.ota_download_fail, true);
            }
        });
    }
}
