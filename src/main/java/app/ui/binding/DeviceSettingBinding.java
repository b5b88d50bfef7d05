/*
 * Holds the views of the device settings page, found by code outside this class. It looks nothing
 * up and creates nothing. The constructor takes the root and the child bindings as one long
 * positional list and stores them in final fields, so later code reaches each bar or row by name.
 * The bars and rows are two distinct types, so the compiler rejects a bar in a row's position, but
 * not one bar in another bar's position.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import common.ItemRowSwitchBinding;

/**
 * Binding of layout fragment_device_setting: six switch bars and five switch rows. Every field is
 * assigned once in the constructor.
 */
public final class DeviceSettingBinding {
    public final LinearLayout rootLayout;

    public final SwitchBarBinding setClash;
    public final SwitchBarBinding setMainBladeLength;
    public final SwitchBarBinding setSubBladeDelay;
    public final SwitchBarBinding setSubBladeLength;
    public final SwitchBarBinding setSwingSense;
    public final SwitchBarBinding setTwist;
    /**
     * ItemRowSwitchBinding comes from the common package; SwitchBarBinding sits beside this class.
     */
    public final ItemRowSwitchBinding setStabOff;
    public final ItemRowSwitchBinding setStabOn;
    public final ItemRowSwitchBinding setSwingOn;
    public final ItemRowSwitchBinding setTwistOff;
    public final ItemRowSwitchBinding setTwistOn;

    /**
     * Switch bars and switch rows are interleaved in the argument list, unlike the field order. Many
     * neighbouring arguments share a type, so a swapped call still compiles.
     */
    public DeviceSettingBinding(@NonNull LinearLayout rootLayout, @NonNull SwitchBarBinding setClash,
                                @NonNull SwitchBarBinding setMainBladeLength, @NonNull SwitchBarBinding setMixerVolumeMax,
                                @NonNull ItemRowSwitchBinding setStabOff, @NonNull ItemRowSwitchBinding setStabOn,
                                @NonNull SwitchBarBinding setSubBladeDelay, @NonNull SwitchBarBinding setSubBladeLength,
                                @NonNull ItemRowSwitchBinding setSwingOn, @NonNull SwitchBarBinding setSwingSense,
                                @NonNull SwitchBarBinding setTwist, @NonNull ItemRowSwitchBinding setTwistOff,
                                @NonNull ItemRowSwitchBinding setTwistOn) {
        // Plain assignment with no checks. @NonNull is only an annotation and rejects nothing at
        // run time, so a null from the caller is stored as is.
        this.rootLayout = rootLayout;
        this.setClash = setClash;
        this.setMainBladeLength = setMainBladeLength;
        this.setStabOff = setStabOff;
        this.setStabOn = setStabOn;
        this.setSubBladeDelay = setSubBladeDelay;
        this.setSubBladeLength = setSubBladeLength;
        this.setSwingOn = setSwingOn;
        this.setSwingSense = setSwingSense;
        this.setTwist = setTwist;
        this.setTwistOff = setTwistOff;
        this.setTwistOn = setTwistOn;
    }
}
