/*
 * Runnable that shows one progress value on an OtaProgressDialog, for example 42 sets the bar to
 * 42 and the text to "42%". Either view is skipped when it is null.
 */
package app.light;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressUpdateTask implements Runnable {
    public final OtaProgressDialog progressDialog;

    public final int progress;

    @Override
    public final void run() {
        OtaProgressDialog dialog = this.progressDialog;
        int value = this.progress;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        ProgressBar progressBar = dialog.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
        TextView textView = dialog.progressText;
        if (textView != null) {
            // The text replaces anything set earlier, including a status message from a type 0
            // DeviceDataTask.
            textView.setText(value + "%");
        }
    }

    public ProgressUpdateTask(OtaProgressDialog progressDialog, int progress) {
        this.progressDialog = progressDialog;
        this.progress = progress;
    }
}
