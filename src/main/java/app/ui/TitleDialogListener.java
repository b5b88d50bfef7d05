/*
 * Sets a confirm dialog's title from a string resource id given at construction; neither button
 * handler does anything beyond checking its argument.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class TitleDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final Context context;
    /**
     * Resolved through the context each time bindView runs, so it must be a valid string resource
     * id.
     */
    public final int titleResId;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View titleView = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.anim_title)");
        ((TextView) titleView).setText(this.context.getString(this.titleResId));
    }


    public TitleDialogListener(Context context, int titleResId) {
        this.context = context;
        this.titleResId = titleResId;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
