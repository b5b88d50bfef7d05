/*
 * Edits a breathing animation step, opcode 5: a period in freq, a start and an end brightness, and
 * an extra2 value that no view edits. writeTo and readFrom carry each value in one int slot. The
 * form binds freq to a number field and both brightness values to seek bars given 100. toString
 * spreads freq over two bytes and extra2 over four.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ztcx.saberx.R;

import app.graphics.ByteStrings;

public final class BreathEdit extends AnimStyleBase {


    public int freq = 2000;

    public int brightnessStart = 100;

    public int brightnessEnd;

    public int extra2;


    @Override
    public int getOpcode() {
        return 5;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_breath;
    }

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        EditText freqText = view.findViewById(R.id.breath_freq).findViewById(R.id.integer);
        int freqValue;

        try{
            freqValue = Integer.parseInt(freqText.getText().toString());
        } catch (Exception e) {
            // A blank or non-numeric period is stored as -1, while the brightness fields below
            // fall back to 0.
            freqValue = -1;
        }

        freq = freqValue;
        TextView startText = view.findViewById(R.id.breath_brightness_s).findViewById(R.id.input);
        int startValue;
        try {
            startValue = Integer.parseInt(startText.getText().toString());
        } catch (Exception e) {
            startValue = 0;
        }
        brightnessStart = startValue;
        TextView endText = view.findViewById(R.id.breath_brightness_e).findViewById(R.id.input);

        int endValue;
        try {
            endValue = Integer.parseInt(endText.getText().toString());
        } catch (Exception e) {
            endValue = 0;
        }

        brightnessEnd = endValue;
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        int n = super.writeTo(bytes, offset);
        // Four slots after the base fields, in the order readFrom reads them.
        bytes[n++] = freq;
        bytes[n++] = brightnessStart;
        bytes[n++] = brightnessEnd;
        bytes[n++] = extra2;
        return n;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        int n = super.readFrom(bytes, offset);
        freq = bytes[n++];
        brightnessStart = bytes[n++];
        brightnessEnd = bytes[n++];
        // extra2 is only ever set here, never from the form, so it round-trips unchanged.
        extra2 = bytes[n++];
        return n;
    }


    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        ItemViewsKt.bindNumberField(view.findViewById(R.id.breath_freq), R.string.tag_breath_freq, new Integer[]{0, 30000, 20,
                freq
        }, null);
        ItemViewsKt.bindSeekBarSimple(view.findViewById(R.id.breath_brightness_s), view.getContext().getString(R.string.tag_breath_brightness1), 100, brightnessStart, null);
        ItemViewsKt.bindSeekBarSimple(view.findViewById(R.id.breath_brightness_e), view.getContext().getString(R.string.tag_breath_brightness2), 100, brightnessEnd, null);
    }

    @Override
    public String toString() {
        // After the base string this writes freq as low and high byte, each brightness as one
        // byte, then extra2 low byte first across four bytes, the last going to
        // ByteStrings.appendLast; with the defaults freq 2000 gives 208 and 7, brightnessStart
        // 100, brightnessEnd 0, and extra2 four zeros.
        return ByteStrings.appendLast(new StringBuilder().append(super.toString())
                .append(freq & 0xFF).append(',')
                .append((freq >>> 8) & 0xFF).append(',')
                .append(brightnessStart & 0xFF).append(',')
                .append(brightnessEnd & 0xFF).append(',')
                .append(extra2 & 0xFF).append(',')
                .append((extra2 >>> 8) & 0xFF).append(',')
                .append((extra2 >>> 16) & 0xFF).append(','), (extra2 >>> 24) & 0xFF, ',');
    }
}
