/*
 * Edits a hump-flicker animation step, opcode 26, whose only own value is width, written and read
 * as one int slot after the base fields and edited through a seek bar.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

public final class HumpFlickerEdit extends AnimStyleBase {

    public int width = 50;

    @Override
    public int getOpcode() {
        return 26;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_hump_flicker;
    }

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        TextView textView = view.findViewById(R.id.width).findViewById(R.id.input);
        int widthValue;
        try {
            widthValue = Integer.parseInt(textView.getText().toString());
        } catch (Exception e) {
            // Unparsable text stores width 0, below the 1 that starts the seek bar's range.
            widthValue = 0;
        }
        width = widthValue;
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        int n = super.writeTo(bytes, offset);
        bytes[n++] = width;
        return n;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        int n = super.readFrom(bytes, offset);
        width = bytes[n++];
        return n;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // The seek bar is given the range 1 to 100 with an empty suffix, and a literal label
        // instead of a string resource.
        ItemViewsKt.bindSeekBarWithRange(view.findViewById(R.id.width), "宽度:", 1, 100, width, "", null);
    }
}
