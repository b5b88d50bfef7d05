/*
 * Dialog listener that confirms binding to one device, picked by index from the activity's devices
 * list. bindView sets the dialog's title text. onPositive stops the search animation and the BLE
 * scan, connects to the chosen device, sets the activity's bound flag, and stores a new waiting
 * dialog in bindDialog. The negative button does nothing beyond its null check. The activity's
 * aniSearch and mBleManager must be set before the positive button is pressed.
 */
package app.light;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.light.lightapk.BindActivity;
import com.ztcx.saberx.R;

import bledata.BluetoothDevice;
import kotlin.jvm.internal.Intrinsics;
import app.ui.BleConnectionManager;
import app.ui.ConfirmDialog;

public final class BindConfirmDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final BindActivity activity;
    /**
     * Index into the activity's devices list; it is looked up only on confirm, so the list must
     * still have this position then or get throws.
     */
    public final int deviceIndex;

    public BindConfirmDialogCallback(BindActivity bindActivity, int deviceIndex) {
        this.activity = bindActivity;
        this.deviceIndex = deviceIndex;
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View title = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(title, "view.findViewById(R.id.anim_title)");
        ((TextView) title).setText(R.string.device_bind_confirm);
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        BindActivity bindActivity = this.activity;
        BluetoothDevice bluetoothDevice = bindActivity.devices.get(this.deviceIndex);

        AnimationDrawable aniSearch = bindActivity.aniSearch;
        if (aniSearch == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it never runs; the same pattern guards mBleManager below.
            Intrinsics.throwUninitializedPropertyAccessException("aniSearch");
            aniSearch = null;
        }
        aniSearch.stop();
        BleConnectionManager bleManager = bindActivity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        // The scan is stopped before connect is called, and connect gets the device object fetched
        // at the start of this method.
        bleManager.stopScan();
        bleManager = bindActivity.mBleManager;
        if (bleManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
            bleManager = null;
        }
        bleManager.connect(bluetoothDevice);
        // bound is set as soon as the connection is requested, without waiting for it to succeed.
        bindActivity.bound = true;
        Log.e("绑定设备", "DeviceName:" + bluetoothDevice.getName() + ",DeviceMac:" + bluetoothDevice.getAddress());
        // The waiting dialog passes 0 where a negative-button string would go and uses OK for the
        // positive button.
        bindActivity.bindDialog = new ConfirmDialog(activity, R.layout.custom_dialog_waiting, 0, android.R.string.ok, new BindWaitDialogCallback());
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
