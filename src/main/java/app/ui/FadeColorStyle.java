/*
 * Style with opcode 4 that fades through a list of colors at a set frequency. writeTo and readFrom
 * lay out the base fields, then fadeFreq, the color count and one packed RGBW int per color, in
 * the same order, so each has to change with the other. bindViews fills the edit layout from the
 * fields, readFromView copies the typed frequency back, and toString gives a byte-wise text of the
 * same data.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.ztcx.saberx.R;

import kotlin.collections.CollectionsKt;
import app.graphics.ByteStrings;
import app.text.StringBuilders;

import java.util.List;

public final class FadeColorStyle extends AnimStyleBase {
    public List<LedColor> colors;
    public int fadeFreq;

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        EditText input = view.findViewById(R.id.fade_freq).findViewById(R.id.integer);

        int freq;
        try {
            freq = Integer.parseInt(input.getText().toString());
        } catch (Exception e) {
            // Unparsable or empty text stores -1 rather than keeping the old value.
            freq = -1;
        }

        this.fadeFreq = freq;
    }

    @Override
    public String toString() {
        // fadeFreq is split into low and high bytes, so 2000 (0x7D0) prints as 208 then 7; the
        // color count is masked to one byte.
        String desc = ByteStrings.finish(new StringBuilder().append(super.toString()).append(this.fadeFreq & 255).append(',')
                .append(this.fadeFreq >>> 8 & 255).append(','), this.colors.size() & 255, ',');
        int idx = 0;

        for (int j = this.colors.size(); idx < j; ++idx) {
            desc = ByteStrings.finish(StringBuilders.of(desc).append(this.colors.get(idx).red & 255).append(',').append(this.colors.get(idx).green & 255).append(',')
                    .append(this.colors.get(idx).blue & 255).append(','), this.colors.get(idx).white & 255, ',');
        }

        return desc;
    }

    @Override
    public int writeTo(int[] bytes, int index) {
        int pos = super.writeTo(bytes, index);
        // Unlike the text form, fadeFreq takes one whole int slot here.
        bytes[pos++] = this.fadeFreq;
        bytes[pos++] = this.colors.size();
        int idx = 0;

        for (int j = this.colors.size(); idx < j; ++idx) {
            bytes[pos++] = this.colors.get(idx).toRgbwInt();
        }

        return pos;
    }

    @Override
    public int getOpcode() {
        return 4;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_fade_color;
    }

    @Override
    public int readFrom(int[] bytes, int index) {
        index = super.readFrom(bytes, index);
        this.fadeFreq = bytes[index++];
        int n = bytes[index++];
        // The list is cleared and rebuilt with n new colors, so its size follows the data and the
        // old LedColor objects are dropped.
        this.colors.clear();
        for (int i = 0; i < n; ++i) {
            this.colors.add(new LedColor(bytes[index++]));
        }

        return index;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ItemViewsKt.bindNumberField(view.findViewById(R.id.fade_freq), R.string.tag_fade_freq, new Integer[]{0, 30000, 20, this.fadeFreq}, null);
        ItemViewsKt.setupList(view.findViewById(R.id.color_list), this.colors, 2, 50);
    }

    public FadeColorStyle() {
        // Defaults are pure red, green and blue with no white, fading at 2000.
        this.colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 0), new LedColor(0, 255, 0, 0), new LedColor(0, 0, 255, 0)});
        this.fadeFreq = 2000;
    }
}
