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
import app.ui.ColorEditorHost;
import app.ui.DeviceApiClient;
import app.ui.ItemViewsKt;
import app.ui.PovContinuousStyle;
import app.ui.binding.ColorPickerBinding;
import app.ui.binding.SwitchBarBinding;
import model.ColorSlider;
import pv.PvItem;
import pv.PvItemAdapter;
import kotlin.text.StringsKt;

public final class PovFragment extends Fragment {
    public static final int START_PAGE;
    public ColorPickerBinding b;
    public final ColorEditorHost callback;
    public final PovContinuousStyle presenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_pov, viewGroup, false);
        int i = R.id.degree;
        View degree = ViewFinder.findChildViewById(inflate, R.id.degree);
        if (degree != null) {
            int i2 = R.id.input;
            TextView textView = (TextView) ViewFinder.findChildViewById(degree, R.id.input);
            if (textView != null) {
                i2 = R.id.progress;
                SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(degree, R.id.progress);
                if (seekBar != null) {
                    i2 = R.id.switch_next;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(degree, R.id.switch_next);
                    if (imageView != null) {
                        i2 = R.id.switch_prev;
                        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(degree, R.id.switch_prev);
                        if (imageView2 != null) {
                            i2 = R.id.tag;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(degree, R.id.tag);
                            if (textView2 != null) {
                                i2 = R.id.unit;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(degree, R.id.unit);
                                if (textView3 != null) {
                                    SwitchBarBinding switchBarBinding = new SwitchBarBinding((LinearLayout) degree, textView, seekBar, imageView, imageView2, textView2, textView3);
                                    i = R.id.list;
                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(inflate, R.id.list);
                                    if (recyclerView != null) {
                                        i = R.id.push;
                                        ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.push);
                                        if (imageView3 != null) {
                                            i = R.id.tag;
                                            TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tag);
                                            if (textView4 != null) {
                                                this.b = new ColorPickerBinding((FrameLayout)inflate, switchBarBinding,
                                                        recyclerView, imageView3, textView4);
                                                return this.b.getRoot();
                                            }
                                        }
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(degree.getResources().getResourceName(i2)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ColorPickerBinding binding = this.b;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Object obj = binding.colorPicker;
        Intrinsics.checkNotNullExpressionValue(((SwitchBarBinding) obj).getRoot(), "b.degree.root");
        ItemViewsKt.bindSeekBarWithTag(((SwitchBarBinding) obj).getRoot(), R.string.tag_degree, 30, 360, 90, "", null);
        PvItemAdapter adapter = this.presenter.adapter;
        adapter.setOnItemClickListener(new TypedWrapper(this));
        ColorPickerBinding binding1 = this.b;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) binding1.divider).setAdapter(adapter);
        ColorPickerBinding binding2 = this.b;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) binding2.divider).setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        AnimStyleBase.AnimStyleFactory factory = AnimStyleBase.factory;
        String url = JNIProxy.f19(AnimStyleBase.deviceVersion);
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
                ArrayList arrayList = new ArrayList();
                String str = pvQueryResult.list;
                if (str == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(str, "result.list");
                if (str.length() == 0) {
                    return;
                }
                String listText = pvQueryResult.list;
                Intrinsics.checkNotNullExpressionValue(listText, "result.list");

                Iterable iterable = StringsKt.split(listText, new String[]{","}, false, 0);

                int i = 0;
                for (Object str2 : iterable) {
                    String str3 = (String) str2;
                    if (StringsKt.indexOf(str3, '-', 0, false) <= -1) {
                        arrayList.add(new PvItem(str3, i));
                        i += 1;
                    } else {
                        List range = StringsKt.split(str3, new String[]{"-"}, false, 0);
                        if (range.size() == 2) {
                            int parseInt = Integer.parseInt((String) range.get(0));
                            int parseInt2 = Integer.parseInt((String) range.get(1));
                            if (parseInt <= parseInt2) {
                                int i2 = parseInt;
                                while (true) {
                                    int i3 = i2 + 1;
                                    int i4 = i + 1;
                                    arrayList.add(new PvItem(String.valueOf(i2), i));
                                    if (i2 == parseInt2) {
                                        i = i4;
                                        break;
                                    } else {
                                        i2 = i3;
                                        i = i4;
                                    }
                                }
                            }
                        }
                    }
                }
                PovFragment fragment = PovFragment.this;
                fragment.getClass();
                Intrinsics.checkNotNullParameter(arrayList, "list");
                fragment.presenter.adapter.setItems(arrayList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("queryPvList", Intrinsics.stringPlus("fail:", errorMsg));
            }
        });
        ColorPickerBinding binding3 = this.b;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        (binding3.previewImage).setOnClickListener(new DispatchClickListener(this));
    }

    static {
        START_PAGE = 0;
    }

    public PovFragment(ColorEditorHost colorEditorHost, ColorSlider colorSlider) {
        super();
        Intrinsics.checkNotNullParameter(colorEditorHost, "cb");
        Intrinsics.checkNotNullParameter(colorSlider, "datas");
        this.callback = colorEditorHost;
        this.presenter = new PovContinuousStyle();
    }
}
