/*
 * Fills and reads the override dialog shown through ConfirmDialog for the out or in sound.
 * bindView finds the audio setting and override setting views and stores them in two Ref.ObjectRef
 * holders shared with AudioFileHintUpdater. It wires the audio number control to that updater, so
 * the file hint follows the number, and resets the override switch to off. onPositive later reads
 * the switch and the typed number through the same holders and hands both to resultCallback. It
 * relies on bindView having run first, which the ConfirmDialog constructor ensures.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class OverrideSettingCallback implements ConfirmDialog.ConfirmDialogListener {

    public final boolean isOut;
    /**
     * A shared mutable reference: this class writes it in bindView, and AudioFileHintUpdater reads
     * it on every update.
     */
    public final Ref.ObjectRef<View> audioSetHolder;
    public final Ref.ObjectRef<View> overrideSetHolder;
    public final Context context;
    public final String folder;
    public final BoolIntCallback resultCallback;

    @Override
    public void bindView(ConfirmDialog confirmDialog, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View overrideHint = view.findViewById(R.id.override_setting_hint);
        Intrinsics.checkNotNullExpressionValue(overrideHint, "view.findViewById(R.id.override_setting_hint)");
        ((TextView) overrideHint).setText(this.isOut ? R.string.override_out_confirm_content : R.string.override_in_confirm_content);
        View audioHint = view.findViewById(R.id.audio_setting_hint);
        Intrinsics.checkNotNullExpressionValue(audioHint, "view.findViewById(R.id.audio_setting_hint)");
        TextView audioSetHint = (TextView) audioHint;
        View audioSetting = view.findViewById(R.id.audio_setting);
        Intrinsics.checkNotNullExpressionValue(audioSetting, "view.findViewById(R.id.audio_setting)");
        // Filled before the updater is built, so the updater's first call already finds the view.
        this.audioSetHolder.element = audioSetting;
        View overrideSetting = view.findViewById(R.id.override_setting);
        Intrinsics.checkNotNullExpressionValue(overrideSetting, "view.findViewById(R.id.override_setting)");
        this.overrideSetHolder.element = overrideSetting;
        View audioSetView = this.audioSetHolder.element;
        if (audioSetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioSetView");
            throw null;
        }
        Intrinsics.checkNotNull(audioSetView);
        AudioFileHintUpdater hintUpdater = new AudioFileHintUpdater(audioSetHint, this.isOut, this.context, this.folder, this.audioSetHolder);
        // hintUpdater is the control's change callback; it reads the number from the input view
        // itself rather than from its argument.
        ItemViewsKt.bindSeekBarWithTag(audioSetView, R.string.audio_no, 1, 50, 1, "", hintUpdater);
        // The first value sets no progress change, so the hint is drawn for it here.
        hintUpdater.accept(0);
        View overrideSetView = this.overrideSetHolder.element;
        if (overrideSetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overrideSetView");
            throw null;
        }
        Intrinsics.checkNotNull(overrideSetView);
        int labelRes = this.isOut ? R.string.override_out_confirm : R.string.override_in_confirm;
        Intrinsics.checkNotNullParameter(overrideSetView, "view");
        View tagView = overrideSetView.findViewById(R.id.tag);
        Intrinsics.checkNotNullExpressionValue(tagView, "view.findViewById(R.id.tag)");
        ((TextView) tagView).setText(overrideSetView.getContext().getString(labelRes));
        View checkbox = overrideSetView.findViewById(R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkbox, "view.findViewById(R.id.checkbox)");
        ((Switch) checkbox).setChecked(false);
    }

    @Override
    public void onPositive(ConfirmDialog confirmDialog) {
        int inputValue;
        Intrinsics.checkNotNullParameter(confirmDialog, "dialog");
        // Throws if bindView has not stored the views yet; with ConfirmDialog this cannot happen,
        // because bindView runs in its constructor.
        View overrideSetView = this.overrideSetHolder.element;
        if (overrideSetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overrideSetView");
            throw null;
        }
        Intrinsics.checkNotNullParameter(overrideSetView, "view");
        View checkbox = overrideSetView.findViewById(R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkbox, "view.findViewById(R.id.checkbox)");
        boolean isChecked = ((Switch) checkbox).isChecked();
        View audioSetView = this.audioSetHolder.element;
        if (audioSetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioSetView");
            throw null;
        }
        Intrinsics.checkNotNullParameter(audioSetView, "view");
        View input = audioSetView.findViewById(R.id.input);
        Intrinsics.checkNotNullExpressionValue(input, "view.findViewById(R.id.input)");
        TextView inputText = (TextView) input;
        try {
            inputValue = Integer.parseInt(inputText.getText().toString());
        } catch (Exception e) {
            // Not a number: falls back to 0
            inputValue = 0;
        }
        // E.g. the switch on and the input "12" give onResult(true, 12); an empty input gives 0 as
        // the number.
        this.resultCallback.onResult(isChecked, inputValue);
    }

    public OverrideSettingCallback(boolean isOut, Ref.ObjectRef<View> audioSetHolder, Ref.ObjectRef<View> overrideSetHolder, Context context, String folder, BoolIntCallback resultCallback) {
        this.isOut = isOut;
        this.audioSetHolder = audioSetHolder;
        this.overrideSetHolder = overrideSetHolder;
        this.context = context;
        this.folder = folder;
        this.resultCallback = resultCallback;
    }

    /**
     * resultCallback is not called when the negative button is used.
     */
    @Override
    public void onNegative(ConfirmDialog confirmDialog) {
        Intrinsics.checkNotNullParameter(confirmDialog, "dialog");
    }
}
