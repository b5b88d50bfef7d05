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
import model.ColorSlider;

/**
 * Page with a vertical list of the bond, factory reset, about and custom-actions entries.
 */
public final class MoreFragment extends Fragment {
    public final ScreenHost repo;
    public final ColorSlider device;
    public final List<PovAdapter.Item> items;

    public MoreFragment(ScreenHost repo, ColorSlider device) {
        this.repo = repo;
        this.device = device;
        // MoreItemClickListener acts on the values 0 to 3, in the same order as these entries,
        // so keep both in step.
        this.items = kotlin.collections.CollectionsKt.listOf(new PovAdapter.Item[]{
            new PovAdapter.Item(0, R.drawable.icon_bond, R.string.action_bond),
            new PovAdapter.Item(1, R.drawable.icon_factory, R.string.factory_reset),
            new PovAdapter.Item(2, R.drawable.icon_about, R.string.action_about),
            new PovAdapter.Item(3, R.drawable.icon_setting, R.string.user_action_custom)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.list)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "listView.context");
        recyclerView.setAdapter(new PovAdapter(context, R.layout.fragment_light_edit_select_item, items, new MoreItemClickListener(recyclerView, this)));
    }
}
