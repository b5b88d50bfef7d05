/*
 * Confirm listener that, on the positive button, forgets a saved device address and starts
 * discovery again. It calls clearSavedDevice(address), stopScan, setScanRule(null) and
 * startScan(false) in that order, then resetBinding on the activity. bindView sets the scan-hint
 * title, and the negative button does nothing. Each step reads mBleManager from the activity
 * again, and each read throws if the field is still null.
 */
package app.light;

import android.view.View;
import android.widget.TextView;

import com.light.lightapk.BindActivity;
import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.BleConnectionManager;
import app.ui.ConfirmDialog;

public final class CancelBindDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final BindActivity activity;
    public final String address;

    public CancelBindDialogCallback(BindActivity bindActivity, String address) {
        this.activity = bindActivity;
        this.address = address;
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) view.findViewById(R.id.anim_title)).setText(R.string.device_binded_scan_hint);
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        BindActivity bindActivity = this.activity;
        BleConnectionManager bleManager = bindActivity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        bleManager.clearSavedDevice(this.address);
        bleManager = bindActivity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        bleManager.stopScan();
        bleManager = bindActivity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        // Clearing the rule before startScan means the new scan runs with no rule set.
        bleManager.setScanRule(null);
        bleManager = bindActivity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        bleManager.startScan(false);
        // resetBinding runs only after the new scan has been started.
        bindActivity.resetBinding();
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
