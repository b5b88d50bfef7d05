/*
 * Click listener that moves a SeekBar by one step. Kind 0 steps down, and any other kind steps up.
 * After moving, it reports the progress read back from the bar to callback. At either end,
 * progress 0 for down or max for up, the click changes nothing and callback is not called.
 */
package app.light;

import android.view.View;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SeekStepListener implements View.OnClickListener {
    public final SeekBar seekBar;
    public final int kind;
    public final DeviceControlFragment.IndexSelectListener callback;

    /**
     * callback receives each new progress value after a step.
     */
    public SeekStepListener(SeekBar seekBar, DeviceControlFragment.IndexSelectListener callback, int kind) {
        this.kind = kind;
        this.seekBar = seekBar;
        this.callback = callback;
    }

    /** Steps the bar only; the bar's own change listener reports the new value. */
    public SeekStepListener(SeekBar seekBar, int kind) {
        this(seekBar, index -> { }, kind);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SeekBar seekBar = this.seekBar;
                DeviceControlFragment.IndexSelectListener cb = this.callback;
                Intrinsics.checkNotNullParameter(seekBar, "$switchBar");
                Intrinsics.checkNotNullParameter(cb, "$cb");
                // For example, progress 3 becomes 2 and callback receives 2; at 0 the click is
                // ignored.
                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    // The value is read back after setProgress, so callback sees the bar's actual
                    // new progress.
                    cb.onIndexSelected(seekBar.getProgress());
                    return;
                }
                return;
            }
            default: {
                SeekBar seekBar = this.seekBar;
                DeviceControlFragment.IndexSelectListener cb = this.callback;

                Intrinsics.checkNotNullParameter(seekBar, "$switchBar");
                Intrinsics.checkNotNullParameter(cb, "$cb");
                // For example, with max 10 and progress 10 nothing happens; with progress 9 the
                // bar moves to 10 and callback receives 10.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    cb.onIndexSelected(seekBar.getProgress());
                    return;
                }
                return;
            }
        }
    }

}
