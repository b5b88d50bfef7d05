/*
 * Sets the help dialog's title to the color-selection FAQ text; both button handlers only check
 * their argument and do nothing else.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class FaqDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final Context context;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View titleView = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.anim_title)");
        ((TextView) titleView).setText(this.context.getString(R.string.color_select_faq));
    }


    public FaqDialogListener(Context context) {
        this.context = context;
    }

    /**
     * Neither button changes any state; the dialog carries only its title text.
     */
    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
