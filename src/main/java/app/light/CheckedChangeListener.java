/*
 * Turns each settings switch into one bit of a flag set on DeviceSettingFragment. The kind given
 * at construction picks the bit, and every change of the switch calls setFlag with that bit and
 * the new checked state.
 */
package app.light;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // selects which flag bit this listener toggles
    public final int kind;
    public final DeviceSettingFragment owner;

    public CheckedChangeListener(DeviceSettingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kinds 0 to 3 map to masks 1, 2, 4 and 8, and any other kind maps to 16, so each switch
        // owns one bit. For example, kind 2 checked calls setFlag(4, true).
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setFlag(1, isChecked);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setFlag(2, isChecked);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setFlag(4, isChecked);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setFlag(8, isChecked);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setFlag(16, isChecked);
                return;
        }
    }
}
