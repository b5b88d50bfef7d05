/*
 * Turns a tap on a more-page entry into an action through the fragment's host and device. The
 * about and custom-actions dialogs use the list's context. The factory reset dialog uses the
 * fragment's context, so the fragment must be attached at that time.
 */
package app.light;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.anim.ui.UserActionDialogListener;
import app.anim.ui.UserActions;
import app.ui.AboutDialogListener;
import app.ui.ScreenHost;
import app.ui.ConfirmDialog;
import app.ui.DeviceInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * 0 calls host.openBindScreen() directly, 1 asks for confirmation first, 2 opens the about dialog; any
 * other value but 3, the custom actions (sent to the device by the host), does nothing.
 */
public final class MoreItemClickListener implements IconTextAdapter.OnItemClickListener {
    public final RecyclerView listView;
    /**
     * Host, device and context are read from here on each tap, not copied at construction.
     */
    public final MoreFragment fragment;

    @Override
    public void onItemClick(int index) {
        if (index == 2) {
            Context context = listView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "listView.context");
            DeviceInfo devInfo = fragment.device.deviceInfo;
            ScreenHost cb = fragment.host;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(devInfo, "devInfo");
            Intrinsics.checkNotNullParameter(cb, "cb");
            // The about dialog gets the host and device info, and it is given 0 where the other
            // dialogs pass cancel.
            new ConfirmDialog(context, R.layout.more_action_about, 0, android.R.string.ok,
                    new AboutDialogListener(context, cb, devInfo));
        } else if (index == 0) {
            fragment.host.openBindScreen();
        } else if (index == 1) {
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            new ConfirmDialog(context, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok,
                    new FactoryResetDialogListener(fragment));
        }
        // Checked apart from the chain above; since 3 matches none of its branches, at most one
        // action runs per tap.
        if (index == 3) {
            Context context = listView.getContext();
            new ConfirmDialog(context, R.layout.user_actions_custom, android.R.string.cancel, android.R.string.ok,
                    new UserActionDialogListener(context, (UserActions.SendListener) fragment.host));
        }
    }

    public MoreItemClickListener(RecyclerView listView, MoreFragment fragment) {
        this.listView = listView;
        this.fragment = fragment;
    }
}
