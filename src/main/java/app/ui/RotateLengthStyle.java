/*
 * An animation style with opcode 20 that adds one value, minLength, after the base fields.
 * minLength is read from the min_length input, written into the frame array in the slot after the
 * base fields, and read back from that same slot. So writeTo and readFrom must stay in step with
 * each other and with AnimStyleBase.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.graphics.ByteStrings;

public final class RotateLengthStyle extends AnimStyleBase {


    /**
     * Stays 100 until a view or frame data replaces it.
     */
    public int minLength = 100;

    @Override
    public int getOpcode() {
        return 20;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_swing_length;
    }

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        TextView textView = view.findViewById(R.id.min_length).findViewById(R.id.input);
        int minValue;

        try {
            minValue = Integer.parseInt(textView.getText().toString());
        } catch (Exception e) {
            minValue = 0;
        }
        minLength = minValue;
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        // The base returns the next free index; minLength takes that slot and the index after it
        // is returned. If the base ends at 7, minLength goes to index 7 and 8 is returned.
        int n = super.writeTo(bytes, offset);
        bytes[n++] = minLength;
        return n;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        int n = super.readFrom(bytes, offset);
        minLength = bytes[n++];
        return n;
    }


    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ItemViewsKt.bindSeekBarSimple(view.findViewById(R.id.min_length), view.getContext().getString(R.string.tag_min_length), 100, minLength, null);
    }

    @Override
    public String toString() {
        return ByteStrings.appendLast(new StringBuilder().append(super.toString())
                .append(minLength & 0xFF).append(','), (minLength >>> 8) & 0xFF, ',');
    }
}
