/*
 * Holds a random-wave animation style's settings and moves them between three forms: the int array
 * slots written by writeTo and read by readFrom, the editing layout filled by bindViews and read
 * back by readFromView, and these fields. Each converter first delegates to AnimStyleBase for the
 * shared part, then handles its own eight slots or five controls. getOpcode and getLayoutRes
 * report which opcode and layout this editor uses.
 */
package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

public final class WaveRandomStyleEditor extends AnimStyleBase {
    public int minBrightness;
    /**
     * Nonzero means the reverse bit is set in the speed slot; readFrom stores only 0 or 1. Within
     * this class only readFrom changes it, since no control is bound to it.
     */
    public int reverse;
    public int waveLength = 20;
    public int maxBrightness = 100;
    public int speed = 1;
    public int waveCount = 6;

    @Override
    public int writeTo(int[] bytes, int offset) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int next = super.writeTo(bytes, offset);
        int maxBrightnessIndex = next + 1;
        bytes[next] = this.waveLength;
        int minBrightnessIndex = maxBrightnessIndex + 1;
        bytes[maxBrightnessIndex] = this.maxBrightness;
        int speedIndex = minBrightnessIndex + 1;
        bytes[minBrightnessIndex] = this.minBrightness;
        // the high bit of the speed byte carries the reverse flag
        int speedAndReverse = this.speed;
        if (this.reverse != 0) {
            // Example: speed 5 with reverse set is written as 133.
            speedAndReverse |= 0x80;
        }
        int waveCountIndex = speedIndex + 1;
        bytes[speedIndex] = speedAndReverse;
        int firstPadIndex = waveCountIndex + 1;
        bytes[waveCountIndex] = this.waveCount;
        // three zero padding bytes
        int secondPadIndex = firstPadIndex + 1;
        bytes[firstPadIndex] = 0;
        int thirdPadIndex = secondPadIndex + 1;
        bytes[secondPadIndex] = 0;
        bytes[thirdPadIndex] = 0;
        return thirdPadIndex + 1;
    }

    @Override
    public int getOpcode() {
        return 23;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_wave_random;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int next = super.readFrom(bytes, offset);
        int maxBrightnessIndex = next + 1;
        this.waveLength = bytes[next];
        int minBrightnessIndex = maxBrightnessIndex + 1;
        this.maxBrightness = bytes[maxBrightnessIndex];
        int speedIndex = minBrightnessIndex + 1;
        this.minBrightness = bytes[minBrightnessIndex];
        int speedAndReverse = bytes[speedIndex];
        // Example: a stored 133 gives reverse 1 and speed 5; a stored 5 gives reverse 0 and speed
        // 5.
        if ((speedAndReverse & 0x80) == 0) {
            this.reverse = 0;
        } else {
            this.reverse = 1;
            speedAndReverse &= 127;
        }
        this.speed = speedAndReverse;
        int waveCountIndex = speedIndex + 1;
        this.waveCount = bytes[waveCountIndex];
        return waveCountIndex + 1 + 3;
    }

    @Override
    public void bindViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindViews(view);
        View lengthView = view.findViewById(R.id.wave_len);
        Intrinsics.checkNotNullExpressionValue(lengthView, "view.findViewById(R.id.wave_len)");
        String lengthTag = view.getContext().getString(R.string.tag_wave_length);
        Intrinsics.checkNotNullExpressionValue(lengthTag, "view.context.getString(R.string.tag_wave_length)");
        ItemViewsKt.bindSeekBarSimple(lengthView, lengthTag, 100, this.waveLength, null);
        View maxBrightnessView = view.findViewById(R.id.wave_bright_max);
        Intrinsics.checkNotNullExpressionValue(maxBrightnessView, "view.findViewById(R.id.wave_bright_max)");
        String maxBrightnessTag = view.getContext().getString(R.string.tag_max_brightness);
        Intrinsics.checkNotNullExpressionValue(maxBrightnessTag, "view.context.getString(R…tring.tag_max_brightness)");
        ItemViewsKt.bindSeekBarSimple(maxBrightnessView, maxBrightnessTag, 100, this.maxBrightness, null);
        View minBrightnessView = view.findViewById(R.id.wave_bright_min);
        Intrinsics.checkNotNullExpressionValue(minBrightnessView, "view.findViewById(R.id.wave_bright_min)");
        String minBrightnessTag = view.getContext().getString(R.string.tag_min_brightness);
        Intrinsics.checkNotNullExpressionValue(minBrightnessTag, "view.context.getString(R…tring.tag_min_brightness)");
        ItemViewsKt.bindSeekBarSimple(minBrightnessView, minBrightnessTag, 100, this.minBrightness, null);
        View speedView = view.findViewById(R.id.wave_speed);
        Intrinsics.checkNotNullExpressionValue(speedView, "view.findViewById(R.id.wave_speed)");
        String speedTag = view.getContext().getString(R.string.tag_gradient_move_speed);
        Intrinsics.checkNotNullExpressionValue(speedTag, "view.context.getString(R….tag_gradient_move_speed)");
        // The speed shares its slot with the reverse bit 0x80, so it goes up to 127.
        ItemViewsKt.bindSeekBarSimple(speedView, speedTag, 127, this.speed, null);
        View countView = view.findViewById(R.id.wave_cnt);
        Intrinsics.checkNotNullExpressionValue(countView, "view.findViewById(R.id.wave_cnt)");
        String countTag = view.getContext().getString(R.string.tag_wave_count);
        Intrinsics.checkNotNullExpressionValue(countTag, "view.context.getString(R.string.tag_wave_count)");
        ItemViewsKt.bindSeekBarSimple(countView, countTag, 50, this.waveCount, null);
    }

    @Override
    public void readFromView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.readFromView(view);
        View lengthView = view.findViewById(R.id.wave_len);
        Intrinsics.checkNotNullExpressionValue(lengthView, "view.findViewById(R.id.wave_len)");
        this.waveLength = ItemViewsKt.readInputInt(lengthView);
        View maxBrightnessView = view.findViewById(R.id.wave_bright_max);
        Intrinsics.checkNotNullExpressionValue(maxBrightnessView, "view.findViewById(R.id.wave_bright_max)");
        this.maxBrightness = ItemViewsKt.readInputInt(maxBrightnessView);
        View minBrightnessView = view.findViewById(R.id.wave_bright_min);
        Intrinsics.checkNotNullExpressionValue(minBrightnessView, "view.findViewById(R.id.wave_bright_min)");
        this.minBrightness = ItemViewsKt.readInputInt(minBrightnessView);
        View speedView = view.findViewById(R.id.wave_speed);
        Intrinsics.checkNotNullExpressionValue(speedView, "view.findViewById(R.id.wave_speed)");
        this.speed = ItemViewsKt.readInputInt(speedView);
        View countView = view.findViewById(R.id.wave_cnt);
        Intrinsics.checkNotNullExpressionValue(countView, "view.findViewById(R.id.wave_cnt)");
        this.waveCount = ItemViewsKt.readInputInt(countView);
    }
}
