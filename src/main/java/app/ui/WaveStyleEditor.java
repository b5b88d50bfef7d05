package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wave animation style. Its fields travel as four slots after the base style's fields, and the
 * bound views use the same ids both ways.
 */
public final class WaveStyleEditor extends AnimStyleBase {
    public int direction;
    public int waveLength = 45;
    public int maxBrightness = 100;
    public int minBrightness = 10;
    public int speed = 1;

    /**
     * Writes waveLength, maxBrightness, minBrightness, then speed and direction packed together,
     * and returns the index just past them. The order must match readFrom.
     */
    @Override
    public int writeTo(int[] bytes, int index) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int nextIndex = super.writeTo(bytes, index);
        int nextIndex2 = nextIndex + 1;
        bytes[nextIndex] = this.waveLength;
        int nextIndex3 = nextIndex2 + 1;
        bytes[nextIndex2] = this.maxBrightness;
        int nextIndex4 = nextIndex3 + 1;
        bytes[nextIndex3] = this.minBrightness;
        // the high bit of the speed byte carries the direction flag
        int speedAndDirection = this.speed;
        // Any nonzero direction is written as the flag, so it reads back as 1.
        if (this.direction != 0) {
            speedAndDirection |= 0x80;
        }
        int nextIndex5 = nextIndex4 + 1;
        bytes[nextIndex4] = speedAndDirection;
        return nextIndex5;
    }

    /**
     * Opcode returned for this style; WaveRandomStyleEditor returns 23.
     */
    @Override
    public int getOpcode() {
        return 22;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_wave;
    }

    /**
     * Reads the four slots in the same order as writeTo and returns the index after them.
     */
    @Override
    public int readFrom(int[] bytes, int index) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int nextIndex = super.readFrom(bytes, index);
        int nextIndex2 = nextIndex + 1;
        this.waveLength = bytes[nextIndex];
        int nextIndex3 = nextIndex2 + 1;
        this.maxBrightness = bytes[nextIndex2];
        int nextIndex4 = nextIndex3 + 1;
        this.minBrightness = bytes[nextIndex3];
        int speedAndDirection = bytes[nextIndex4];
        // With the flag clear, the whole slot becomes speed. With it set, only the low 7 bits do.
        if ((speedAndDirection & 0x80) == 0) {
            this.direction = 0;
        } else {
            this.direction = 1;
            speedAndDirection &= 127;
        }
        this.speed = speedAndDirection;
        return nextIndex4 + 1;
    }

    /**
     * Fills each control from the current field values. readFromView reads the same ids back.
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
        ItemViewsKt.bindSeekBarSimple(view8, string4, 10, this.speed, null);
        View view10 = view.findViewById(R.id.direction);
        Intrinsics.checkNotNullExpressionValue(view10, "view.findViewById(R.id.direction)");
        String string5 = view.getContext().getString(R.string.tag_move_direction);
        Intrinsics.checkNotNullExpressionValue(string5, "view.context.getString(R…tring.tag_move_direction)");
        int i = this.direction;
        String[] stringArray = view.getContext().getResources().getStringArray(R.array.move_directions);
        Intrinsics.checkNotNullExpressionValue(stringArray, "view.context.resources.g…(R.array.move_directions)");
        ItemViewsKt.bindRadioGroup(view10, string5, i, stringArray);
    }

    /**
     * Overwrites every field from the controls, so bindViews must have run on this view first.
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
        View findViewById5 = view.findViewById(R.id.direction);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.direction)");
        this.direction = ItemViewsKt.readRadioSelection(findViewById5);
    }
}
