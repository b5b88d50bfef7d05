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
import app.ui.EffectTags;
import app.ui.SaberSettings;
import app.ui.binding.MainBinding2;
import app.ui.binding.SwitchBarBinding;
import kotlin.jvm.internal.Intrinsics;
import common.ColorSlider;

/**
 * Screen of device settings. Six seek rows and five switch rows edit the SaberSettings in
 * settings.saberSettings. Every edit is stored there first, and navigator.sendSettings() is called after it.
 * The DeviceInfo in settings.deviceInfo decides which blade rows are shown.
 */
public final class DeviceSettingFragment extends Fragment {

    /**
     * Null until onCreateView returns. Every method that reads it throws the
     * uninitialized-property exception named "b" while it is still null, so none of them may run
     * before the view exists.
     */
    public MainBinding2 binding;
    public final ScreenHost navigator;
    public final model.ColorSlider settings;

    /**
     * Both arguments are stored as given. settings.saberSettings must hold a SaberSettings and
     * settings.deviceInfo a DeviceInfo, because every method casts them to those types.
     */
    public DeviceSettingFragment(ScreenHost navigator, model.ColorSlider settingsBundle) {
        this.navigator = navigator;
        this.settings = settingsBundle;
    }

    /**
     * Looks up each required child in a fixed order and builds the binding only when all twelve
     * are found. id always holds the ID of the lookup being tried, so the exception at the end
     * names the first missing child. For example, with set_stab_on absent, the message names
     * set_stab_on and binding stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_device_setting, container, false);

        int id = R.id.set_clash;
        View clashView = ViewFinder.findChildViewById(view, R.id.set_clash);
        if (clashView != null) {
            SwitchBarBinding total = SwitchBarBinding.bind(clashView);
            id = R.id.set_main_blade_length;
            View view3 = ViewFinder.findChildViewById(view, R.id.set_main_blade_length);
            if (view3 != null) {
                SwitchBarBinding total2 = SwitchBarBinding.bind(view3);
                id = R.id.set_mixer_volume_max;
                View view5 = ViewFinder.findChildViewById(view, R.id.set_mixer_volume_max);
                if (view5 != null) {
                    SwitchBarBinding total3 = SwitchBarBinding.bind(view5);
                    id = R.id.set_stab_off;
                    View view7 = ViewFinder.findChildViewById(view, R.id.set_stab_off);
                    if (view7 != null) {
                        ColorSlider bind = ColorSlider.bind(view7);
                        id = R.id.set_stab_on;
                        View view9 = ViewFinder.findChildViewById(view, R.id.set_stab_on);
                        if (view9 != null) {
                            ColorSlider bind2 = ColorSlider.bind(view9);
                            id = R.id.set_sub_blade_delay;
                            View view11 = ViewFinder.findChildViewById(view, R.id.set_sub_blade_delay);
                            if (view11 != null) {
                                SwitchBarBinding total4 = SwitchBarBinding.bind(view11);
                                id = R.id.set_sub_blade_length;
                                View view13 = ViewFinder.findChildViewById(view, R.id.set_sub_blade_length);
                                if (view13 != null) {
                                    SwitchBarBinding total5 = SwitchBarBinding.bind(view13);
                                    id = R.id.set_swing_on;
                                    View view15 = ViewFinder.findChildViewById(view, R.id.set_swing_on);
                                    if (view15 != null) {
                                        ColorSlider bind3 = ColorSlider.bind(view15);
                                        id = R.id.set_swing_sense;
                                        View view17 = ViewFinder.findChildViewById(view, R.id.set_swing_sense);
                                        if (view17 != null) {
                                            SwitchBarBinding total6 = SwitchBarBinding.bind(view17);
                                            id = R.id.set_twist;
                                            View view19 = ViewFinder.findChildViewById(view, R.id.set_twist);
                                            if (view19 != null) {
                                                SwitchBarBinding total7 = SwitchBarBinding.bind(view19);
                                                id = R.id.set_twsit_off;
                                                View view21 = ViewFinder.findChildViewById(view, R.id.set_twsit_off);
                                                if (view21 != null) {
                                                    ColorSlider bind4 = ColorSlider.bind(view21);
                                                    id = R.id.set_twsit_on;
                                                    View view23 = ViewFinder.findChildViewById(view, R.id.set_twsit_on);
                                                    if (view23 != null) {
                                                        ColorSlider bind5 = ColorSlider.bind(view23);
                                                        // The layout root must be a LinearLayout. Any other
                                                        // root type fails here with a ClassCastException,
                                                        // even though every lookup succeeded.
                                                        final LinearLayout linearLayout = (LinearLayout) view;
                                                        // The arguments are positional. Swapping two of the
                                                        // same binding type still compiles but attaches the
                                                        // wrong row to the wrong field.
                                                        this.binding = new MainBinding2(linearLayout, total, total2, total3, bind, bind2, total4, total5, bind3, total6, total7, bind4, bind5);
                                                        return linearLayout;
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
        // Reached only when a lookup returned null. The layout is never returned without a
        // complete binding.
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
        refreshAll();
        final model.ColorSlider outer = this.settings;
        ((SaberSettings) outer.saberSettings).listener = new SaberSettings.SettingsListener() {
            @Override
            public void onUpdate() {
                refreshAll();
            }
        };
        ((DeviceInfo) outer.deviceInfo).listener = new DeviceInfo.DeviceChangeListener() {
            @Override
            public void onChange() {
                refreshAll();
            }
        };
    }

    /**
     * Wires the six seek rows and the five switch rows. Each seek callback stores the value,
     * re-renders that one row from the stored value, then calls navigator.sendSettings().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            LinearLayout linearLayout = mainBinding2.secondRow.getRoot();
            Intrinsics.checkNotNullExpressionValue(linearLayout, "b.setMainBladeLength.root");
            bindSeekRow(linearLayout, R.string.set_main_blade_length, new ValueChangeListener() {
                @Override
                public void onValueChanged(int newValue) {
                    // Store first: the update method reads the setting back to draw the row, and
                    // sendSettings() must see the new value.
                    ScreenHost host = navigator;
                    (((SaberSettings) DeviceSettingFragment.this.settings.saberSettings)).mainBladeLength = newValue;
                    updateMainBladeLength();
                    host.sendSettings();
                }
            });
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                LinearLayout linearLayout2 = mainBinding22.fourthRow.getRoot();
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "b.setSubBladeLength.root");
                bindSeekRow(linearLayout2, R.string.set_sub_blade_length, new ValueChangeListener() {
                    @Override
                    public void onValueChanged(int newValue) {
                        ScreenHost host = navigator;
                        (((SaberSettings) DeviceSettingFragment.this.settings.saberSettings)).subBladeLength = newValue;
                        updateSubBladeLength();
                        host.sendSettings();
                    }
                });
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    LinearLayout linearLayout3 = mainBinding23.thirdRow.getRoot();
                    Intrinsics.checkNotNullExpressionValue(linearLayout3, "b.setSubBladeDelay.root");
                    bindSeekRow(linearLayout3, R.string.set_sub_blade_delay, new ValueChangeListener() {
                        @Override
                        public void onValueChanged(int newValue) {
                            ScreenHost host = navigator;
                            (((SaberSettings) DeviceSettingFragment.this.settings.saberSettings)).subBladeDelay = newValue;
                            updateSubBladeDelay();
                            host.sendSettings();
                        }
                    });
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        LinearLayout linearLayout4 = mainBinding24.firstRow.getRoot();
                        Intrinsics.checkNotNullExpressionValue(linearLayout4, "b.setClash.root");
                        bindSeekRow(linearLayout4, R.string.set_param_clash, new ValueChangeListener() {
                            @Override
                            public void onValueChanged(int newValue) {
                                ScreenHost host = navigator;
                                (((SaberSettings) DeviceSettingFragment.this.settings.saberSettings)).clashSense = newValue;
                                updateClash();
                                host.sendSettings();
                            }
                        });
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            LinearLayout linearLayout5 = mainBinding25.sixthRow.getRoot();
                            Intrinsics.checkNotNullExpressionValue(linearLayout5, "b.setTwist.root");
                            bindSeekRow(linearLayout5, R.string.set_param_twist, new ValueChangeListener() {
                                @Override
                                public void onValueChanged(int newValue) {
                                    ScreenHost host = navigator;
                                    (((SaberSettings) DeviceSettingFragment.this.settings.saberSettings)).twistSense = newValue;
                                    updateTwist();
                                    host.sendSettings();
                                }
                            });
                            MainBinding2 mainBinding26 = this.binding;
                            if (mainBinding26 != null) {
                                LinearLayout linearLayout6 = mainBinding26.fifthRow.getRoot();
                                Intrinsics.checkNotNullExpressionValue(linearLayout6, "b.setSwingSense.root");
                                bindSeekRow(linearLayout6, R.string.set_param_swing_on_sense, new ValueChangeListener() {
                                    @Override
                                    public void onValueChanged(int newValue) {
                                        ScreenHost host = navigator;
                                        (((SaberSettings) DeviceSettingFragment.this.settings.saberSettings)).swingOnSense = newValue;
                                        updateSwingSense();
                                        host.sendSettings();
                                    }
                                });
                                MainBinding2 mainBinding27 = this.binding;
                                if (mainBinding27 != null) {
                                    LinearLayout linearLayout7 = (LinearLayout) mainBinding27.fifthPicker.primary;
                                    Intrinsics.checkNotNullExpressionValue(linearLayout7, "b.setTwsitOn.root");
                                    // Switch rows get indexes 0 to 4 in this order. refreshAll
                                    // sets the same switches, twist on through swing on, from
                                    // gestureFlag bits 1, 2, 4, 8 and 16, so index n lines up with
                                    // bit 1 << n there.
                                    bindSwitchRow(linearLayout7, R.string.set_param_twist_on, new CheckedChangeListener(this, 0));
                                    MainBinding2 mainBinding28 = this.binding;
                                    if (mainBinding28 != null) {
                                        LinearLayout linearLayout8 = (LinearLayout) mainBinding28.fourthPicker.primary;
                                        Intrinsics.checkNotNullExpressionValue(linearLayout8, "b.setTwsitOff.root");
                                        bindSwitchRow(linearLayout8, R.string.set_param_twist_off, new CheckedChangeListener(this, 1));
                                        MainBinding2 mainBinding29 = this.binding;
                                        if (mainBinding29 != null) {
                                            LinearLayout linearLayout9 = (LinearLayout) mainBinding29.secondPicker.primary;
                                            Intrinsics.checkNotNullExpressionValue(linearLayout9, "b.setStabOn.root");
                                            bindSwitchRow(linearLayout9, R.string.set_param_stab_on, new CheckedChangeListener(this, 2));
                                            MainBinding2 mainBinding210 = this.binding;
                                            if (mainBinding210 != null) {
                                                LinearLayout linearLayout10 = (LinearLayout) mainBinding210.firstPicker.primary;
                                                Intrinsics.checkNotNullExpressionValue(linearLayout10, "b.setStabOff.root");
                                                bindSwitchRow(linearLayout10, R.string.set_param_stab_off, new CheckedChangeListener(this, 3));
                                                MainBinding2 mainBinding211 = this.binding;
                                                if (mainBinding211 != null) {
                                                    LinearLayout linearLayout11 = (LinearLayout) mainBinding211.thirdPicker.primary;
                                                    Intrinsics.checkNotNullExpressionValue(linearLayout11, "b.setSwingOn.root");
                                                    bindSwitchRow(linearLayout11, R.string.set_param_swing_on, new CheckedChangeListener(this, 4));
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
     * Requires view to contain switch_prev and switch_next as ImageView, switch_bar as SeekBar and
     * switch_btn as TextView. A missing child throws at its null check, and a wrong type throws at
     * its cast. The bar calls listener only when a drag ends, not for each progress change, so a
     * drag across ten steps reports once. The same listener is also handed to both step buttons.
     */
    public final void bindSeekRow(View view, final int description, final ValueChangeListener listener) {
        View findViewById = view.findViewById(R.id.switch_prev);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.switch_prev)");
        final ImageView prev = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.switch_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.switch_bar)");
        final SeekBar seekBar = (SeekBar) findViewById2;
        prev.setOnClickListener(new SeekStepClickListener(seekBar, listener, 0));
        View findViewById3 = view.findViewById(R.id.switch_next);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.switch_next)");
        ((ImageView) findViewById3).setOnClickListener(new SeekStepClickListener(seekBar, listener, 1));
        View findViewById4 = view.findViewById(R.id.switch_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.switch_btn)");
        ((TextView) findViewById4).setText(view.getContext().getString(description));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Reports the bar's progress, which SeekBar keeps within 0..max, for example 0..10
                // on the clash row.
                listener.onValueChanged(seekBar.getProgress());
                Log.e("TAG", "onStopTrackingTouch");
            }
        });
    }

    /**
     * Requires a TextView tag and a Switch checkbox inside view. Switch.setChecked also calls this
     * listener whenever the state actually changes, so the refresh in refreshAll reaches it too,
     * not only user taps.
     */
    public final void bindSwitchRow(View view, int label, CompoundButton.OnCheckedChangeListener listener) {
        View findViewById = view.findViewById(R.id.tag);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tag)");
        ((TextView) findViewById).setText(view.getContext().getString(label));
        View findViewById2 = view.findViewById(R.id.checkbox);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.checkbox)");
        ((Switch) findViewById2).setOnCheckedChangeListener(listener);
    }

    // Sets or clears the given bit of the gesture flags, then notifies the host.
    public final void setFlag(int flag, boolean enabled) {
        // flag may hold several bits, and all of them are set or cleared together. Example:
        // gestureFlag 5 (binary 101) with setFlag(2, true) becomes 7, and setFlag(4, false) then
        // gives 3. A flag of 0 changes nothing.
        if (enabled) {
            (((SaberSettings) this.settings.saberSettings)).gestureFlag |= flag;
        } else {
            (((SaberSettings) this.settings.saberSettings)).gestureFlag &= ~flag;
        }
        // Called on both branches, even when the bits were already in the requested state.
        navigator.sendSettings();
    }

    /**
     * Re-renders every row from the stored settings and the device state. It throws if binding is
     * not yet set.
     */
    public final void refreshAll() {
        updateMainBladeLength();
        updateSubBladeLength();
        updateSubBladeDelay();
        updateClash();
        updateTwist();
        updateSwingSense();
        MainBinding2 mainBinding2 = this.binding;
        // Each switch mirrors one bit of gestureFlag, using the same order as the switch rows in
        // onViewCreated.
        if (mainBinding2 != null) {
            EffectTags tags = EffectTags.instance;
            ((Switch) mainBinding2.fifthPicker.secondary).setChecked((((SaberSettings) this.settings.saberSettings).gestureFlag & 1) != 0);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((Switch) mainBinding22.fourthPicker.secondary).setChecked((((SaberSettings) this.settings.saberSettings).gestureFlag & 2) != 0);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    ((Switch) mainBinding23.secondPicker.secondary).setChecked((((SaberSettings) this.settings.saberSettings).gestureFlag & 4) != 0);
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        ((Switch) mainBinding24.firstPicker.secondary).setChecked((((SaberSettings) this.settings.saberSettings).gestureFlag & 8) != 0);
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            ((Switch) mainBinding25.thirdPicker.secondary).setChecked((((SaberSettings) this.settings.saberSettings).gestureFlag & 16) != 0);
                            // The sub blade rows are shown only when neither device flag is set.
                            boolean z = false;
                            if (((DeviceInfo) this.settings.deviceInfo).hasFeatureFlag2() || (((DeviceInfo) this.settings.deviceInfo).featureFlags & 64) != 0) {
                                z = true;
                            }
                            // 0 is View.VISIBLE and 8 is View.GONE, so the hidden rows also give
                            // up their space in the layout.
                            if (!z) {
                                MainBinding2 mainBinding26 = this.binding;
                                if (mainBinding26 != null) {
                                    mainBinding26.fourthRow.getRoot().setVisibility(0);
                                    MainBinding2 mainBinding27 = this.binding;
                                    if (mainBinding27 != null) {
                                        mainBinding27.thirdRow.getRoot().setVisibility(0);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                            } else {
                                MainBinding2 mainBinding28 = this.binding;
                                if (mainBinding28 != null) {
                                    mainBinding28.fourthRow.getRoot().setVisibility(8);
                                    MainBinding2 mainBinding29 = this.binding;
                                    if (mainBinding29 != null) {
                                        mainBinding29.thirdRow.getRoot().setVisibility(8);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                            }
                            MainBinding2 mainBinding210 = this.binding;
                            if (mainBinding210 != null) {
                                // The main blade length row depends on hasFeatureFlag2 alone. Bit
                                // 64 of featureFlags leaves it visible.
                                mainBinding210.secondRow.getRoot().setVisibility(((DeviceInfo) this.settings.deviceInfo).hasFeatureFlag2() ? 8 : 0);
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
     * Max is set before progress because SeekBar clamps progress to its current max. With the
     * order swapped, a stored length above the bar's old max would be cut to that old max. Lengths
     * run 0..144, so a stored 200 shows as 144/144 while SaberSettings still holds 200. The label
     * reads the bar, not the setting, and shows progress/max, for example 72/144.
     */
    public final void updateMainBladeLength() {
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            ((SeekBar) mainBinding2.secondRow.switchBar).setMax(144);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((SeekBar) mainBinding22.secondRow.switchBar).setProgress(((SaberSettings) this.settings.saberSettings).mainBladeLength);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    TextView textView = (TextView) mainBinding23.secondRow.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        StringBuilder append = sb.append(((SeekBar) mainBinding24.secondRow.switchBar).getProgress() + 0).append('/');
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            textView.setText(append.append(((SeekBar) mainBinding25.secondRow.switchBar).getMax() + 0).toString());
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
     * Same scheme as the main length: range 0..144, with max set before progress and a
     * progress/max label.
     */
    public final void updateSubBladeLength() {
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            ((SeekBar) mainBinding2.fourthRow.switchBar).setMax(144);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((SeekBar) mainBinding22.fourthRow.switchBar).setProgress(((SaberSettings) this.settings.saberSettings).subBladeLength);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    TextView textView = (TextView) mainBinding23.fourthRow.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        StringBuilder append = sb.append(((SeekBar) mainBinding24.fourthRow.switchBar).getProgress() + 0).append('/');
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            textView.setText(append.append(((SeekBar) mainBinding25.fourthRow.switchBar).getMax() + 0).toString());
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
     * Delay range is 0..5000. The label shows the raw number, for example 1500/5000, with no unit
     * conversion.
     */
    public final void updateSubBladeDelay() {
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            ((SeekBar) mainBinding2.thirdRow.switchBar).setMax(5000);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((SeekBar) mainBinding22.thirdRow.switchBar).setProgress(((SaberSettings) this.settings.saberSettings).subBladeDelay);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    TextView textView = (TextView) mainBinding23.thirdRow.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        StringBuilder append = sb.append(((SeekBar) mainBinding24.thirdRow.switchBar).getProgress() + 0).append('/');
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            textView.setText(append.append(((SeekBar) mainBinding25.thirdRow.switchBar).getMax() + 0).toString());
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
     * Range 0..10. A stored 12 displays as 10/10 and is not written back, because setProgress does
     * not trigger the stop-tracking callback. Only a user edit stores a new value.
     */
    public final void updateClash() {
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            ((SeekBar) mainBinding2.firstRow.switchBar).setMax(10);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((SeekBar) mainBinding22.firstRow.switchBar).setProgress(((SaberSettings) this.settings.saberSettings).clashSense);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    TextView textView = (TextView) mainBinding23.firstRow.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        StringBuilder append = sb.append(((SeekBar) mainBinding24.firstRow.switchBar).getProgress() + 0).append('/');
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            textView.setText(append.append(((SeekBar) mainBinding25.firstRow.switchBar).getMax() + 0).toString());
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
     * Range 0..10, same scheme as clash.
     */
    public final void updateTwist() {
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            ((SeekBar) mainBinding2.sixthRow.switchBar).setMax(10);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((SeekBar) mainBinding22.sixthRow.switchBar).setProgress(((SaberSettings) this.settings.saberSettings).twistSense);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    TextView textView = (TextView) mainBinding23.sixthRow.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        StringBuilder append = sb.append(((SeekBar) mainBinding24.sixthRow.switchBar).getProgress() + 0).append('/');
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            textView.setText(append.append(((SeekBar) mainBinding25.sixthRow.switchBar).getMax() + 0).toString());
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
     * Range 0..10, same scheme as clash.
     */
    public final void updateSwingSense() {
        MainBinding2 mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            ((SeekBar) mainBinding2.fifthRow.switchBar).setMax(10);
            MainBinding2 mainBinding22 = this.binding;
            if (mainBinding22 != null) {
                ((SeekBar) mainBinding22.fifthRow.switchBar).setProgress(((SaberSettings) this.settings.saberSettings).swingOnSense);
                MainBinding2 mainBinding23 = this.binding;
                if (mainBinding23 != null) {
                    TextView textView = (TextView) mainBinding23.fifthRow.switchIdx;
                    StringBuilder sb = new StringBuilder();
                    MainBinding2 mainBinding24 = this.binding;
                    if (mainBinding24 != null) {
                        StringBuilder append = sb.append(((SeekBar) mainBinding24.fifthRow.switchBar).getProgress() + 0).append('/');
                        MainBinding2 mainBinding25 = this.binding;
                        if (mainBinding25 != null) {
                            textView.setText(append.append(((SeekBar) mainBinding25.fifthRow.switchBar).getMax() + 0).toString());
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
     * Receives the SeekBar progress, which is already within the row's 0..max.
     */
    public interface ValueChangeListener {
        void onValueChanged(int newValue);
    }
}
