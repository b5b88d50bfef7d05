/*
 * Sets a confirm dialog's title to the light version mismatch message; both button handlers only
 * check their argument, so confirming and cancelling behave the same.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class VersionMismatchDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final Context context;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        // The message goes into the title view; no other part of the layout is touched.
        View titleView = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.anim_title)");
        ((TextView) titleView).setText(this.context.getString(R.string.light_version_mismatch));
    }


    public VersionMismatchDialogListener(Context context) {
        this.context = context;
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
