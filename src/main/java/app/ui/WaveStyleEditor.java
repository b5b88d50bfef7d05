/*
 * Holds a wave animation style's settings and converts them between the int array slots written by
 * writeTo and read by readFrom, the layout controls filled by bindViews and read by readFromView,
 * and its fields. Both converters call AnimStyleBase first for the shared part, then handle four
 * slots of their own with no padding. The direction travels as the top bit of the speed slot, and
 * getOpcode and getLayoutRes report which opcode and layout this editor uses.
 */
package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

public final class WaveStyleEditor extends AnimStyleBase {
    /**
     * Index of the selected move direction in the radio group; any nonzero value is sent as the
     * set bit and reads back as 1.
     */
    public int direction;
    public int waveLength = 45;
    public int maxBrightness = 100;
    public int minBrightness = 10;
    public int speed = 1;

    @Override
    public int writeTo(int[] bytes, int index) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int nextIndex = super.writeTo(bytes, index);
        int maxBrightnessIndex = nextIndex + 1;
        bytes[nextIndex] = this.waveLength;
        int minBrightnessIndex = maxBrightnessIndex + 1;
        bytes[maxBrightnessIndex] = this.maxBrightness;
        int speedIndex = minBrightnessIndex + 1;
        bytes[minBrightnessIndex] = this.minBrightness;
        // the high bit of the speed byte carries the direction flag
        int speedAndDirection = this.speed;
        if (this.direction != 0) {
            // Example: speed 3 with direction 1 is written as 131.
            speedAndDirection |= 0x80;
        }
        int endIndex = speedIndex + 1;
        bytes[speedIndex] = speedAndDirection;
        return endIndex;
    }

    @Override
    public int getOpcode() {
        return 22;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_wave;
    }

    @Override
    public int readFrom(int[] bytes, int index) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int nextIndex = super.readFrom(bytes, index);
        int maxBrightnessIndex = nextIndex + 1;
        this.waveLength = bytes[nextIndex];
        int minBrightnessIndex = maxBrightnessIndex + 1;
        this.maxBrightness = bytes[maxBrightnessIndex];
        int speedIndex = minBrightnessIndex + 1;
        this.minBrightness = bytes[minBrightnessIndex];
        int speedAndDirection = bytes[speedIndex];
        if ((speedAndDirection & 0x80) == 0) {
            this.direction = 0;
        } else {
            this.direction = 1;
            speedAndDirection &= 127;
        }
        this.speed = speedAndDirection;
        return speedIndex + 1;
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
        ItemViewsKt.bindSeekBarSimple(speedView, speedTag, 10, this.speed, null);
        View directionView = view.findViewById(R.id.direction);
        Intrinsics.checkNotNullExpressionValue(directionView, "view.findViewById(R.id.direction)");
        String directionTag = view.getContext().getString(R.string.tag_move_direction);
        Intrinsics.checkNotNullExpressionValue(directionTag, "view.context.getString(R…tring.tag_move_direction)");
        String[] directionLabels = view.getContext().getResources().getStringArray(R.array.move_directions);
        Intrinsics.checkNotNullExpressionValue(directionLabels, "view.context.resources.g…(R.array.move_directions)");
        ItemViewsKt.bindRadioGroup(directionView, directionTag, this.direction, directionLabels);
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
        View directionView = view.findViewById(R.id.direction);
        Intrinsics.checkNotNullExpressionValue(directionView, "view.findViewById(R.id.direction)");
        this.direction = ItemViewsKt.readRadioSelection(directionView);
    }
}
