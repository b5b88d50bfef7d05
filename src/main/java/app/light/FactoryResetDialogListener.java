/*
 * Supplies the confirmation dialog for a factory reset, which MoreItemClickListener builds for the
 * second entry of the more page. bindView sets the dialog's title text, and only onPositive
 * reaches the host.
 */
package app.light;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.ui.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Confirmation for factory reset: the positive button calls host.factoryReset(), the negative one
 * does nothing.
 */
public final class FactoryResetDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final MoreFragment fragment;

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.fragment.host.factoryReset();
    }

    public FactoryResetDialogListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.anim_title)");
        TextView textView = (TextView) findViewById;
        // The fragment must still be attached when the dialog binds; otherwise getContext is null
        // and the check throws.
        Context context = this.fragment.getContext();
        Intrinsics.checkNotNull(context);
        textView.setText(context.getString(R.string.factory_reset_confirm));
    }
}
