/*
 * Routes a tap on a device-list row to a confirmation dialog. onClick resolves the row's adapter
 * position and hands it to onDeviceClick, along with the adapter's item-click listener cast to
 * TypedWrapper. onDeviceClick reads the BindActivity held as the wrapper's target and checks
 * whether its BLE manager has a saved MAC. It then builds a dialog whose callback takes either
 * that saved address or the tapped position.
 */
package app.adapter.click;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.light.lightapk.BindActivity;
import com.ztcx.saberx.R;

import app.light.BindConfirmDialogCallback;
import app.light.ScanDialogCallback;
import app.light.TypedWrapper;
import app.ui.BleConnectionManager;
import app.ui.ConfirmDialog;

public final class DeviceClickListener implements View.OnClickListener {
    public final BaseQuickAdapter<?, ?> adapter;
    public final BaseViewHolder holder;

    public DeviceClickListener(BaseQuickAdapter<?, ?> adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // -1 means the holder has no current row in the adapter, so the tap is ignored instead of
        // passing an invalid index on.
        int position = this.holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        // The cast throws ClassCastException if any other listener type is set on the adapter, and
        // a null listener skips the click.
        TypedWrapper listener = (TypedWrapper) adapter.getOnItemClickListener();
        if (listener != null) {
            onDeviceClick(listener, v, position);
        }
    }

    /**
     * The row click itself; TypedWrapper (kind 0), the device list's item-click listener, runs it.
     */
    public static void onDeviceClick(TypedWrapper listener, View v, int position) {
        BindActivity activity = (BindActivity) listener.target;
        BleConnectionManager bleManager = activity.mBleManager;
        String address = bleManager.loadSavedMac();
        // A device is already connected: ask about it, otherwise ask to bind the clicked one
        if (address != null) {
            Context context = v.getContext();
            ScanDialogCallback callback = new ScanDialogCallback(activity, address);
            new ConfirmDialog(context, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok, callback);
        } else {
            Context context = v.getContext();
            BindConfirmDialogCallback callback = new BindConfirmDialogCallback(activity, position);
            new ConfirmDialog(context, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok, callback);
        }
    }
}
