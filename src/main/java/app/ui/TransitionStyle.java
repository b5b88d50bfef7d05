/*
 * Animation style under opcode 8 that adds five transition parameters after the AnimStyleBase
 * fields: duration, interpolator choice, destination length and position, and a duration delta.
 * bindViews pushes them into the edit layout and readFromView pulls them back. writeTo and
 * readFrom store them in an int array in one fixed order.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.ztcx.saberx.R;

public final class TransitionStyle extends AnimStyleBase {
    public int transitionDuration = 1000;
    public int interpolator;
    public int dstLength;
    public int dstPos;
    public int durationDelta;

    /**
     * The five slots follow the base slots in exactly this order, and readFrom reads them in the
     * same order; the returned offset points past the last slot, so a base ending at offset 4
     * returns 9.
     */
    @Override
    public int writeTo(@NonNull int[] b, int offset) {
        offset = super.writeTo(b, offset);
        b[offset++] = transitionDuration;
        b[offset++] = interpolator;
        b[offset++] = dstLength;
        b[offset++] = dstPos;
        b[offset++] = durationDelta;
        return offset;
    }

    @Override
    public int getOpcode() {
        return 8;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_transition;
    }

    @Override
    public int readFrom(@NonNull int[] b, int offset) {
        offset = super.readFrom(b, offset);
        transitionDuration = b[offset++];
        interpolator = b[offset++];
        dstLength = b[offset++];
        dstPos = b[offset++];
        durationDelta = b[offset++];
        return offset;
    }

    @Override
    public void bindViews(@NonNull View v) {
        super.bindViews(v);
        // dstPos and durationDelta are bound with negative lower values (-100 and -50), unlike
        // dstLength.
        ItemViewsKt.bindRadioGroup(v.findViewById(R.id.interpolator),
                v.getContext().getString(R.string.tag_transition_mode), interpolator,
                v.getContext().getResources().getStringArray(R.array.transition_mode));
        ItemViewsKt.bindNumberField(v.findViewById(R.id.trans_duration), R.string.tag_transition_duration,
                new Integer[]{0, 30000, 20, transitionDuration}, null);
        ItemViewsKt.bindSeekBarWithTag(v.findViewById(R.id.dst_pos), R.string.tag_transition_dst_position, -100, 100, dstPos, null, null);
        ItemViewsKt.bindSeekBarSimple(v.findViewById(R.id.dst_length), v.getContext().getString(R.string.tag_transition_dst_length), 100, dstLength, null);
        ItemViewsKt.bindSeekBarWithTag(v.findViewById(R.id.duration_delta), R.string.tag_transition_speed_delta, -50, 50, durationDelta, "  ", null);
    }

    @Override
    public void readFromView(View v) {
        super.readFromView(v);
        // Each field is read from the same view id that bindViews bound it to; duration uses
        // readIntInput, dstLength, dstPos and durationDelta use readInputInt, and interpolator
        // uses readRadioSelection.
        transitionDuration = ItemViewsKt.readIntInput(v.findViewById(R.id.trans_duration));
        dstLength = ItemViewsKt.readInputInt(v.findViewById(R.id.dst_length));
        durationDelta = ItemViewsKt.readInputInt(v.findViewById(R.id.duration_delta));
        interpolator = ItemViewsKt.readRadioSelection(v.findViewById(R.id.interpolator));
        dstPos = ItemViewsKt.readInputInt(v.findViewById(R.id.dst_pos));
    }

    @Override
    public String toString() {
        // Duration, dstPos and durationDelta are written as two bytes, low byte first, and the
        // others as one. Negative values come out in two's complement, so dstPos -20 gives
        // 236,255, while the default duration 1000 gives 232,3.
        return super.toString()
                + (transitionDuration & 0xff) + ',' + (transitionDuration >>> 8 & 0xff) + ','
                + (interpolator & 0xff) + ','
                + (dstLength & 0xff) + ','
                + (dstPos & 0xff) + ','
                + (dstPos >>> 8 & 0xff) + ','
                + (durationDelta & 0xff) + ','
                + (durationDelta >>> 8 & 0xff) + ',';
    }
}
