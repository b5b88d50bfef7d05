/*
 * Builds the expected sound file path from the number typed into the audio setting's input view,
 * and writes it into hintView each time accept is called. The setting view comes from
 * audioSetHolder, a reference shared with OverrideSettingCallback, which fills it in bindView
 * before the first call. isOut chooses whether the path names the preon or the Pstoff file.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the path of the preon or pstoff sound file that matches the number entered in the audio setting.
 */
public final class AudioFileHintUpdater implements IntCallback {
    public final TextView hintView;
    public final boolean isOut;
    public final Context context;
    public final String folder;
    /**
     * Read on every call instead of captured once, so the updater sees whatever view the dialog
     * stored after this object was built.
     */
    public final Ref.ObjectRef<View> audioSetHolder;

    @Override
    public void accept(int value) {
        // Starts at 0, so an empty or non-numeric input still gives a complete path ending in
        // "(0).wav".
        int number = 0;
        StringBuilder builder;
        TextView input;
        // The two branches differ only in the file name written after the folder: "preon" when
        // true, "Pstoff" when false.
        if (isOut) {
            builder = new StringBuilder();
            builder.append(context.getString(R.string.preon_audio_setting_hint));
            builder.append('/');
            builder.append(folder);
            builder.append("/preon (");
            View audioSetView = audioSetHolder.element;
            // If this runs before the holder is filled, it throws an uninitialized property
            // exception instead of building a path.
            if (audioSetView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioSetView");
                throw null;
            }
            Intrinsics.checkNotNullParameter(audioSetView, "view");
            View inputView = audioSetView.findViewById(R.id.input);
            Intrinsics.checkNotNullExpressionValue(inputView, "view.findViewById(R.id.input)");
            input = (TextView) inputView;
        } else {
            builder = new StringBuilder();
            builder.append(context.getString(R.string.preon_audio_setting_hint));
            builder.append('/');
            builder.append(folder);
            builder.append("/Pstoff (");
            View audioSetView = audioSetHolder.element;
            if (audioSetView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioSetView");
                throw null;
            }
            Intrinsics.checkNotNullParameter(audioSetView, "view");
            View inputView = audioSetView.findViewById(R.id.input);
            Intrinsics.checkNotNullExpressionValue(inputView, "view.findViewById(R.id.input)");
            input = (TextView) inputView;
        }
        try {
            // The number shown comes from the input view's text; the accept argument plays no part
            // in the hint.
            number = Integer.parseInt(input.getText().toString());
        } catch (Exception e) {
            // Not a number: keeps 0
        }
        // E.g. folder "font1", isOut true and input "7" give the hint string followed by
        // "/font1/preon (7).wav".
        hintView.setText(builder.append(number).append(").wav").toString());
    }

    public AudioFileHintUpdater(TextView hintView, boolean isOut, Context context, String folder, Ref.ObjectRef<View> audioSetHolder) {
        this.hintView = hintView;
        this.isOut = isOut;
        this.context = context;
        this.folder = folder;
        this.audioSetHolder = audioSetHolder;
    }
}
