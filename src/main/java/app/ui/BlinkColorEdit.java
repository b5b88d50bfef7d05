/*
 * Edits a blink animation step, opcode 2, made of parallel lists of durations and LED colours, on
 * top of the fields AnimStyleBase handles. readFrom and writeTo move the step through an int array
 * after the base fields, bindViews fills the layout from the lists, readFromView reads it back,
 * and toString renders a comma-separated byte form. The two lists are expected to stay the same
 * length: writeTo and toString walk frequencies by the colour count, and readFromView rebuilds
 * frequencies to match colours.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.ztcx.saberx.R;

import app.text.StringBuilders;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.graphics.ByteStrings;

public final class BlinkColorEdit extends AnimStyleBase {


    /**
     * Two 500 ms entries by default, paired by index with the two default colours.
     */
    public List<DurationValue> frequencies = CollectionsKt.mutableListOf(
            new DurationValue[]{new DurationValue(500), new DurationValue(500)});

    public List<LedColor> colors = CollectionsKt.mutableListOf(new LedColor[]{
            new LedColor(255, 0, 0, 0), new LedColor(0, 255, 0, 0)
    });

    @Override
    public int getOpcode() {
        return 2;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_blink_color;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        int n = super.readFrom(bytes, offset);
        // The layout after the base fields is one count slot, then count durations, then count
        // packed colours; both lists are replaced, so a count of 0 leaves them empty.
        int count = bytes[n++];
        frequencies.clear();
        for (int i = 0; i < count; i++) {
            frequencies.add(new DurationValue(bytes[n++]));
        }
        colors.clear();
        for (int i = 0; i < count; i++) {
            colors.add(new LedColor(bytes[n++]));
        }
        return n;
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
         int n = super.writeTo(bytes, offset);
         // The colour list sets the count, so frequencies must hold at least as many entries; with
         // the defaults the slots are 2, 500, 500 and then the two packed colours, and the
         // returned index is five past where the base fields ended.
         int length = colors.size();
         bytes[n++] = length;
         for (int i = 0; i < length; i++) {
             bytes[n++] = frequencies.get(i).durationMs;
         }
         for (int i = 0; i < length; i++) {
             bytes[n++] =  colors.get(i).toRgbwInt();
         }

         return n;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // The form shows a single number field seeded from the first duration, or 0 when the list
        // is empty, with 0, 30000, 20 and that value passed to bindNumberField.
        ItemViewsKt.bindNumberField(view.findViewById(R.id.freq_list), R.string.tag_blink_freq, new Integer[]{0, 30000, 20,
                frequencies.size() > 0 ? frequencies.get(0).durationMs : 0
        }, null);

        ItemViewsKt.setupList(view.findViewById(R.id.color_list), colors, 2, 50);

    }


    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        EditText freqText = view.findViewById(R.id.freq_list).findViewById(R.id.integer);
        int freqValue;

        try{
            freqValue = Integer.parseInt(freqText.getText().toString());
        } catch (Exception e) {
            // Empty or non-numeric input stores -1 in every duration entry below.
            freqValue = -1;
        }

        // One frequency entry per color, all set to the entered value.
        frequencies.clear();
        // Sizing by colors keeps the count that writeTo takes from colors matched by the
        // frequencies it indexes.
        for (int i = 0, n = colors.size(); i < n; i++) {
            frequencies.add(new DurationValue(freqValue));
        }
    }

    @Override
    public String toString() {
        // After the base string this writes the count, then each duration as its low byte and next
        // byte, then each colour as red, green, blue and white masked to one byte; a 500 ms
        // duration becomes 244 and 1.
        int n = colors.size();
        String s = super.toString() + n + ",";
        for (int i = 0; i < n; i++) {
            s = ByteStrings.appendLast(StringBuilders.of(s).append(frequencies.get(i).durationMs & 0xFF).append(','),
                    (frequencies.get(i).durationMs >>> 8) & 0xFF, ',');
        }
        for (int i = 0; i < n; i++) {
            s = ByteStrings.appendLast(StringBuilders.of(s).append(colors.get(i).red & 0xFF).append(',')
                    .append(colors.get(i).green & 0xFF).append(',')
                    .append(colors.get(i).blue & 0xFF).append(','), colors.get(i).white & 0xFF, ',');
        }
        return s;
    }
}
