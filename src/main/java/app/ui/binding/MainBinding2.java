package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import common.ItemRowSwitchBinding;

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
    public final ItemRowSwitchBinding firstPicker;
    public final ItemRowSwitchBinding secondPicker;
    public final ItemRowSwitchBinding thirdPicker;
    public final ItemRowSwitchBinding fourthPicker;
    public final ItemRowSwitchBinding fifthPicker;

    /**
     * Rows and pickers are interleaved in the argument list, unlike the field order. Many
     * neighbouring arguments share a type, so a swapped call still compiles.
     */
    public MainBinding2(@NonNull LinearLayout rootLayout, @NonNull SwitchBarBinding firstRow,
                        @NonNull SwitchBarBinding secondRow, @NonNull SwitchBarBinding spareRow,
                        @NonNull ItemRowSwitchBinding firstPicker, @NonNull ItemRowSwitchBinding secondPicker,
                        @NonNull SwitchBarBinding thirdRow, @NonNull SwitchBarBinding fourthRow,
                        @NonNull ItemRowSwitchBinding thirdPicker, @NonNull SwitchBarBinding fifthRow,
                        @NonNull SwitchBarBinding sixthRow, @NonNull ItemRowSwitchBinding fourthPicker,
                        @NonNull ItemRowSwitchBinding fifthPicker) {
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
