/*
 * A fixed dialog listener. bindView fills in the title once the dialog's view exists. The negative
 * and positive callbacks only check their argument, so neither button triggers anything from here.
 */
package app.light;

import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ConfirmDialog;

/**
 * Listener for the waiting dialog created after a bind starts. It only sets the title; both
 * buttons do nothing.
 */
public final class BindWaitDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        // Each check throws NullPointerException on a null argument, before the title is touched.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) view.findViewById(R.id.anim_title)).setText(R.string.device_binding);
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
