package app.ui;

import android.view.View;

/**
 * Action 0 saves through the callback, and any other action value clears.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final int action;
    public final ColorEditorHost callback;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                this.callback.save();
                return;
            }

            default: {
                this.callback.clear();
                return;
            }
        }
    }

    public UpgradeClickListener(ColorEditorHost callback, int action) {
        this.action = action;
        this.callback = callback;
    }

}
