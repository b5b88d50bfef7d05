package app.ui;

import android.view.View;

/**
 * Action 0 checks for a firmware update through the callback, and any other action value for an
 * app update.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final int action;
    public final ScreenHost callback;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                this.callback.checkFirmwareUpdate();
                return;
            }

            default: {
                this.callback.checkAppUpdate();
                return;
            }
        }
    }

    public UpgradeClickListener(ScreenHost callback, int action) {
        this.action = action;
        this.callback = callback;
    }

}
