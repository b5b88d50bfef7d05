/*
 * Handles a tap on a ConfirmDialog button by running the matching listener callback and then
 * dismissing the dialog. An actionType of 0 means negative, and any other value is treated as
 * positive.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int actionType;
    public final ConfirmDialog dialogHolder;

    public DialogButtonClickListener(ConfirmDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialogHolder = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback runs first, so it can still read the dialog's views before dismissal.
        switch (this.actionType) {
            case 0: {
                ConfirmDialog confirmDialog = this.dialogHolder;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                confirmDialog.listener.onNegative(confirmDialog);
                Dialog dialog = confirmDialog.dialog;
                // The ConfirmDialog constructor sets the field before showing the dialog, so this
                // branch is taken whenever a button is clickable.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
            default: {
                ConfirmDialog confirmDialog = this.dialogHolder;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                confirmDialog.listener.onPositive(confirmDialog);
                Dialog dialog = confirmDialog.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
        }
    }
}
