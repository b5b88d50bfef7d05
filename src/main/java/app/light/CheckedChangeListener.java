package app.light;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import app.ui.EffectTags;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // selects which flag bit this listener toggles
    public final int kind;
    public final DeviceSettingFragment owner;

    public CheckedChangeListener(DeviceSettingFragment deviceSettingFragment, int i) {
        this.kind = i;
        this.owner = deviceSettingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                DeviceSettingFragment deviceSettingFragment = this.owner;
                Intrinsics.checkNotNullParameter(deviceSettingFragment, "this$0");
                EffectTags effectTags = EffectTags.instance;
                deviceSettingFragment.setFlag(1, z);
                return;
            case 1:
                DeviceSettingFragment deviceSettingFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(deviceSettingFragment2, "this$0");
                EffectTags effectTags2 = EffectTags.instance;
                deviceSettingFragment2.setFlag(2, z);
                return;
            case 2:
                DeviceSettingFragment deviceSettingFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(deviceSettingFragment3, "this$0");
                EffectTags effectTags3 = EffectTags.instance;
                deviceSettingFragment3.setFlag(4, z);
                return;
            case 3:
                DeviceSettingFragment deviceSettingFragment4 = this.owner;
                Intrinsics.checkNotNullParameter(deviceSettingFragment4, "this$0");
                EffectTags effectTags4 = EffectTags.instance;
                deviceSettingFragment4.setFlag(8, z);
                return;
            default:
                DeviceSettingFragment deviceSettingFragment5 = this.owner;
                Intrinsics.checkNotNullParameter(deviceSettingFragment5, "this$0");
                EffectTags effectTags5 = EffectTags.instance;
                deviceSettingFragment5.setFlag(16, z);
                return;
        }
    }
}
