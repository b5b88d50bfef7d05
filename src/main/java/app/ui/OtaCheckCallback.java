/*
 * Handles the reply to a firmware update query. On success it copies the server's version, MD5,
 * URL, description and device list into the updater's versionInfo, then decides whether to offer
 * the update. An offered update opens a confirm dialog wired to OtaDialogListener. Otherwise quiet
 * checks tell the ScreenHost there is no update and interactive checks show a status message;
 * errors containing "404" also count as no update.
 */
package app.ui;

import android.util.Log;

import a4.OtaResponse;

import com.ztcx.saberx.R;

import kotlin.text.StringsKt;

public final class OtaCheckCallback implements DeviceApiClient.Callback {
    public final OtaUpdater updater;
    public final DeviceInfo deviceInfo;
    public final boolean quiet;
    public final ScreenHost host;

    @Override
    public void onSuccess(Object result) {
        OtaResponse data = (OtaResponse) result;

        this.updater.versionInfo.vercode = data.getVersion();
        this.updater.versionInfo.md5 = data.getMd5();
        this.updater.versionInfo.url = data.getUrl();
        this.updater.versionInfo.content = data.getContent();
        this.updater.versionInfo.deviceList = data.getDevlist();

        OtaUpdater otaUpdater = this.updater;
        String deviceId = this.deviceInfo.deviceId;
        // Offer the update when the server version is newer and the device list is empty or names this device.
        boolean checkResult = (otaUpdater.versionInfo.vercode > (otaUpdater.versionInfo.deviceVersion & 0xFF)) &
                (otaUpdater.versionInfo.deviceList == null || otaUpdater.versionInfo.deviceList.length() == 0 || otaUpdater.versionInfo.deviceList.equals(deviceId));
        if (checkResult) {
            new ConfirmDialog(this.updater.activity, R.layout.custom_dialog_title_message, android.R.string.cancel,
                    android.R.string.ok, new OtaDialogListener(this.updater));
        } else if (this.quiet) {
            this.host.onNoFirmwareUpdate();
        } else {
            this.updater.setProgressState(R.string.ota_checked_nul, true);
        }
    }

    public OtaCheckCallback(OtaUpdater updater, DeviceInfo deviceInfo, boolean quiet, ScreenHost host) {
        this.updater = updater;
        this.deviceInfo = deviceInfo;
        this.quiet = quiet;
        this.host = host;
    }

    @Override
    public void onError(int code, String error) {
        int result;
        Log.e("queryOta", "code:" + code + ",fail:" + error);
        // Every other error counts as a failed check and is shown only to non-quiet callers, so a
        // quiet non-404 error reaches neither the host nor the progress UI.
        if (StringsKt.indexOf(error, "404", 0, false) != -1) {
            result = R.string.ota_checked_nul;
            if (this.quiet) {
                this.host.onNoFirmwareUpdate();
            }
        } else {
            result = R.string.ota_check_fail;
        }
        if (!this.quiet) {
            this.updater.setProgressState(result, true);
        }
    }
}
