/*
 * Edits a stacked-segment emit animation with opcode 17 and moves its settings between an int
 * array and the segment-stack edit layout. writeTo and readFrom handle five ints after the base
 * fields in one fixed order and return the next index. interval lives outside that layout.
 */
package app.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class StackEmitEdit extends AnimStyleBase {
    /**
     * Set to 0, 1 or 255 by readFromView from the checked radio button.
     */
    public int emitType;
    /**
     * Written and read in the array but never bound to a view, so it carries through unchanged.
     */
    public int reserved;
    /**
     * Defaults to 2000 and is reached only through getInterval and setInterval, never the int
     * array.
     */
    public int interval;
    public int segmentNum;
    public int brightness;
    public List<LedColor> colors;

    public StackEmitEdit() {
        this.interval = 2000;
        this.segmentNum = 5;
        this.brightness = 100;
        // Starts with one color; only colors.get(0) is encoded.
        this.colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 2)});
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        // The order is emitType, segmentNum, reserved, brightness, packed color, which differs
        // from the field declarations. readFrom must stay in this exact order.
        int nextIndex = super.writeTo(bytes, offset);
        int segmentIndex = nextIndex + 1;
        bytes[nextIndex] = this.emitType;
        int reservedIndex = segmentIndex + 1;
        bytes[segmentIndex] = this.segmentNum;
        int brightnessIndex = reservedIndex + 1;
        bytes[reservedIndex] = this.reserved;
        int colorIndex = brightnessIndex + 1;
        bytes[brightnessIndex] = this.brightness;
        bytes[colorIndex] = this.colors.get(0).toRgbwInt();
        return colorIndex + 1;
    }

    public int getInterval() {
        return this.interval;
    }

    @Override
    public int getOpcode() {
        return 17;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_segment_stack_emit;
    }

    @Override
    public int readFrom(int[] ints, int offset) {
        int nextIndex = super.readFrom(ints, offset);
        int segmentIndex = nextIndex + 1;
        this.emitType = ints[nextIndex];
        int reservedIndex = segmentIndex + 1;
        this.segmentNum = ints[segmentIndex];
        int brightnessIndex = reservedIndex + 1;
        this.reserved = ints[reservedIndex];
        this.brightness = ints[brightnessIndex];
        int colorIndex = brightnessIndex + 1;
        this.colors.get(0).unpack(ints[colorIndex]);
        return colorIndex + 1;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        View emitTypeView = view.findViewById(R.id.stack_emit);
        String[] emitTypeLabels = view.getContext().getResources().getStringArray(R.array.stack_emit);
        ItemViewsKt.bindRadioGroup(emitTypeView, emitTypeView.getContext().getString(R.string.tag_stack_emit_type), this.emitType, emitTypeLabels);
        // Segment count is bound with a range of 2 to 10.
        ItemViewsKt.bindSeekBarWithTag(view.findViewById(R.id.seg_num), R.string.tag_segment_number, 2, 10, this.segmentNum, " ", null);
    }

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        // findNestedView looks up radioGroup inside the stack_emit view; the string arguments
        // describe the lookups.
        RadioGroup radioGroup = (RadioGroup) ViewUtils.findNestedView(view, R.id.stack_emit, "view.findViewById(R.id.stack_emit)", "view", R.id.radioGroup, "view.findViewById(R.id.radioGroup)");
        int segmentValue = 0;
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        // radioBtn1 maps to 0, radioBtn2 to 1, and any other id to 255, including -1 when nothing
        // is checked.
        this.emitType = checkedRadioButtonId != R.id.radioBtn1 ? checkedRadioButtonId != R.id.radioBtn2 ? 255 : 1 : 0;
        TextView textView = (TextView) ViewUtils.findNestedView(view, R.id.seg_num, "view.findViewById(R.id.seg_num)", "view", R.id.input, "view.findViewById(R.id.input)");
        try {
            // Text that doesn't parse leaves segmentNum at 0.
            segmentValue = Integer.parseInt(textView.getText().toString());
        } catch (Exception e) {
        }
        this.segmentNum = segmentValue;
    }

    @Override
    public String toString() {
        // Adds nothing to the base string; interval, segments and color are not printed.
        return super.toString();
    }
}
