package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import common.ColorSlider;

/**
 * Binding for a screen of six switch bars and five color sliders. Every field is assigned once in
 * the constructor.
 */
public final class MainBinding2 {
    public final LinearLayout rootLayout;

    public final SwitchBarBinding firstRow;
    public final SwitchBarBinding secondRow;
    public final SwitchBarBinding thirdRow;
    public final SwitchBarBinding fourthRow;
    public final SwitchBarBinding fifthRow;
    public final SwitchBarBinding sixthRow;
    public final ColorSlider firstPicker;
    public final ColorSlider secondPicker;
    public final ColorSlider thirdPicker;
    public final ColorSlider fourthPicker;
    public final ColorSlider fifthPicker;

    /**
     * Rows and pickers are interleaved in the argument list, unlike the field order. Many
     * neighbouring arguments share a type, so a swapped call still compiles.
     */
    public MainBinding2(@NonNull LinearLayout rootLayout, @NonNull SwitchBarBinding firstRow,
                        @NonNull SwitchBarBinding secondRow, @NonNull SwitchBarBinding spareRow,
                        @NonNull ColorSlider firstPicker, @NonNull ColorSlider secondPicker,
                        @NonNull SwitchBarBinding thirdRow, @NonNull SwitchBarBinding fourthRow,
                        @NonNull ColorSlider thirdPicker, @NonNull SwitchBarBinding fifthRow,
                        @NonNull SwitchBarBinding sixthRow, @NonNull ColorSlider fourthPicker,
                        @NonNull ColorSlider fifthPicker) {
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.thirdPicker = thirdPicker;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.fourthPicker = fourthPicker;
        this.fifthPicker = fifthPicker;
    }
}
