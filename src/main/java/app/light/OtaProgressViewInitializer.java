/*
 * Binds the send-progress dialog's views and hands them to the OtaProgressDialog that created it,
 * so later progress updates can reach them. Those fields stay null until bindView runs, and the
 * dialog's own buttons do nothing here.
 */
package app.light;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.ui.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class OtaProgressViewInitializer implements ConfirmDialog.ConfirmDialogListener {
    public final OtaProgressDialog progressDialog;
    public final int textRes;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View title = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(title, "view.findViewById(R.id.title)");
        ((TextView) title).setText(this.textRes);
        // Each lookup may return null if the layout lacks the id, so the fields are null-checked
        // before use.
        this.progressDialog.progressBar = (ProgressBar) view.findViewById(R.id.ota_progress);
        ProgressBar progressBar = this.progressDialog.progressBar;
        if (progressBar != null) {
            // The maximum is 100, so a progress of 50 fills half the bar.
            progressBar.setMax(100);
        }
        this.progressDialog.progressText = (TextView) view.findViewById(R.id.ota_text);
        this.progressDialog.button = view.findViewById(R.id.btn2);
        View button = this.progressDialog.button;
        if (button != null) {
            // The btn2 view starts disabled, and nothing here enables it again.
            button.setEnabled(false);
        }
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    public OtaProgressViewInitializer(int textRes, OtaProgressDialog progressDialog) {
        this.textRes = textRes;
        this.progressDialog = progressDialog;
    }
}
