/*
 * Holds one send-progress dialog and the views inside it. show replaces any open dialog, and
 * OtaProgressViewInitializer fills the view fields when the dialog binds. showProgressText hands
 * text to the UI thread and does nothing before show has stored an activity.
 */
package app.light;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.ui.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class OtaProgressDialog {
    public static OtaProgressDialog instance;
    public Activity activity;
    public View button;
    public ConfirmDialog dialog;
    public ProgressBar progressBar;
    public TextView progressText;

    public final void show(Activity context, int textId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = context;
        ConfirmDialog customDialog = this.dialog;
        // Dismissing first means at most one dialog is held.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        this.dialog = new ConfirmDialog(context, R.layout.ota_send_progress, 0, android.R.string.ok, new OtaProgressViewInitializer(textId, this));
    }

    public final void showProgressText(String text) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(new DeviceDataTask(text, this));
        }
    }
}
