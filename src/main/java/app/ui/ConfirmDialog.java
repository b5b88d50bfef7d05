/*
 * Builds and immediately shows a non-cancelable AlertDialog from a caller's layout, with a
 * two-button bar appended to it. All the work happens in the constructor. The layout is inflated,
 * the button bar is added into its root, and the listener's bindView fills in the content. Then
 * each button is either labelled and wired to DialogButtonClickListener or hidden. That listener
 * calls onNegative or onPositive and then dismisses the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog wrapper that manages AlertDialog display,
 * view inflation via a custom layout, button binding,
 * and lifecycle callbacks through a listener.
 */
public final class ConfirmDialog {

    public final ConfirmDialogListener listener;
    /**
     * Assigned at the end of the constructor, before show, so it is already set by the time any
     * button can be tapped.
     */
    public Dialog dialog;
    public View view;

    /**
     * bindView runs once, inside the constructor. onNegative and onPositive run when their button
     * is clicked, just before the dialog is dismissed.
     */
    public interface ConfirmDialogListener {
        void bindView(ConfirmDialog confirmDialog, View view);
        void onPositive(ConfirmDialog confirmDialog);
        void onNegative(ConfirmDialog confirmDialog);
    }

    public ConfirmDialog(Context context,
                         int layoutRes,
                         int negativeBtnRes,
                         int positiveBtnRes,
                         ConfirmDialogListener listener) {
        TextView negative;
        TextView positive;
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = listener;
        View inflated = View.inflate(context, layoutRes, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(context,layout,null)");
        this.view = inflated;
        // The button bar is inflated into the layout's root, so that root must be a ViewGroup or
        // the cast fails.
        View.inflate(context, R.layout.custom_dialog_button_bar, (ViewGroup) inflated);
        inflated.setBackground(context.getResources().getDrawable(R.drawable.bg_list_item_shape));
        // This runs before the dialog field is set, so calling dismiss from bindView would throw.
        listener.bindView(this, inflated);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogStyle);
        // Back presses and outside taps do not close it; only a button or dismiss() does.
        builder.setCancelable(false);
        builder.setView(inflated);

        // A button without a text resource is hidden
        View negView = inflated.findViewById(R.id.btn1);
        Intrinsics.checkNotNullExpressionValue(negView,
                "view.findViewById(R.id.btn1)");
        negative = (TextView) negView;
        // A value of 0 or less means no button. The hidden button is GONE, so it takes no
        // space in the bar.
        if (negativeBtnRes > 0) {
            negative.setText(context.getText(negativeBtnRes));
            // 0 selects the negative branch of DialogButtonClickListener.
            negative.setOnClickListener(new DialogButtonClickListener(this, 0));
        } else {
            negative.setVisibility(View.GONE);
        }

        View posView = inflated.findViewById(R.id.btn2);
        Intrinsics.checkNotNullExpressionValue(posView,
                "view.findViewById(R.id.btn2)");
        positive = (TextView) posView;
        if (positiveBtnRes > 0) {
            positive.setText(context.getText(positiveBtnRes));
            // 1 falls into that listener's default branch, the positive one.
            positive.setOnClickListener(new DialogButtonClickListener(this, 1));
        } else {
            positive.setVisibility(View.GONE);
        }

        dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        // Callers get an already visible dialog from the constructor, with no separate show call.
        dialog.show();
    }

    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        dialog.dismiss();
    }
}
