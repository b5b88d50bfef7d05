/*
 * Fills the About dialog with the app version, the connected device's firmware version and id, and
 * two upgrade entries; the positive and negative buttons do nothing. bindView reads the app
 * version from the package manager and asks host once whether a device is connected. Device fields
 * come from deviceInfo only when it is; otherwise each device row shows the device_unconnected
 * string instead.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ztcx.saberx.R;

public final class AboutDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public AboutDialogListener(@NonNull Context context, @NonNull ScreenHost host, DeviceInfo deviceInfo) {
        this.context = context;
        this.host = host;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void bindView(@NonNull ConfirmDialog dialog, @NonNull View view) {
        ((TextView) view.findViewById(R.id.anim_title)).setText(context.getString(R.string.action_about));
        TextView appVersionView = view.findViewById(R.id.app_version);
        try {
            appVersionView.setText(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; sneakyThrow rethrows the
            // checked exception unchanged, so bindView needs no throws clause.
            throw sneakyThrow(e);
        }

        boolean connected = host.isConnected();
        TextView deviceVersionView = view.findViewById(R.id.dev_version);
        String deviceVersion;
        if (connected) {
            int devVer = deviceInfo.devVersion;
            // Splits the packed int into four bytes, high to low, so 0x01020304 is shown as
            // 1.2.3.4.
            deviceVersion = ((devVer >> 24) & 0xff) + "." + ((devVer >> 16) & 0xff) + "." + ((devVer >> 8) & 0xff) + "." + (devVer & 0xff);
        } else {
            deviceVersion = context.getString(R.string.device_unconnected);
        }
        deviceVersionView.setText(deviceVersion);

        TextView deviceIdView = view.findViewById(R.id.device_id);
        String deviceId;
        if (connected) {
            deviceId = deviceInfo.deviceId;
        } else {
            deviceId = context.getString(R.string.device_unconnected);
        }
        deviceIdView.setText(deviceId);

        // The device upgrade entry is hidden when no device is connected or when bit 0x10 of
        // featureFlags is set; otherwise its click runs UpgradeClickListener with argument 0,
        // while the app upgrade entry below passes 1.
        if (!connected || (deviceInfo.featureFlags & 0x10) != 0) {
            view.findViewById(R.id.device_upgrade).setVisibility(View.GONE);
        } else {
            View upgradeView = view.findViewById(R.id.device_upgrade);
            upgradeView.setOnClickListener(new UpgradeClickListener(host, 0));
        }

        View appUpgradeView = view.findViewById(R.id.app_upgrade);
        boolean hasPlayStore = false;
        try {
            // Only whether this package lookup throws matters: any exception leaves hasPlayStore
            // false, and when the package is found the app upgrade entry is hidden.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            hasPlayStore = true;
        } catch (Exception e) {
            // Play Store not installed
        }
        if (hasPlayStore) {
            appUpgradeView.setVisibility(View.GONE);
        } else {
            appUpgradeView.setOnClickListener(new UpgradeClickListener(host, 1));
        }
    }

    @Override
    public void onPositive(@NonNull ConfirmDialog dialog) {

    }

    @Override
    public void onNegative(@NonNull ConfirmDialog dialog) {

    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final Context context;
    public final ScreenHost host;
    public final DeviceInfo deviceInfo;
}
