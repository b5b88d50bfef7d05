/*
 * Animation style with one extra parameter, swingLength, stored after the AnimStyleBase fields
 * under opcode 0x13. It moves that value between the edit layout, an int array and a text form.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ztcx.saberx.R;

public final class SwingLengthStyle extends AnimStyleBase {
    public int swingLength = 100;

    @Override
    public void readFromView(View v) {
        super.readFromView(v);
        TextView edit = v.findViewById(R.id.min_length).findViewById(R.id.input);
        try {
            // Empty or non-numeric text stores 0 rather than keeping the previous value.
            swingLength = Integer.parseInt(edit.getText().toString());
        } catch (Exception e) {
            swingLength = 0;
        }
    }

    @Override
    public int writeTo(@NonNull int[] b, int offset) {
        offset = super.writeTo(b, offset);
        // writeTo and readFrom must use the same slot order so that a written array reads back
        // unchanged; each returns the offset just past its slot.
        b[offset++] = swingLength;
        return offset;
    }

    @Override
    public int getOpcode() {
        return 0x13;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_swing_length;
    }

    @Override
    public int readFrom(@NonNull int[] b, int offset) {
        offset = super.readFrom(b, offset);
        swingLength = b[offset++];
        return offset;
    }

    @Override
    public void bindViews(@NonNull View v) {
        super.bindViews(v);
        View view = v.findViewById(R.id.min_length);
        String tag = v.getContext().getString(R.string.tag_min_length);
        ItemViewsKt.bindSeekBarSimple(view, tag, 100, swingLength, null);
    }

    @Override
    public String toString() {
        // Emits the low two bytes, low byte first: 300 gives 44,1,.
        return super.toString()
                + (swingLength & 0xff) + ',' + (swingLength >>> 8 & 0xff) + ',';
    }
}
