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
        ((TextView) findViewById).setVisibility(8);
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
        DurationValue durationValue = this.target;
        View contentView = dialog.view;
        Intrinsics.checkNotNullParameter(contentView, "view");
        View findViewById = contentView.findViewById(R.id.input);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.input)");
        TextView input = (TextView) findViewById;
        // unparsable input falls back to 0
        int i = 0;
        try {
            String obj = input.getText().toString();
            i = Integer.parseInt(obj);
        } catch (Exception unused) {
        }
        durationValue.durationMs = i;
        // The refresh is needed so lists showing this value redraw it.
        this.refresher.refresh();
    }
}
