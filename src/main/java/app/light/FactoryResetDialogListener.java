package app.light;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.ui.CustomDialog;
import e3.e_2;

/**
 * Confirmation for factory reset: the positive button calls repo.stop(), the negative one does
 * nothing.
 */
public final class FactoryResetDialogListener implements CustomDialog.DialogListener {
    public final MoreFragment fragment;

    @Override
    public void onNegative(CustomDialog dialog) {
        e_2.m(dialog, "dialog");
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        e_2.m(dialog, "dialog");
        this.fragment.repo.stop();
    }

    public FactoryResetDialogListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public void bindView(CustomDialog dialog, View view) {
        e_2.m(dialog, "dialog");
        e_2.m(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        e_2.k(findViewById, "view.findViewById(R.id.anim_title)");
        TextView textView = (TextView) findViewById;
        Context context = this.fragment.getContext();
        e_2.j(context);
        textView.setText(context.getString(R.string.factory_reset_confirm));
    }
}
