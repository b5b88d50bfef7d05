/*
 * Ties the device control layout's views to typed fields. inflate creates the layout and hands it
 * to bind. bind looks up the list and the five bar rows by id in a fixed order, wrapping each row
 * in an ItemRowSwitchBarBinding. An object is made only when every view is found; otherwise bind
 * throws a NullPointerException naming the first missing id, so callers never get a partly filled
 * binding.
 */
package com.ztcx.saberx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import views.ViewFinder;

/**
 * Binding of layout fragment_device_control: the action grid and the five bar rows of the device
 * control page.
 */
public final class FragmentDeviceControlBinding {
    /**
     * The inflated layout itself. bind casts its argument to LinearLayout, so the layout's root
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView controlList;
    /**
     * Each row field wraps an included row view and gives access to that row's bar and position
     * label.
     */
    @NonNull
    public final ItemRowSwitchBarBinding humMode;
    @NonNull
    public final ItemRowSwitchBarBinding preonMode;
    @NonNull
    public final ItemRowSwitchBarBinding pstoffMode;
    @NonNull
    public final ItemRowSwitchBarBinding switchEffect;
    @NonNull
    public final ItemRowSwitchBarBinding switchVolume;

    /**
     * Private, so instances come only from bind, after every view was found.
     */
    private FragmentDeviceControlBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView controlList,
                                         @NonNull ItemRowSwitchBarBinding humMode, @NonNull ItemRowSwitchBarBinding preonMode,
                                         @NonNull ItemRowSwitchBarBinding pstoffMode, @NonNull ItemRowSwitchBarBinding switchEffect,
                                         @NonNull ItemRowSwitchBarBinding switchVolume) {
        this.rootView = rootView;
        this.controlList = controlList;
        this.humMode = humMode;
        this.preonMode = preonMode;
        this.pstoffMode = pstoffMode;
        this.switchEffect = switchEffect;
        this.switchVolume = switchVolume;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflated with attachToRoot false, so the root's layout params still come from parent,
        // then added by hand only when asked. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceControlBinding bind(@NonNull View rootView) {
        // id always holds the lookup being tried, so the exception names the first missing view.
        int id = R.id.control_list;
        // Each lookup runs only if the previous one succeeded, so the nesting fixes the check
        // order: control_list, hum_mode, preon_mode, pstoff_mode, switch_effect, switch_volume.
        RecyclerView controlList = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.control_list);
        if (controlList != null) {
            id = R.id.hum_mode;
            View humMode = ViewFinder.findChildViewById(rootView, R.id.hum_mode);
            if (humMode != null) {
                // A row is bound as soon as it is found. If it lacks its own bar or label,
                // ItemRowSwitchBarBinding.bind throws right there, naming the row's inner id,
                // before any later row is checked.
                ItemRowSwitchBarBinding humModeBinding = ItemRowSwitchBarBinding.bind(humMode);
                id = R.id.preon_mode;
                View preonMode = ViewFinder.findChildViewById(rootView, R.id.preon_mode);
                if (preonMode != null) {
                    ItemRowSwitchBarBinding preonModeBinding = ItemRowSwitchBarBinding.bind(preonMode);
                    id = R.id.pstoff_mode;
                    View pstoffMode = ViewFinder.findChildViewById(rootView, R.id.pstoff_mode);
                    if (pstoffMode != null) {
                        ItemRowSwitchBarBinding pstoffModeBinding = ItemRowSwitchBarBinding.bind(pstoffMode);
                        id = R.id.switch_effect;
                        View switchEffect = ViewFinder.findChildViewById(rootView, R.id.switch_effect);
                        if (switchEffect != null) {
                            ItemRowSwitchBarBinding switchEffectBinding = ItemRowSwitchBarBinding.bind(switchEffect);
                            id = R.id.switch_volume;
                            View switchVolume = ViewFinder.findChildViewById(rootView, R.id.switch_volume);
                            if (switchVolume != null) {
                                ItemRowSwitchBarBinding switchVolumeBinding = ItemRowSwitchBarBinding.bind(switchVolume);
                                // rootView must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                return new FragmentDeviceControlBinding((LinearLayout) rootView, controlList, humModeBinding,
                                        preonModeBinding, pstoffModeBinding, switchEffectBinding, switchVolumeBinding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the failed id into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
