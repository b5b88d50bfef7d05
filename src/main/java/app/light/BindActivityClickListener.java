/*
 * Handles the two kinds of click on the bind screen: kind 0 closes the activity, and any other
 * kind acts on the activity's BLE manager. When the manager has a saved address, a confirmation
 * dialog is built for that address. When it has none, the manager's connection and scan state is
 * reset. Every read of mBleManager goes through the same check, so a click before the manager is
 * assigned throws rather than returning quietly.
 */
package app.light;

import android.content.Context;
import android.view.View;

import com.light.lightapk.BindActivity;
import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.BleConnectionManager;
import app.ui.ConfirmDialog;

public final class BindActivityClickListener implements View.OnClickListener {
    // 0 closes the activity, anything else handles the bind button
    public final int kind;
    public final BindActivity activity;

    /**
     * One instance per button; kind is fixed here and picks the branch in onClick.
     */
    public BindActivityClickListener(BindActivity bindActivity, int kind) {
        this.kind = kind;
        this.activity = bindActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BindActivity bindActivity = this.activity;
                Intrinsics.checkNotNullParameter(bindActivity, "this$0");
                bindActivity.finish();
                return;
            }
            default: {
                BindActivity bindActivity = this.activity;
                Intrinsics.checkNotNullParameter(bindActivity, "this$0");
                // Kotlin lateinit pattern: throwUninitializedPropertyAccessException always
                // throws, so the following throw null is never reached.
                BleConnectionManager manager = bindActivity.mBleManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
                    throw null;
                }
                // The saved address picks the path: non-null means a device is already bound, so
                // the user must confirm before anything changes.
                String address = manager.loadSavedMac();
                if (address != null) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    // The callback gets both the activity and the saved address, so the confirm
                    // action can act on that exact device.
                    CancelBindDialogCallback confirmListener = new CancelBindDialogCallback(bindActivity, address);
                    // The dialog uses the custom title layout, with the platform cancel and OK
                    // strings as its two buttons.
                    new ConfirmDialog(context, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok,
                            confirmListener);
                } else {
                    // With no saved address, the manager is reset in four steps: disconnect, stop
                    // scanning, drop the device reference and clear the connected flag, which
                    // leaves it holding no device.
                    manager = bindActivity.mBleManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
                        throw null;
                    }
                    manager.disconnectAll();
                    manager = bindActivity.mBleManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
                        throw null;
                    }
                    manager.stopScan();
                    manager = bindActivity.mBleManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
                        throw null;
                    }
                    manager.device = null;
                    manager = bindActivity.mBleManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBleManager");
                        throw null;
                    }
                    manager.deviceConnected = false;
                }
                return;
            }
        }
    }
}
