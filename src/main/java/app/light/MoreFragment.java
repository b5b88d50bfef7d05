/*
 * Builds the more page: a fixed list of four entries shown in a vertical list with dividers. Taps
 * go to MoreItemClickListener, which reads host and device back from this fragment. From there it
 * opens the bind screen, confirms a factory reset, shows the about dialog or opens the
 * custom-actions dialog. onCreateView only inflates the view, and the list is wired in
 * onViewCreated once the view exists.
 */
package app.light;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.util.List;

import app.ui.ScreenHost;
import kotlin.jvm.internal.Intrinsics;
import model.DeviceModel;

/**
 * Page with a vertical list of the bond, factory reset, about and custom-actions entries.
 */
public final class MoreFragment extends Fragment {
    /**
     * Target of the actions; for entry 3 it must also implement UserActions.SendListener.
     */
    public final ScreenHost host;
    /**
     * Only its deviceInfo is read, for the about dialog.
     */
    public final DeviceModel device;
    public final List<IconTextAdapter.Item> items;

    public MoreFragment(ScreenHost host, DeviceModel device) {
        this.host = host;
        this.device = device;
        // MoreItemClickListener acts on the values 0 to 3, in the same order as these entries,
        // so keep both in step.
        this.items = kotlin.collections.CollectionsKt.listOf(new IconTextAdapter.Item[]{
            new IconTextAdapter.Item(0, R.drawable.icon_bond, R.string.action_bond),
            new IconTextAdapter.Item(1, R.drawable.icon_factory, R.string.factory_reset),
            new IconTextAdapter.Item(2, R.drawable.icon_about, R.string.action_about),
            new IconTextAdapter.Item(3, R.drawable.icon_setting, R.string.user_action_custom)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View list = view.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(list, "view.findViewById(R.id.list)");
        // The recycler view is also handed to the listener, whose context opens the about and
        // custom-actions dialogs.
        RecyclerView listView = (RecyclerView) list;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        Context context = listView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "listView.context");
        // The adapter and listener are new each time the view is created, and the same items list
        // is shared across them.
        listView.setAdapter(new IconTextAdapter(context, R.layout.fragment_light_edit_select_item, items, new MoreItemClickListener(listView, this)));
    }
}
