package app.light;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.CustomDialog;
import com.ztcx.saberx.R;
import e3.e_2;

/**
 * Save prompt for the edited light. Both buttons clear state.dirty; only the positive one saves
 * first.
 */
public final class SaveConfirmDialog implements CustomDialog.DialogListener {
    public final LightEditFragment fragment;

    @Override
    public void onNegative(CustomDialog dialog) {
        e_2.m(dialog, "dialog");
        this.fragment.state.dirty = false;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        e_2.m(dialog, "dialog");
        // saveLight runs before the flag is cleared, so if it throws, dirty stays set.
        this.fragment.saveLight();
        this.fragment.state.dirty = false;
    }

    public SaveConfirmDialog(LightEditFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void bindView(CustomDialog dialog, View view) {
        e_2.m(dialog, "dialog");
        e_2.m(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        e_2.k(findViewById, "view.findViewById(R.id.anim_title)");
        TextView textView = (TextView) findViewById;
        Context context = this.fragment.j();
        e_2.j(context);
        textView.setText(context.getString(R.string.light_save_confirm));
    }
}
