/*
 * Steps a seek bar by one with the previous or next buttons and reports the new value. The step is
 * clamped to 0 through getMax(), and the callback fires only when the value actually moved.
 */
package app.light;

import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SeekStepClickListener implements View.OnClickListener {
    // 0 steps the bar back, anything else steps it forward
    public final int kind;
    public final DeviceSettingFragment.ValueChangeListener callback;
    public final SeekBar switchBar;

    public SeekStepClickListener(SeekBar switchBar, DeviceSettingFragment.ValueChangeListener callback, int kind) {
        this.kind = kind;
        this.switchBar = switchBar;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SeekBar seekBar = this.switchBar;
                Intrinsics.checkNotNullParameter(seekBar, "$switchBar");
                DeviceSettingFragment.ValueChangeListener onValueChangeListener = this.callback;
                Intrinsics.checkNotNullParameter(onValueChangeListener, "$cb");
                // At 0 the click does nothing, and no callback is made.
                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    // Reports getProgress() after it was set, so the callback sees the value the
                    // SeekBar actually holds.
                    onValueChangeListener.onValueChanged(seekBar.getProgress());
                }
                return;
            }
            default: {
                SeekBar seekBar = this.switchBar;
                Intrinsics.checkNotNullParameter(seekBar, "$switchBar");
                DeviceSettingFragment.ValueChangeListener onValueChangeListener = this.callback;
                Intrinsics.checkNotNullParameter(onValueChangeListener, "$cb");
                // At max the click does nothing. For example, with max 10 and progress 9, one
                // click gives 10 and reports 10; the next click is ignored.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    onValueChangeListener.onValueChanged(seekBar.getProgress());
                }
                return;
            }
        }
    }
}
