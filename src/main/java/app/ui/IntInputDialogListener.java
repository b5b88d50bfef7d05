/*
 * Edits one DurationValue's durationMs through a dialog: bindView sets up a seek bar with range 0
 * to 100 seeded from the current value and hides the tag view, and onPositive parses the input
 * field, stores the number and asks the RefreshListener to redraw. Cancelling leaves the value as
 * it was.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.light.lightapk.MainActivity;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class IntInputDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final DurationValue target;
    public final MainActivity.RefreshListener refresher;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        // The 0 to 100 range is passed to the seek bar; onPositive applies no clamp of its own
        // when it reads the text.
        ItemViewsKt.bindSeekBarWithRange(view, "", 0, 100, this.target.durationMs, "", null);
        View tagView = view.findViewById(R.id.tag);
        Intrinsics.checkNotNullExpressionValue(tagView, "view.findViewById(R.id.tag)");
        tagView.setVisibility(View.GONE);
    }


    public IntInputDialogListener(DurationValue target, MainActivity.RefreshListener refresher) {
        this.target = target;
        this.refresher = refresher;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The input is looked up in the dialog's content view at confirm time.
        View contentView = dialog.view;
        Intrinsics.checkNotNullParameter(contentView, "view");
        View inputView = contentView.findViewById(R.id.input);
        Intrinsics.checkNotNullExpressionValue(inputView, "view.findViewById(R.id.input)");
        TextView input = (TextView) inputView;
        // unparsable input falls back to 0
        int value = 0;
        try {
            value = Integer.parseInt(input.getText().toString());
        } catch (Exception unused) {
        }
        // The value is stored before refresh so the redraw shows it; text such as 12a stores 0.
        this.target.durationMs = value;
        this.refresher.refresh();
    }
}
