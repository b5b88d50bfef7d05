package app.light;

import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SeekStepClickListener implements View.OnClickListener {
    // 0 steps the bar back, anything else steps it forward
    public final int kind;
    public final DeviceSettingFragment.ValueChangeListener callback;
    public final SeekBar switchBar;

    public SeekStepClickListener(SeekBar seekBar, DeviceSettingFragment.ValueChangeListener valueChangeListener, int i) {
        this.kind = i;
        this.switchBar = seekBar;
        this.callback = valueChangeListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SeekBar seekBar = this.switchBar;
                Intrinsics.checkNotNullParameter(seekBar, "$switchBar");
                DeviceSettingFragment.ValueChangeListener onValueChangeListener = this.callback;
                Intrinsics.checkNotNullParameter(onValueChangeListener, "$cb");
                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    onValueChangeListener.onValueChanged(seekBar.getProgress());
                }
                return;
            }
            default: {
                SeekBar seekBar = this.switchBar;
                Intrinsics.checkNotNullParameter(seekBar, "$switchBar");
                DeviceSettingFragment.ValueChangeListener onValueChangeListener = this.callback;
                Intrinsics.checkNotNullParameter(onValueChangeListener, "$cb");
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    onValueChangeListener.onValueChanged(seekBar.getProgress());
                }
                return;
            }
        }
    }
}
