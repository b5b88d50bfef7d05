/*
 * Edits a random-position animation step, opcode 9, with a position, a length and a frequency.
 * writeTo and readFrom keep the order position, length, freq after the base fields, though the
 * form is read in a different order. bindViews uses two seek bars and a number field. toString
 * emits position and length as two bytes each and freq as four.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.graphics.ByteStrings;

public final class RandomPosEdit extends AnimStyleBase {


    public int length = 100;

    public int freq = 1000;

    public int position;
    @Override
    public int getOpcode() {
        return 9;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_random_pos;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        int n = super.readFrom(bytes, offset);
        position = bytes[n++];
        length = bytes[n++];
        freq = bytes[n++];
        return n;
    }

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        TextView lengthText =  view.findViewById(R.id.random_length).findViewById(R.id.input);
        int lengthValue;
        try {
            lengthValue = Integer.parseInt(lengthText.getText().toString());
        } catch (Exception e) {
            // Blank or non-numeric length and position fall back to 0, while the frequency below
            // falls back to -1.
            lengthValue = 0;
        }
        length = lengthValue;
        TextView positionText =  view.findViewById(R.id.random_position).findViewById(R.id.input);
        int positionValue;
        try {
            positionValue = Integer.parseInt(positionText.getText().toString());
        } catch (Exception e) {
            positionValue = 0;
        }
        position = positionValue;
        EditText freqText = view.findViewById(R.id.random_freq).findViewById(R.id.integer);
        int freqValue;
        try{
            freqValue = Integer.parseInt(freqText.getText().toString());
        } catch (Exception e) {
            freqValue = -1;
        }
        freq = freqValue;
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        int n = super.writeTo(bytes, offset);
        // The order must match readFrom: position, length, freq.
        bytes[n++] = position;
        bytes[n++] = length;
        bytes[n++] = freq;
        return n;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ItemViewsKt.bindSeekBarSimple(view.findViewById(R.id.random_length), view.getContext().getString(R.string.tag_random_length), 100, length, null);
        ItemViewsKt.bindSeekBarSimple(view.findViewById(R.id.random_position), view.getContext().getString(R.string.tag_random_position), 100, position, null);
        ItemViewsKt.bindNumberField(view.findViewById(R.id.random_freq), R.string.tag_random_freq, new Integer[]{0, 30000, 20,
                freq
        }, null);

    }

    @Override
    public String toString() {
        // Each value is split low byte first with shifts and masks; default length 100 gives 100
        // and 0, and freq 1000 gives 232, 3, 0, 0, with the final byte passed to
        // ByteStrings.appendLast.
        return ByteStrings.appendLast(new StringBuilder().append(super.toString())
                .append(position & 0xFF).append(',')
                .append((position >>> 8) & 0xFF).append(',')
                .append(length & 0xFF).append(',')
                .append((length >>> 8) & 0xFF).append(',')
                .append(freq & 0xFF).append(',')
                .append((freq >>> 8) & 0xFF).append(',')
                .append((freq >>> 16) & 0xFF).append(','), (freq >>> 24) & 0xFF, ',');
    }
}
