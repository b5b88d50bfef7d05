/*
 * Shows a form of blade and gesture settings and keeps it in step with the shared settings object
 * in both directions. onCreateView inflates the layout and binds all twelve child rows.
 * onViewCreated wires eleven of them, six bars and five switches. onResume draws everything
 * through refreshAll and hooks the settings and device-info listeners, so outside changes redraw
 * the form. Each bar edit writes one field of device.saberSettings, redraws that row from the
 * stored value and calls host.sendSettings(). refreshAll also loads the switches from gestureFlag
 * bits and hides blade rows according to the device flags.
 */
package app.light;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ztcx.saberx.R;

import views.ViewFinder;
import app.ui.ScreenHost;
import app.ui.DeviceInfo;
import app.ui.SaberSettings;
import app.ui.binding.DeviceSettingBinding;
import app.ui.binding.SwitchBarBinding;
import kotlin.jvm.internal.Intrinsics;
import common.ItemRowSwitchBinding;

/**
 * Screen of device settings. Six seek rows and five switch rows edit the SaberSettings in
 * device.saberSettings. Every edit is stored there first, and host.sendSettings() is called after it.
 * The DeviceInfo in device.deviceInfo decides which blade rows are shown.
 */
public final class DeviceSettingFragment extends Fragment {

    /**
     * Null until onCreateView finishes all its lookups. Every other method reads this field again
     * on each use and throws an exception naming "b" when it is null, so none of them may run
     * before the view exists.
     */
    public DeviceSettingBinding binding;
    /**
     * sendSettings() takes no argument, so a new value reaches the host only through
     * device.saberSettings, which is why every handler writes the field before calling it.
     */
    public final ScreenHost host;
    /**
     * Shared model. Its saberSettings fields are drawn and written here, and onResume overwrites
     * the listener fields of both saberSettings and deviceInfo.
     */
    public final model.DeviceModel device;

    /**
     * Both arguments are stored as given.
     */
    public DeviceSettingFragment(ScreenHost host, model.DeviceModel device) {
        this.host = host;
        this.device = device;
    }

