package app.light;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.ui.AboutDialogListener;
import app.ui.ColorEditorHost;
import app.ui.CustomDialog;
import app.ui.DeviceInfo;
import e3.e_2;

/**
 * 0 calls repo.reset() directly, 1 asks for confirmation first, 2 opens the about dialog; any
 * other value does nothing.
 */
public final class MoreItemClickListener implements PovAdapter.OnItemClickListener {
    public final RecyclerView listView;
    public final MoreFragment fragment;

    @Override
    public void onItemClick(int i) {
        if (i == 2) {
            Context context = listView.getContext();
            e_2.k(context, "listView.context");
            DeviceInfo devInfo = (DeviceInfo) fragment.device.info;
            ColorEditorHost cb = fragment.repo;
            e_2.m(context, "context");
            e_2.m(devInfo, "devInfo");
            e_2.m(cb, "cb");
            new CustomDialog(context, R.layout.more_action_about, 0, android.R.string.ok,
                    new AboutDialogListener(context, cb, devInfo));
        } else if (i == 0) {
            fragment.repo.reset();
        } else if (i == 1) {
            Context context = fragment.getContext();
            e_2.j(context);
            // The action runs only when the positive button is pressed; see
            // FactoryResetDialogListener.
            new CustomDialog(context, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok,
                    new FactoryResetDialogListener(fragment));
        }
    }

    public MoreItemClickListener(RecyclerView listView, MoreFragment fragment) {
        this.listView = listView;
        this.fragment = fragment;
    }
}
