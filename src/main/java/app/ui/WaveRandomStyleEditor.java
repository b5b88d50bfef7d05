package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Random-wave animation style. Each record takes eight slots after the base fields: five values,
 * the speed/reverse slot, and three zero pad slots.
 */
public final class WaveRandomStyleEditor extends AnimStyleBase {
    public int minBrightness;
    public int reverse;
    public int waveLength = 20;
    public int maxBrightness = 100;
    public int speed = 1;
    public int waveCount = 6;

    /**
     * Writes waveLength, maxBrightness, minBrightness, speed with reverse, waveCount, then three
     * zeros, and returns the index past the padding. The order must match readFrom.
     */
    @Override
    public int writeTo(int[] bytes, int i) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int next = super.writeTo(bytes, i);
        int next2 = next + 1;
        bytes[next] = this.waveLength;
        int nextScheme = next2 + 1;
        bytes[next2] = this.maxBrightness;
        int nextScheme2 = nextScheme + 1;
        bytes[nextScheme] = this.minBrightness;
        // the high bit of the speed byte carries the reverse flag
        int revBit = this.speed;
        if (this.reverse != 0) {
            revBit |= 0x80;
        }
        int afterRevBit = nextScheme2 + 1;
        bytes[nextScheme2] = revBit;
        int afterWaveCount = afterRevBit + 1;
        bytes[afterRevBit] = this.waveCount;
        // three zero padding bytes
        int afterPad = afterWaveCount + 1;
        bytes[afterWaveCount] = 0;
        int afterPad2 = afterPad + 1;
        bytes[afterPad] = 0;
        bytes[afterPad2] = 0;
        return afterPad2 + 1;
    }

    @Override
    public int getOpcode() {
        return 23;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_wave_random;
    }

    /**
     * Reads in writeTo order and skips the three pad slots without checking them.
     */
    @Override
    public int readFrom(int[] bytes, int i) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int next = super.readFrom(bytes, i);
        int next2 = next + 1;
        this.waveLength = bytes[next];
        int nextScheme = next2 + 1;
        this.maxBrightness = bytes[next2];
        int nextScheme2 = nextScheme + 1;
        this.minBrightness = bytes[nextScheme];
        int revBit = bytes[nextScheme2];
        // Any nonzero reverse was written as the flag, so it reads back as 1.
        if ((revBit & 0x80) == 0) {
            this.reverse = 0;
        } else {
            this.reverse = 1;
            revBit &= 127;
        }
        this.speed = revBit;
        int afterRevBit = nextScheme2 + 1;
        this.waveCount = bytes[afterRevBit];
        return afterRevBit + 1 + 3;
    }

    /**
     * Fills each control from the current fields. readFromView reads the same ids back.
     */
    @Override
    public void bindViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindViews(view);
        View view2 = view.findViewById(R.id.wave_len);
        Intrinsics.checkNotNullExpressionValue(view2, "view.findViewById(R.id.wave_len)");
        String string = view.getContext().getString(R.string.tag_wave_length);
        Intrinsics.checkNotNullExpressionValue(string, "view.context.getString(R.string.tag_wave_length)");
        ItemViewsKt.bindSeekBarSimple(view2, string, 100, this.waveLength, null);
        View view4 = view.findViewById(R.id.wave_bright_max);
        Intrinsics.checkNotNullExpressionValue(view4, "view.findViewById(R.id.wave_bright_max)");
        String string2 = view.getContext().getString(R.string.tag_max_brightness);
        Intrinsics.checkNotNullExpressionValue(string2, "view.context.getString(R…tring.tag_max_brightness)");
        ItemViewsKt.bindSeekBarSimple(view4, string2, 100, this.maxBrightness, null);
        View view6 = view.findViewById(R.id.wave_bright_min);
        Intrinsics.checkNotNullExpressionValue(view6, "view.findViewById(R.id.wave_bright_min)");
        String string3 = view.getContext().getString(R.string.tag_min_brightness);
        Intrinsics.checkNotNullExpressionValue(string3, "view.context.getString(R…tring.tag_min_brightness)");
        ItemViewsKt.bindSeekBarSimple(view6, string3, 100, this.minBrightness, null);
        View view8 = view.findViewById(R.id.wave_speed);
        Intrinsics.checkNotNullExpressionValue(view8, "view.findViewById(R.id.wave_speed)");
        String string4 = view.getContext().getString(R.string.tag_gradient_move_speed);
        Intrinsics.checkNotNullExpressionValue(string4, "view.context.getString(R….tag_gradient_move_speed)");
        // The speed shares its slot with the reverse bit 0x80, so it goes up to 127.
        ItemViewsKt.bindSeekBarSimple(view8, string4, 127, this.speed, null);
        View view10 = view.findViewById(R.id.wave_cnt);
        Intrinsics.checkNotNullExpressionValue(view10, "view.findViewById(R.id.wave_cnt)");
        String string5 = view.getContext().getString(R.string.tag_wave_count);
        Intrinsics.checkNotNullExpressionValue(string5, "view.context.getString(R.string.tag_wave_count)");
        ItemViewsKt.bindSeekBarSimple(view10, string5, 50, this.waveCount, null);
    }

    /**
     * Overwrites every field, including waveCount, from the controls bound in bindViews.
     */
    @Override
    public void readFromView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.readFromView(view);
        View findViewById = view.findViewById(R.id.wave_len);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.wave_len)");
        this.waveLength = ItemViewsKt.readInputInt(findViewById);
        View findViewById2 = view.findViewById(R.id.wave_bright_max);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.wave_bright_max)");
        this.maxBrightness = ItemViewsKt.readInputInt(findViewById2);
        View findViewById3 = view.findViewById(R.id.wave_bright_min);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.wave_bright_min)");
        this.minBrightness = ItemViewsKt.readInputInt(findViewById3);
        View findViewById4 = view.findViewById(R.id.wave_speed);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.wave_speed)");
        this.speed = ItemViewsKt.readInputInt(findViewById4);
        View findViewById5 = view.findViewById(R.id.wave_cnt);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.wave_cnt)");
        this.waveCount = ItemViewsKt.readInputInt(findViewById5);
    }
}
