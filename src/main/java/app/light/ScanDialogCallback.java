/*
 * Confirm listener shown with the scan-hint title. The positive button removes the saved device
 * for address through the activity's BLE manager, and the negative button does nothing. Unlike
 * CancelBindDialogCallback, it does not stop, reconfigure or restart the scan, and it does not
 * reset the binding.
 */
package app.light;

import android.view.View;
import android.widget.TextView;

import com.light.lightapk.BindActivity;
import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.BleConnectionManager;
import app.ui.ConfirmDialog;

public final class ScanDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final BindActivity activity;
    public final String address;

    public ScanDialogCallback(BindActivity bindActivity, String address) {
        this.activity = bindActivity;
        this.address = address;
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View title = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(title, "view.findViewById(R.id.anim_title)");
        ((TextView) title).setText(R.string.device_binded_scan_hint);
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // mBleManager must be set on the activity before the positive button is pressed, or this
        // throws.
        BleConnectionManager bleManager = this.activity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        // Only the stored address is passed; the dialog itself is not used beyond its null check.
        bleManager.clearSavedDevice(this.address);
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
