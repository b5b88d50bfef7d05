/*
 * Shows the light files stored on the phone as a vertical list, optionally narrowed to names that
 * start with currentName. onCreateView builds the binding, and onViewCreated fills the list
 * through refreshList and wires the top bar. refreshList is public and rescans the directory on
 * each call. After a scan that finds files, it posts DelayedViewTask to start the guided tour on
 * the first row.
 */
package app.light;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

import views.ViewFinder;
import app.ui.ScreenHost;
import app.ui.LightListAdapter;
import binding.TitleBarBinding;
import kotlin.jvm.internal.Intrinsics;
import model.DeviceModel;

public final class LightListFragment extends Fragment {
    public static final int TAG;
    public TitleBarBinding binding;
    public LightListAdapter adapter;
    /**
     * Case-insensitive name prefix; null lists every file. It must be set before refreshList is
     * called to apply.
     */
    public String currentName;
    public final ScreenHost host;

    static {
        TAG = 0;
    }

    public LightListFragment(ScreenHost host, DeviceModel device) {
        Intrinsics.checkNotNullParameter(host, "cb");
        Intrinsics.checkNotNullParameter(device, "datas");
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_light_list, container, false);
        int missingId = R.id.list;
        // missingId tracks the view being looked up, so the exception below names the one that is
        // missing.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.list);
        if (recyclerView != null) {
            missingId = R.id.top_bar;
            View topBar = ViewFinder.findChildViewById(view, R.id.top_bar);
            if (topBar != null) {
                // The root view is cast to LinearLayout, so the layout's root must be one.
                this.binding = new TitleBarBinding((LinearLayout) view, recyclerView, TitleBarBinding.bind(topBar));
                return view;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The binding is already set here, since onCreateView either sets it or throws.
        refreshList();
        TitleBarBinding titleBarBinding = this.binding;
        if (titleBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((ImageView) ((TitleBarBinding) titleBarBinding.back).back).setOnClickListener(new DispatchClickListener(this));
        TitleBarBinding titleBarBinding2 = this.binding;
        if (titleBarBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((TextView) ((TitleBarBinding) titleBarBinding2.back).title).setText(R.string.light_source_local);
    }

    public final void refreshList() {
        // Returns while the fragment is not attached, e.g. when called right after a transaction
        // commit; onViewCreated calls it again later.
        if (getContext() == null) {
            return;
        }
        // The adapter is made once and reused; later calls only refill its names.
        if (this.adapter == null) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            this.adapter = new LightListAdapter(context, this.host);
        }
        LightListAdapter lightListAdapter = this.adapter;
        int size;
        if (lightListAdapter == null) {
            size = 0;
        } else {
            // collect the stored light files, keeping only names that match the filter
            lightListAdapter.filter = this.currentName;
            // Cleared first so that repeated refreshes don't add a name twice.
            lightListAdapter.names.clear();
            File dir = new File(FileUtils.buildDirPath(lightListAdapter.context, "light"));
            // A missing directory leaves names empty, which leads to the toast path below.
            if (dir.exists()) {
                String[] allLightNames = dir.list();
                // dir.list() returns null if the path is not a readable directory, and the check
                // then throws.
                Intrinsics.checkNotNullExpressionValue(allLightNames, "allLightNames");
                for (String name : allLightNames) {
                    if (lightListAdapter.filter != null) {
                        String filter = lightListAdapter.filter;
                        // The prefix test ignores case: filter "hum" keeps "Hum_blue" and "HUM2"
                        // but not "blue_hum".
                        if (!kotlin.text.StringsKt.startsWith(name, filter, true)) {
                            continue;
                        }
                    }
                    lightListAdapter.names.add(name);
                }
                List<String> names = lightListAdapter.names;
                if (names.size() > 1) {
                    // Natural String order, so uppercase initials sort before lowercase, e.g.
                    // "Zed" before "abc".
                    Collections.sort(names);
                }
            }
            size = lightListAdapter.names.size();
        }
        // With no matches only a toast is shown; this call does not set the adapter or the layout
        // manager.
        if (size == 0) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            Toast.makeText(context, R.string.find_none_light, Toast.LENGTH_SHORT).show();
            return;
        }
        TitleBarBinding titleBarBinding = this.binding;
        if (titleBarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) titleBarBinding.title).setAdapter(this.adapter);
        TitleBarBinding titleBarBinding2 = this.binding;
        if (titleBarBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) titleBarBinding2.title;
        Intrinsics.checkNotNull(getContext());
        // The layout manager is replaced on each refresh that finds files.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (size > 0) {
            TitleBarBinding titleBarBinding3 = this.binding;
            if (titleBarBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((RecyclerView) titleBarBinding3.title).postDelayed(new DelayedViewTask(this), 200L);
        }
    }
}
