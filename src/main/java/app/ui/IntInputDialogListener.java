package app.ui;

import android.view.View;
import android.widget.TextView;

import com.light.lightapk.MainActivity;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog that edits one DurationValue and then refreshes the given listener.
 */
public final class IntInputDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final DurationValue target;
    public final MainActivity.RefreshListener refresher;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        // The slider is bound over 0..100 and starts at the current durationMs.
        ItemViewsKt.bindSeekBarWithRange(view, "", 0, 100, this.target.durationMs, "", null);
        View findViewById = view.findViewById(R.id.tag);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tag)");
        findViewById.setVisibility(View.GONE);
    }


    public IntInputDialogListener(DurationValue durationValue, MainActivity.RefreshListener refreshListener) {
        this.target = durationValue;
        this.refresher = refreshListener;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        View contentView = dialog.view;
        Intrinsics.checkNotNullParameter(contentView, "view");
        View findViewById = contentView.findViewById(R.id.input);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.input)");
        TextView input = (TextView) findViewById;
        // unparsable input falls back to 0
        int value = 0;
        try {
            value = Integer.parseInt(input.getText().toString());
        } catch (Exception unused) {
        }
        this.target.durationMs = value;
        // The refresh is needed so lists showing this value redraw it.
        this.refresher.refresh();
    }
}
