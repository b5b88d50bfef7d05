/*
 * Fills a ConfirmDialog with an effect's title and help text, both looked up by the effect's
 * opcode; the buttons do nothing beyond the dialog's own dismissal.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class EffectInfoDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final Context context;
    public final AnimStyleBase effect;

    @Override
    public void bindView(ConfirmDialog confirmDialog, View view) {
        int faqRes;
        Intrinsics.checkNotNullParameter(confirmDialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) view.findViewById(R.id.anim_title)).setText(this.context.getString(AnimStyleBase.factory.getTagResId(this.effect.getOpcode())));
        TextView messageView = (TextView) view.findViewById(R.id.message);
        // A linear scan of styleEntries follows: the first entry whose id equals this opcode
        // supplies the help string.
        int opcode = this.effect.getOpcode();
        // Falls back to the generic FAQ text when no entry matches the opcode
        Iterator<AnimStyleBase.AnimStyleFactory.StyleEntry> it = AnimStyleBase.styleEntries.iterator();
        while (true) {
            if (!it.hasNext()) {
                faqRes = R.string.anim_faq_object;
                break;
            }
            AnimStyleBase.AnimStyleFactory.StyleEntry styleEntry = it.next();
            if (styleEntry.id == opcode) {
                faqRes = styleEntry.faqResId;
                break;
            }
        }
        messageView.setText(this.context.getString(faqRes));
    }

    /**
     * Nothing to do here; ConfirmDialog's button handler dismisses the dialog after this returns.
     */
    @Override
    public void onPositive(ConfirmDialog confirmDialog) {
        Intrinsics.checkNotNullParameter(confirmDialog, "dialog");
    }

    @Override
    public void onNegative(ConfirmDialog confirmDialog) {
        Intrinsics.checkNotNullParameter(confirmDialog, "dialog");
    }

    public EffectInfoDialogListener(Context context, AnimStyleBase effect) {
        this.context = context;
        this.effect = effect;
    }
}