    /**
     * Inflates without attaching to container, then looks up each required row in a fixed order,
     * binding bar rows with SwitchBarBinding and switch rows with ItemRowSwitchBinding. The first
     * missing row stops the walk and falls through to the throw at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws at once if inflater is null, before any inflation.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_device_setting, container, false);

        // id always holds the row currently being looked up, so the exception names exactly the
        // first missing view. For example, if set_stab_on is absent, the walk leaves the nesting
        // with id equal to R.id.set_stab_on.
        int id = R.id.set_clash;
        View clashView = ViewFinder.findChildViewById(view, R.id.set_clash);
        if (clashView != null) {
            SwitchBarBinding clash = SwitchBarBinding.bind(clashView);
            id = R.id.set_main_blade_length;
            View mainBladeLengthView = ViewFinder.findChildViewById(view, R.id.set_main_blade_length);
            if (mainBladeLengthView != null) {
                SwitchBarBinding mainBladeLength = SwitchBarBinding.bind(mainBladeLengthView);
                id = R.id.set_mixer_volume_max;
                View mixerVolumeMaxView = ViewFinder.findChildViewById(view, R.id.set_mixer_volume_max);
                if (mixerVolumeMaxView != null) {
                    SwitchBarBinding mixerVolumeMax = SwitchBarBinding.bind(mixerVolumeMaxView);
                    id = R.id.set_stab_off;
                    View stabOffView = ViewFinder.findChildViewById(view, R.id.set_stab_off);
                    if (stabOffView != null) {
                        ItemRowSwitchBinding stabOff = ItemRowSwitchBinding.bind(stabOffView);
                        id = R.id.set_stab_on;
                        View stabOnView = ViewFinder.findChildViewById(view, R.id.set_stab_on);
                        if (stabOnView != null) {
                            ItemRowSwitchBinding stabOn = ItemRowSwitchBinding.bind(stabOnView);
                            id = R.id.set_sub_blade_delay;
                            View subBladeDelayView = ViewFinder.findChildViewById(view, R.id.set_sub_blade_delay);
                            if (subBladeDelayView != null) {
                                SwitchBarBinding subBladeDelay = SwitchBarBinding.bind(subBladeDelayView);
                                id = R.id.set_sub_blade_length;
                                View subBladeLengthView = ViewFinder.findChildViewById(view, R.id.set_sub_blade_length);
                                if (subBladeLengthView != null) {
                                    SwitchBarBinding subBladeLength = SwitchBarBinding.bind(subBladeLengthView);
                                    id = R.id.set_swing_on;
                                    View swingOnView = ViewFinder.findChildViewById(view, R.id.set_swing_on);
                                    if (swingOnView != null) {
                                        ItemRowSwitchBinding swingOn = ItemRowSwitchBinding.bind(swingOnView);
                                        id = R.id.set_swing_sense;
                                        View swingSenseView = ViewFinder.findChildViewById(view, R.id.set_swing_sense);
                                        if (swingSenseView != null) {
                                            SwitchBarBinding swingSense = SwitchBarBinding.bind(swingSenseView);
                                            id = R.id.set_twist;
                                            View twistView = ViewFinder.findChildViewById(view, R.id.set_twist);
                                            if (twistView != null) {
                                                SwitchBarBinding twist = SwitchBarBinding.bind(twistView);
                                                // The R.id names are used exactly as spelled here.
                                                // Renaming them requires the same change in the
                                                // layout resource.
                                                id = R.id.set_twsit_off;
                                                View twistOffView = ViewFinder.findChildViewById(view, R.id.set_twsit_off);
                                                if (twistOffView != null) {
                                                    ItemRowSwitchBinding twistOff = ItemRowSwitchBinding.bind(twistOffView);
                                                    id = R.id.set_twsit_on;
                                                    View twistOnView = ViewFinder.findChildViewById(view, R.id.set_twsit_on);
                                                    if (twistOnView != null) {
                                                        ItemRowSwitchBinding twistOn = ItemRowSwitchBinding.bind(twistOnView);
                                                        // The layout's root must be a LinearLayout,
                                                        // otherwise this cast throws ClassCastException.
                                                        final LinearLayout rootLayout = (LinearLayout) view;
                                                        // Assigned only after all twelve lookups succeed, so
                                                        // a failed inflation leaves binding null.
                                                        this.binding = new DeviceSettingBinding(rootLayout, clash, mainBladeLength, mixerVolumeMax, stabOff, stabOn, subBladeDelay, subBladeLength, swingOn, swingSense, twist, twistOff, twistOn);
                                                        return rootLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Renders every row from the current settings, then installs listeners so later changes to
     * SaberSettings or DeviceInfo re-render the screen. It needs binding, so it must run after
     * onCreateView. Each call overwrites the single listener field on both objects and replaces
     * any listener set before.
     * The pager resumes only the page on screen, so that page holds them (the control page sets
     * the same fields).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Draws first, so the screen shows the stored values even if no change notification ever
        // arrives.
        refreshAll();
        final model.DeviceModel outer = this.device;
        // Either listener redraws every row through refreshAll, not just the row that changed.
        outer.saberSettings.listener = new SaberSettings.SettingsListener() {
            @Override
            public void onUpdate() {
                refreshAll();
            }
        };
        outer.deviceInfo.listener = new DeviceInfo.DeviceChangeListener() {
            @Override
            public void onChange() {
                refreshAll();
            }
        };
    }

    /**
     * Wires the six seek rows and the five switch rows. Each seek callback stores the value,
     * re-renders that one row from the stored value, then calls host.sendSettings().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws if the framework hands in a null view.
        Intrinsics.checkNotNullParameter(view, "view");
        // In the normal lifecycle, onCreateView has already set binding by now. The chain of
        // throws at the end of this method runs only if it is called without that.
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            LinearLayout mainBladeLengthRow = binding.setMainBladeLength.getRoot();
            Intrinsics.checkNotNullExpressionValue(mainBladeLengthRow, "b.setMainBladeLength.root");
            // The row's name comes from the string resource. bindSeekRow reports a value to this
            // callback only when a drag ends.
            bindSeekRow(mainBladeLengthRow, R.string.set_main_blade_length, new ValueChangeListener() {
                @Override
                public void onValueChanged(int newValue) {
                    // Store first: the update method reads the setting back to draw the row, and
                    // sendSettings() must see the new value.
                    DeviceSettingFragment.this.device.saberSettings.mainBladeLength = newValue;
                    updateMainBladeLength();
                    host.sendSettings();
                }
            });
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                LinearLayout subBladeLengthRow = binding2.setSubBladeLength.getRoot();
                Intrinsics.checkNotNullExpressionValue(subBladeLengthRow, "b.setSubBladeLength.root");
                // Same order as the main blade row (store, redraw, send), applied to
                // subBladeLength.
                bindSeekRow(subBladeLengthRow, R.string.set_sub_blade_length, new ValueChangeListener() {
                    @Override
                    public void onValueChanged(int newValue) {
                        DeviceSettingFragment.this.device.saberSettings.subBladeLength = newValue;
                        updateSubBladeLength();
                        host.sendSettings();
                    }
                });
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    LinearLayout subBladeDelayRow = binding3.setSubBladeDelay.getRoot();
                    Intrinsics.checkNotNullExpressionValue(subBladeDelayRow, "b.setSubBladeDelay.root");
                    // updateSubBladeDelay sets this bar's range to 0..5000, so a reported value
                    // never exceeds 5000.
                    bindSeekRow(subBladeDelayRow, R.string.set_sub_blade_delay, new ValueChangeListener() {
                        @Override
                        public void onValueChanged(int newValue) {
                            DeviceSettingFragment.this.device.saberSettings.subBladeDelay = newValue;
                            updateSubBladeDelay();
                            host.sendSettings();
                        }
                    });
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        LinearLayout clashRow = binding4.setClash.getRoot();
                        Intrinsics.checkNotNullExpressionValue(clashRow, "b.setClash.root");
                        // The clash bar is limited to 0..10 by updateClash, and its label uses the
                        // set_param_clash string.
                        bindSeekRow(clashRow, R.string.set_param_clash, new ValueChangeListener() {
                            @Override
                            public void onValueChanged(int newValue) {
                                DeviceSettingFragment.this.device.saberSettings.clashSense = newValue;
                                updateClash();
                                host.sendSettings();
                            }
                        });
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            LinearLayout twistRow = binding5.setTwist.getRoot();
                            Intrinsics.checkNotNullExpressionValue(twistRow, "b.setTwist.root");
                            // twistSense is stored as reported, in the 0..10 range set by
                            // updateTwist.
                            bindSeekRow(twistRow, R.string.set_param_twist, new ValueChangeListener() {
                                @Override
                                public void onValueChanged(int newValue) {
                                    DeviceSettingFragment.this.device.saberSettings.twistSense = newValue;
                                    updateTwist();
                                    host.sendSettings();
                                }
                            });
                            DeviceSettingBinding binding6 = this.binding;
                            if (binding6 != null) {
                                LinearLayout swingSenseRow = binding6.setSwingSense.getRoot();
                                Intrinsics.checkNotNullExpressionValue(swingSenseRow, "b.setSwingSense.root");
                                // swingOnSense goes through the same store, redraw, send order, in
                                // the 0..10 range set by updateSwingSense.
                                bindSeekRow(swingSenseRow, R.string.set_param_swing_on_sense, new ValueChangeListener() {
                                    @Override
                                    public void onValueChanged(int newValue) {
                                        DeviceSettingFragment.this.device.saberSettings.swingOnSense = newValue;
                                        updateSwingSense();
                                        host.sendSettings();
                                    }
                                });
                                DeviceSettingBinding binding7 = this.binding;
                                if (binding7 != null) {
                                    // Switch rows expose their root through the primary field
                                    // rather than getRoot(), hence the cast to LinearLayout.
                                    LinearLayout twistOnRow = (LinearLayout) binding7.setTwistOn.primary;
                                    Intrinsics.checkNotNullExpressionValue(twistOnRow, "b.setTwsitOn.root");
                                    // The five switch rows get indexes 0 to 4, in the same order
                                    // as the bits 1, 2, 4, 8 and 16 that refreshAll reads to check
                                    // them.
                                    bindSwitchRow(twistOnRow, R.string.set_param_twist_on, new CheckedChangeListener(this, 0));
                                    DeviceSettingBinding binding8 = this.binding;
                                    if (binding8 != null) {
                                        LinearLayout twistOffRow = (LinearLayout) binding8.setTwistOff.primary;
                                        Intrinsics.checkNotNullExpressionValue(twistOffRow, "b.setTwsitOff.root");
                                        bindSwitchRow(twistOffRow, R.string.set_param_twist_off, new CheckedChangeListener(this, 1));
                                        DeviceSettingBinding binding9 = this.binding;
                                        if (binding9 != null) {
                                            LinearLayout stabOnRow = (LinearLayout) binding9.setStabOn.primary;
                                            Intrinsics.checkNotNullExpressionValue(stabOnRow, "b.setStabOn.root");
                                            bindSwitchRow(stabOnRow, R.string.set_param_stab_on, new CheckedChangeListener(this, 2));
                                            DeviceSettingBinding binding10 = this.binding;
                                            if (binding10 != null) {
                                                LinearLayout stabOffRow = (LinearLayout) binding10.setStabOff.primary;
                                                Intrinsics.checkNotNullExpressionValue(stabOffRow, "b.setStabOff.root");
                                                bindSwitchRow(stabOffRow, R.string.set_param_stab_off, new CheckedChangeListener(this, 3));
                                                DeviceSettingBinding binding11 = this.binding;
                                                if (binding11 != null) {
                                                    LinearLayout swingOnRow = (LinearLayout) binding11.setSwingOn.primary;
                                                    Intrinsics.checkNotNullExpressionValue(swingOnRow, "b.setSwingOn.root");
                                                    bindSwitchRow(swingOnRow, R.string.set_param_swing_on, new CheckedChangeListener(this, 4));
                                                    // Normal exit, with all eleven rows wired.
                                                    return;
                                                }
                                                // The throws from here down pair with the null
                                                // checks above, innermost check first.
                                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Finds the four parts of a bar row by id: the previous button, the bar, the next button and
     * the name text. It fills in the name and installs the listeners. Any missing part makes its
     * null check throw.
     */
    public final void bindSeekRow(View view, final int description, final ValueChangeListener listener) {
        View prevView = view.findViewById(R.id.switch_prev);
        Intrinsics.checkNotNullExpressionValue(prevView, "view.findViewById(R.id.switch_prev)");
        final ImageView prev = (ImageView) prevView;
        View barView = view.findViewById(R.id.switch_bar);
        Intrinsics.checkNotNullExpressionValue(barView, "view.findViewById(R.id.switch_bar)");
        final SeekBar seekBar = (SeekBar) barView;
        // Both step buttons get listeners built from this same bar and value listener. They differ
        // only in the last argument, 0 for previous and 1 for next.
        prev.setOnClickListener(new SeekStepClickListener(seekBar, listener, 0));
        View nextView = view.findViewById(R.id.switch_next);
        Intrinsics.checkNotNullExpressionValue(nextView, "view.findViewById(R.id.switch_next)");
        ((ImageView) nextView).setOnClickListener(new SeekStepClickListener(seekBar, listener, 1));
        View nameView = view.findViewById(R.id.switch_btn);
        Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById(R.id.switch_btn)");
        ((TextView) nameView).setText(view.getContext().getString(description));
        // Only onStopTrackingTouch reports. Because onProgressChanged is empty, the setProgress
        // calls made by the update methods never reach listener, so a redraw cannot trigger
        // another sendSettings. A drag from 3 to 8 sends one value, 8, not each step.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Reads the captured bar, which is the same object passed in as bar.
                listener.onValueChanged(seekBar.getProgress());
                // Logs at error level on every release, under the tag "TAG".
                Log.e("TAG", "onStopTrackingTouch");
            }
        });
    }

    /**
     * Sets a switch row's label from a string resource and installs listener on the child whose id
     * is checkbox, which must be a Switch. The checked state is not set here; refreshAll sets it
     * from gestureFlag.
     */
    public final void bindSwitchRow(View view, int label, CompoundButton.OnCheckedChangeListener listener) {
        View tagView = view.findViewById(R.id.tag);
        Intrinsics.checkNotNullExpressionValue(tagView, "view.findViewById(R.id.tag)");
        ((TextView) tagView).setText(view.getContext().getString(label));
        View checkboxView = view.findViewById(R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkboxView, "view.findViewById(R.id.checkbox)");
        ((Switch) checkboxView).setOnCheckedChangeListener(listener);
    }

    // Sets or clears the given bit of the gesture flags, then notifies the host.
    public final void setFlag(int flag, boolean enabled) {
        // With gestureFlag 5 (bits 1 and 4), setFlag(4, false) gives 1, and setFlag(2, true) then
        // gives 3. Setting a bit that is already set leaves the value unchanged but still calls
        // the host.
        if (enabled) {
            this.device.saberSettings.gestureFlag |= flag;
        } else {
            this.device.saberSettings.gestureFlag &= ~flag;
        }
        // Sent on every call, even when gestureFlag did not change.
        host.sendSettings();
    }

    /**
     * Redraws the six bars first, then the five switches from gestureFlag bits, then the
     * visibility of the blade rows. It needs binding and throws an exception naming "b" if called
     * before onCreateView.
     */
    public final void refreshAll() {
        updateMainBladeLength();
        updateSubBladeLength();
        updateSubBladeDelay();
        updateClash();
        updateTwist();
        updateSwingSense();
        // Bits: 1 twist on, 2 twist off, 4 stab on, 8 stab off, 16 swing on. For example,
        // gestureFlag 21 (16+4+1) checks twist on, stab on and swing on and unchecks the other
        // two.
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((Switch) binding.setTwistOn.secondary).setChecked((this.device.saberSettings.gestureFlag & 1) != 0);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((Switch) binding2.setTwistOff.secondary).setChecked((this.device.saberSettings.gestureFlag & 2) != 0);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    ((Switch) binding3.setStabOn.secondary).setChecked((this.device.saberSettings.gestureFlag & 4) != 0);
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        ((Switch) binding4.setStabOff.secondary).setChecked((this.device.saberSettings.gestureFlag & 8) != 0);
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            ((Switch) binding5.setSwingOn.secondary).setChecked((this.device.saberSettings.gestureFlag & 16) != 0);
                            // The sub blade rows are shown only when neither device flag is set.
                            boolean subBladeHidden = false;
                            // Example: featureFlags 64 with hasFeatureFlag2() false hides the two
                            // sub blade rows but keeps the main blade row below. hasFeatureFlag2()
                            // true hides all three rows.
                            if (this.device.deviceInfo.hasFeatureFlag2() || (this.device.deviceInfo.featureFlags & 64) != 0) {
                                subBladeHidden = true;
                            }
                            // View.GONE, so the hidden rows also give up their space in the
                            // layout.
                            if (!subBladeHidden) {
                                // This branch makes the rows visible again, so a later device
                                // change that clears both flags brings them back, since refreshAll
                                // runs on every deviceInfo change.
                                DeviceSettingBinding binding6 = this.binding;
                                if (binding6 != null) {
                                    binding6.setSubBladeLength.getRoot().setVisibility(View.VISIBLE);
                                    DeviceSettingBinding binding7 = this.binding;
                                    if (binding7 != null) {
                                        binding7.setSubBladeDelay.getRoot().setVisibility(View.VISIBLE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                            } else {
                                DeviceSettingBinding binding8 = this.binding;
                                if (binding8 != null) {
                                    binding8.setSubBladeLength.getRoot().setVisibility(View.GONE);
                                    DeviceSettingBinding binding9 = this.binding;
                                    if (binding9 != null) {
                                        binding9.setSubBladeDelay.getRoot().setVisibility(View.GONE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                            }
                            DeviceSettingBinding binding10 = this.binding;
                            if (binding10 != null) {
                                // Only hasFeatureFlag2() affects the main blade row; bit 64 of
                                // featureFlags does not.
                                binding10.setMainBladeLength.getRoot().setVisibility(this.device.deviceInfo.hasFeatureFlag2() ? View.GONE : View.VISIBLE);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Draws the main blade row: range 0..144, progress from the stored setting, and a
     * "progress/max" label. The max is set before the progress because setProgress clamps to the
     * range already in place.
     */
    public final void updateMainBladeLength() {
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((SeekBar) binding.setMainBladeLength.switchBar).setMax(144);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((SeekBar) binding2.setMainBladeLength.switchBar).setProgress(this.device.saberSettings.mainBladeLength);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    TextView label = (TextView) binding3.setMainBladeLength.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        // The label is built from the bar, not the setting, so it shows the
                        // clamped value. For example, progress 72 gives "72/144".
                        sb.append(((SeekBar) binding4.setMainBladeLength.switchBar).getProgress() + 0).append('/');
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            label.setText(sb.append(((SeekBar) binding5.setMainBladeLength.switchBar).getMax() + 0).toString());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Same scheme as the main blade row with the same 0..144 range, drawn from subBladeLength. A
     * stored 90 gives "90/144".
     */
    public final void updateSubBladeLength() {
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((SeekBar) binding.setSubBladeLength.switchBar).setMax(144);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((SeekBar) binding2.setSubBladeLength.switchBar).setProgress(this.device.saberSettings.subBladeLength);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    TextView label = (TextView) binding3.setSubBladeLength.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        sb.append(((SeekBar) binding4.setSubBladeLength.switchBar).getProgress() + 0).append('/');
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            label.setText(sb.append(((SeekBar) binding5.setSubBladeLength.switchBar).getMax() + 0).toString());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Range 0..5000, drawn from subBladeDelay. A stored 1200 gives "1200/5000", and 6000 shows as
     * "5000/5000".
     */
    public final void updateSubBladeDelay() {
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((SeekBar) binding.setSubBladeDelay.switchBar).setMax(5000);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((SeekBar) binding2.setSubBladeDelay.switchBar).setProgress(this.device.saberSettings.subBladeDelay);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    TextView label = (TextView) binding3.setSubBladeDelay.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        sb.append(((SeekBar) binding4.setSubBladeDelay.switchBar).getProgress() + 0).append('/');
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            label.setText(sb.append(((SeekBar) binding5.setSubBladeDelay.switchBar).getMax() + 0).toString());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Range 0..10, drawn from clashSense. A stored 7 gives "7/10", and a stored 12 shows as
     * "10/10" without changing the setting.
     */
    public final void updateClash() {
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((SeekBar) binding.setClash.switchBar).setMax(10);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((SeekBar) binding2.setClash.switchBar).setProgress(this.device.saberSettings.clashSense);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    TextView label = (TextView) binding3.setClash.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        sb.append(((SeekBar) binding4.setClash.switchBar).getProgress() + 0).append('/');
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            label.setText(sb.append(((SeekBar) binding5.setClash.switchBar).getMax() + 0).toString());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Same 0..10 scheme, drawn from twistSense. A stored 3 gives "3/10".
     */
    public final void updateTwist() {
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((SeekBar) binding.setTwist.switchBar).setMax(10);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((SeekBar) binding2.setTwist.switchBar).setProgress(this.device.saberSettings.twistSense);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    TextView label = (TextView) binding3.setTwist.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        sb.append(((SeekBar) binding4.setTwist.switchBar).getProgress() + 0).append('/');
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            label.setText(sb.append(((SeekBar) binding5.setTwist.switchBar).getMax() + 0).toString());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Same 0..10 scheme, drawn from swingOnSense. It is the last bar redrawn by refreshAll before
     * the switches.
     */
    public final void updateSwingSense() {
        DeviceSettingBinding binding = this.binding;
        if (binding != null) {
            ((SeekBar) binding.setSwingSense.switchBar).setMax(10);
            DeviceSettingBinding binding2 = this.binding;
            if (binding2 != null) {
                ((SeekBar) binding2.setSwingSense.switchBar).setProgress(this.device.saberSettings.swingOnSense);
                DeviceSettingBinding binding3 = this.binding;
                if (binding3 != null) {
                    TextView label = (TextView) binding3.setSwingSense.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    DeviceSettingBinding binding4 = this.binding;
                    if (binding4 != null) {
                        sb.append(((SeekBar) binding4.setSwingSense.switchBar).getProgress() + 0).append('/');
                        DeviceSettingBinding binding5 = this.binding;
                        if (binding5 != null) {
                            label.setText(sb.append(((SeekBar) binding5.setSwingSense.switchBar).getMax() + 0).toString());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    /**
     * Callback passed to bindSeekRow. Within this class it is called from onStopTrackingTouch with
     * the bar's progress, which lies between 0 and the bar's max.
     */
    public interface ValueChangeListener {
        void onValueChanged(int newValue);
    }
}
