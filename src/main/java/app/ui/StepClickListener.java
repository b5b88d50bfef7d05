/*
 * Moves a SeekBar by one step per click: step 0 decrements and any other value increments.
 */
package app.ui;

import android.view.View;
import android.widget.SeekBar;

public final class StepClickListener implements View.OnClickListener {
    public final int step;
    public final SeekBar seekBar;

    @Override
    public final void onClick(View view) {
        switch (step) {
            case 0: {
                // Progress stays within 0 to getMax(), so a click at either end does nothing.
                if (this.seekBar.getProgress() > 0) {
                    this.seekBar.setProgress(this.seekBar.getProgress() - 1);
                    return;
                }
                return;
            }

            default: {
                if (this.seekBar.getProgress() < this.seekBar.getMax()) {
                    this.seekBar.setProgress(this.seekBar.getProgress() + 1);
                    return;
                }
                return;
            }
        }
    }

    public StepClickListener(SeekBar seekBar, int step) {
        this.step = step;
        this.seekBar = seekBar;
    }

}
