/*
 * Holds two untyped references whose meaning depends on which constructor made them. bind is the
 * only factory and always uses the view form, so a bound instance holds a LinearLayout and a
 * Switch.
 */
package common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.ztcx.saberx.R;

import app.ui.DeviceInfo;
import app.ui.SaberSettings;
import views.ViewFinder;

/**
 * One class serves two uses, told apart by what its Object fields hold:
 * - the switch-row binding (layout item_row_switch) made by bind(): primary is the root
 *   LinearLayout and secondary the Switch (id checkbox);
 * - the settings pair that DeviceSettingFragment reads: primary is the SaberSettings and secondary
 *   the DeviceInfo.
 * Callers cast according to the use.
 */
public final class ItemRowSwitchBinding {
    /**
     * Typed as Object so both uses fit. Casting to the wrong type throws ClassCastException at the
     * caller.
     */
    public final Object primary;
    public final Object secondary;

    public ItemRowSwitchBinding(@NonNull LinearLayout root, @NonNull Switch checkbox) {
        this.primary = root;
        this.secondary = checkbox;
    }

    public ItemRowSwitchBinding(@NonNull SaberSettings settings, @NonNull DeviceInfo deviceInfo) {
        this.primary = settings;
        this.secondary = deviceInfo;
    }

    @NonNull
    public static ItemRowSwitchBinding bind(@NonNull View view) {
        // Only the Switch is looked up; bind fails when it is missing.
        Switch checkbox = (Switch) ViewFinder.findChildViewById(view, R.id.checkbox);
        if (checkbox != null) {
            // view must itself be a LinearLayout, or the cast throws.
            return new ItemRowSwitchBinding((LinearLayout) view, checkbox);
        }
        // The message names the checkbox id, the one view this binding needs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.checkbox)));
    }
}
