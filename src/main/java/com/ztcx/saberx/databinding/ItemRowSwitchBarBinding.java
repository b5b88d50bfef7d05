/*
 * Binds one bar row. bind finds the SeekBar and then its position label inside the given row view,
 * and builds the binding only when both exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.ztcx.saberx.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ztcx.saberx.R;

import views.ViewFinder;

/**
 * Binding of one bar row (layout item_row_switch_bar) as FragmentDeviceControlBinding includes it.
 * Only the bar and its position label are kept; the step buttons and the name label are looked up
 * by the fragment itself.
 */
public final class ItemRowSwitchBarBinding {
    /**
     * The row view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SeekBar switchBar;
    @NonNull
    public final TextView switchIdx;

    /**
     * Only bind constructs instances, after both views were found.
     */
    private ItemRowSwitchBarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar switchBar, @NonNull TextView switchIdx) {
        this.rootView = rootView;
        this.switchBar = switchBar;
        this.switchIdx = switchIdx;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowSwitchBarBinding bind(@NonNull View rootView) {
        // id always holds the lookup being tried, so the exception names the first missing view.
        int id = R.id.switch_bar;
        SeekBar switchBar = (SeekBar) ViewFinder.findChildViewById(rootView, R.id.switch_bar);
        if (switchBar != null) {
            id = R.id.switch_idx;
            TextView switchIdx = (TextView) ViewFinder.findChildViewById(rootView, R.id.switch_idx);
            if (switchIdx != null) {
                // rootView must be a LinearLayout, or this cast throws ClassCastException.
                return new ItemRowSwitchBarBinding((LinearLayout) rootView, switchBar, switchIdx);
            }
        }
        // Reached only when a lookup returned null; id is then the one that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
