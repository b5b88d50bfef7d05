/*
 * ConfirmDialog listener that asks whether to save the edited light on the given
 * LightEditFragment. Confirming calls saveLight; both buttons then clear the fragment's dirty
 * flag.
 */
package app.light;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.ConfirmDialog;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class SaveConfirmDialog implements ConfirmDialog.ConfirmDialogListener {
    public final LightEditFragment fragment;

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Declining discards the pending change mark without saving, so the prompt will not be
        // triggered again by the same edits.
        this.fragment.state.dirty = false;
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.fragment.saveLight();
        // The flag is cleared after saveLight returns. If saveLight throws, it stays set.
        this.fragment.state.dirty = false;
    }

    public SaveConfirmDialog(LightEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.anim_title)");
        TextView textView = (TextView) findViewById;
        Context context = this.fragment.getContext();
        // Throws if the fragment is detached and has no context, before the title text is set.
        Intrinsics.checkNotNull(context);
        textView.setText(context.getString(R.string.light_save_confirm));
    }
}
