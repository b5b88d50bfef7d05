/*
 * Shows the POV animation screen: a degree seek row, a four-column grid of items, and a push
 * button. onCreateView inflates the layout and builds the binding. onViewCreated needs that
 * binding, so it must run afterwards. It wires the seek row and the grid, then asks
 * DeviceApiClient for the item list. The list comes back as comma-separated text, is expanded into
 * PvItem entries and is handed to the presenter's adapter. The presenter is also read by
 * PovWriter, so the items shown here are the same object that gets written out.
 */
package app.light;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.light.lightapk.JNIProxy;
import com.ztcx.saberx.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;
import result.PvQueryResult;
import app.ui.AnimStyleBase;
import app.ui.ScreenHost;
import app.ui.DeviceApiClient;
import app.ui.ItemViewsKt;
import app.ui.PovContinuousStyle;
import app.ui.binding.ColorPickerBinding;
import app.ui.binding.SwitchBarBinding;
import model.DeviceModel;
import pv.PvItem;
import pv.PvItemAdapter;
import kotlin.text.StringsKt;

public final class PovFragment extends Fragment {
    /**
     * Set to 0 in the static initializer.
     */
    public static final int START_PAGE;
    /**
     * Null until onCreateView runs; every later use checks it and throws if it is still
     * unassigned.
     */
    public ColorPickerBinding binding;
    public final ScreenHost host;
    public final PovContinuousStyle presenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_pov, viewGroup, false);
        // missingId and missingRowId always hold the ID being looked up, so the exception at each
        // exit names the view that was not found.
        int missingId = R.id.degree;
        View degree = ViewFinder.findChildViewById(view, R.id.degree);
        if (degree != null) {
            int missingRowId = R.id.input;
            TextView input = (TextView) ViewFinder.findChildViewById(degree, R.id.input);
            if (input != null) {
                missingRowId = R.id.progress;
                SeekBar progress = (SeekBar) ViewFinder.findChildViewById(degree, R.id.progress);
                if (progress != null) {
                    missingRowId = R.id.switch_next;
                    ImageView switchNext = (ImageView) ViewFinder.findChildViewById(degree, R.id.switch_next);
                    if (switchNext != null) {
                        missingRowId = R.id.switch_prev;
                        ImageView switchPrev = (ImageView) ViewFinder.findChildViewById(degree, R.id.switch_prev);
                        if (switchPrev != null) {
                            missingRowId = R.id.tag;
                            TextView tag = (TextView) ViewFinder.findChildViewById(degree, R.id.tag);
                            if (tag != null) {
                                missingRowId = R.id.unit;
                                TextView unit = (TextView) ViewFinder.findChildViewById(degree, R.id.unit);
                                if (unit != null) {
                                    // All six children of the degree row were found, so the row
                                    // binding is complete; lookups now continue on the root view.
                                    SwitchBarBinding degreeRow = new SwitchBarBinding((LinearLayout) degree, input, progress, switchNext, switchPrev, tag, unit);
                                    missingId = R.id.list;
                                    RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view, R.id.list);
                                    if (list != null) {
                                        missingId = R.id.push;
                                        ImageView push = (ImageView) ViewFinder.findChildViewById(view, R.id.push);
                                        if (push != null) {
                                            missingId = R.id.tag;
                                            TextView title = (TextView) ViewFinder.findChildViewById(view, R.id.tag);
                                            if (title != null) {
                                                this.binding = new ColorPickerBinding((FrameLayout)view, degreeRow,
                                                        list, push, title);
                                                return this.binding.getRoot();
                                            }
                                        }
                                    }
                                    // Reached when list, push or title is missing; missingId names
                                    // whichever lookup failed.
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                                }
                            }
                        }
                    }
                }
            }
            // Reached when a child of the degree row is missing; its name is resolved through the
            // row's own resources.
            throw new NullPointerException("Missing required view with ID: ".concat(degree.getResources().getResourceName(missingRowId)));
        }
        // Reached only when the degree row itself is absent, because missingId still holds
        // R.id.degree.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ColorPickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Object degree = binding.colorPicker;
        Intrinsics.checkNotNullExpressionValue(((SwitchBarBinding) degree).getRoot(), "b.degree.root");
        // Sets up the degree row with the tag_degree string and the values 30, 360 and 90, an
        // empty string and no listener.
        ItemViewsKt.bindSeekBarWithTag(((SwitchBarBinding) degree).getRoot(), R.string.tag_degree, 30, 360, 90, "", null);
        PvItemAdapter adapter = this.presenter.adapter;
        // The adapter belongs to the presenter, not the fragment, so clicks and items set here
        // stay with the shared presenter.
        adapter.setOnItemClickListener(new TypedWrapper(this));
        ColorPickerBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) binding1.content).setAdapter(adapter);
        ColorPickerBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) binding2.content).setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        // The query URL is derived from the device version that AnimStyleBase holds.
        String url = JNIProxy.f19(AnimStyleBase.deviceVersion);
        // Lazily creates the shared client on first use, so every fragment reuses the same
        // instance.
        if (DeviceApiClient.instance == null) {
            DeviceApiClient.instance = new DeviceApiClient();
        }
        DeviceApiClient deviceApiClient = DeviceApiClient.instance;
        Intrinsics.checkNotNull(deviceApiClient);
        Intrinsics.checkNotNullExpressionValue(url, "url");
        deviceApiClient.queryPvList(url, new DeviceApiClient.Callback() {
            @Override
            public void onSuccess(Object o) {
                PvQueryResult pvQueryResult = (PvQueryResult) o;
                Intrinsics.checkNotNullParameter(pvQueryResult, "result");
                ArrayList items = new ArrayList();
                String text = pvQueryResult.list;
                // A null or empty list returns without calling setItems, so the adapter keeps
                // whatever items it already had.
                if (text == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(text, "result.list");
                if (text.length() == 0) {
                    return;
                }
                String listText = pvQueryResult.list;
                Intrinsics.checkNotNullExpressionValue(listText, "result.list");

                // Each comma-separated entry is either a single name or a range of the form
                // first-last.
                Iterable parts = StringsKt.split(listText, new String[]{","}, false, 0);

                // index runs across all entries, so every PvItem gets a position one higher than
                // the item before. For example, "1,3-5,x" gives "1"@0, "3"@1, "4"@2, "5"@3 and
                // "x"@4.
                int index = 0;
                for (Object part : parts) {
                    String entry = (String) part;
                    if (StringsKt.indexOf(entry, '-', 0, false) <= -1) {
                        items.add(new PvItem(entry, index));
                        index += 1;
                    } else {
                        // Entries that do not split into exactly two parts are skipped.
                        // Non-numeric bounds make parseInt throw NumberFormatException.
                        List bounds = StringsKt.split(entry, new String[]{"-"}, false, 0);
                        if (bounds.size() == 2) {
                            int first = Integer.parseInt((String) bounds.get(0));
                            int last = Integer.parseInt((String) bounds.get(1));
                            // A reversed range such as 5-3 adds nothing and leaves index
                            // unchanged.
                            if (first <= last) {
                                int number = first;
                                while (true) {
                                    int nextNumber = number + 1;
                                    int nextIndex = index + 1;
                                    items.add(new PvItem(String.valueOf(number), index));
                                    // Ending on number == last before moving on means a range
                                    // ending at Integer.MAX_VALUE stops, instead of wrapping
                                    // around.
                                    if (number == last) {
                                        index = nextIndex;
                                        break;
                                    } else {
                                        number = nextNumber;
                                        index = nextIndex;
                                    }
                                }
                            }
                        }
                    }
                }
                PovFragment fragment = PovFragment.this;
                fragment.getClass();
                Intrinsics.checkNotNullParameter(items, "list");
                // Replaces the adapter's items with the list that was just parsed.
                fragment.presenter.adapter.setItems(items);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Failures are only logged, so the grid keeps its current items.
                Log.e("queryPvList", Intrinsics.stringPlus("fail:", errorMsg));
            }
        });
        ColorPickerBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Pushing is handled by DispatchClickListener, which receives this fragment.
        binding3.button.setOnClickListener(new DispatchClickListener(this));
    }

    static {
        START_PAGE = 0;
    }

    /**
     * The device argument is only checked for null; the fragment keeps just the host and a new
     * presenter.
     */
    public PovFragment(ScreenHost host, DeviceModel device) {
        super();
        Intrinsics.checkNotNullParameter(host, "cb");
        Intrinsics.checkNotNullParameter(device, "datas");
        this.host = host;
        this.presenter = new PovContinuousStyle();
    }
}
