/*
 * Shows the light-editing start menu as a vertical list of icon-and-text items and routes each tap
 * by the item's action number. Palette, course and POV actions push a new fragment onto
 * fragment_container with a named back-stack entry. Every other action opens a ConfirmDialog
 * driven by LightEffectDialogBinder. onCreateView must run first, because it creates the binding
 * that onViewCreated reads. The POV item is added only for devices whose feature flags have bit 0
 * set.
 */
package app.light;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import views.ViewFinder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ScreenHost;
import app.ui.ConfirmDialog;
import app.ui.DeviceInfo;
import com.ztcx.saberx.R;
import com.ztcx.saberx.databinding.FragmentLightEditSelectBinding;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Locale;
import model.DeviceModel;

public final class LightEditSelectFragment extends Fragment {
    /**
     * Set only in onCreateView. It stays null if that method threw because the list view was
     * missing.
     */
    public FragmentLightEditSelectBinding binding;

    public final DeviceModel device;

    public final ScreenHost host;

    /**
     * Each Item's first number is the action passed to onItemClick, not its list position; for
     * example, position 0 holds action 7.
     */
    public final List<IconTextAdapter.Item> menuItems;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        FragmentLightEditSelectBinding binding1 = this.binding;
        // binding is assigned only in onCreateView, so a null here stops the setup rather than
        // going on without a list.
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) binding1.list).setLayoutManager(linearLayoutManager);
        FragmentLightEditSelectBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) binding2.list;
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        FragmentLightEditSelectBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        RecyclerView recyclerView2 = (RecyclerView) binding3.list;
        Context context = recyclerView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "b.list.context");
        List<IconTextAdapter.Item> items = this.menuItems;
        // Routing by action: 4 opens the palette, 7 the course page and 8 the POV screen. Any
        // other action (0 to 3 in the initial list) opens the effect dialog.
        IconTextAdapter.OnItemClickListener onItemClickListener = new IconTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                androidx.fragment.app.FragmentTransaction transaction;
                String backStackName;
                if (index != 4) {
                    boolean includeAll = false;
                    if (index == 7) {
                        // Only the language "zh" together with the country "CN" gets Course.html.
                        // For example, zh-TW or en-US gets Course_en.html.
                        String url = Intrinsics.areEqual("zh", Locale.getDefault().getLanguage()) && Intrinsics.areEqual("CN", Locale.getDefault().getCountry()) ? "file:///android_asset/Course.html" : "file:///android_asset/Course_en.html";
                        androidx.fragment.app.FragmentActivity activity = LightEditSelectFragment.this.getActivity();
                        Intrinsics.checkNotNull(activity);
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        transaction = fragmentManager.beginTransaction();
                        // The fragment is added on top rather than replacing the current one, so
                        // this menu stays underneath and shows again on back.
                        transaction.add(R.id.fragment_container, new WebFragment(url));
                        backStackName = "fragmentWeb";
                    } else if (index != 8) {
                        LightEditSelectFragment lightEditSelectFragment = LightEditSelectFragment.this;
                        // Only action 1 (load local light) sets includeAll; actions 0, 2 and 3
                        // pass false.
                        if (index == 1) {
                            includeAll = true;
                        }
                        Context dialogContext = lightEditSelectFragment.getContext();
                        Intrinsics.checkNotNull(dialogContext);
                        // Returns early because a dialog needs no fragment transaction. The binder
                        // receives the fragment, the flag and the action number.
                        new ConfirmDialog(dialogContext, R.layout.anim_style_select, 0, android.R.string.cancel, new LightEffectDialogBinder(lightEditSelectFragment, includeAll, index));
                        return;
                    } else {
                        PovFragment povFragment = new PovFragment(LightEditSelectFragment.this.host, LightEditSelectFragment.this.device);
                        androidx.fragment.app.FragmentActivity activity = LightEditSelectFragment.this.getActivity();
                        Intrinsics.checkNotNull(activity);
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.fragment_container, povFragment);
                        backStackName = "fragmentPov";
                    }
                } else {
                    PaletteFragment paletteFragment = new PaletteFragment(LightEditSelectFragment.this.host, LightEditSelectFragment.this.device);
                    androidx.fragment.app.FragmentActivity activity = LightEditSelectFragment.this.getActivity();
                    Intrinsics.checkNotNull(activity);
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragment_container, paletteFragment);
                    backStackName = "fragmentPalette";
                }
                // Each pushed screen gets its own back-stack name, so pressing back pops it and
                // returns to this menu.
                transaction.addToBackStack(backStackName);
                transaction.commit();
            }
        };
        recyclerView2.setAdapter(new IconTextAdapter(context, R.layout.fragment_light_edit_select_item, items, onItemClickListener));
        // Throws NullPointerException if deviceInfo is null, before the flags are read.
        this.device.deviceInfo.getClass();
        // A device with the POV feature (flag bit 0, as DeviceDataTask reads it) gets item 8, the
        // POV screen, once.
        if ((this.device.deviceInfo.featureFlags & 1) != 0 && this.menuItems.get(this.menuItems.size() - 1).index != 8) {
            this.menuItems.add(new IconTextAdapter.Item(8, 0, R.string.anim_tag_pov));
        }
    }

    public LightEditSelectFragment(ScreenHost host, DeviceModel device) {
        this.host = host;
        this.device = device;
        // Initial order: course, new, load local, load from device, remove from device, palette.
        this.menuItems = kotlin.collections.CollectionsKt.mutableListOf(new IconTextAdapter.Item[]{new IconTextAdapter.Item(7, R.drawable.icon_course, R.string.action_course), new IconTextAdapter.Item(0, R.drawable.icon_new, R.string.light_new), new IconTextAdapter.Item(1, R.drawable.icon_local, R.string.action_load_local_light), new IconTextAdapter.Item(2, R.drawable.icon_device, R.string.action_load_device_light), new IconTextAdapter.Item(3, R.drawable.icon_delete, R.string.action_remove_device_light), new IconTextAdapter.Item(4, R.drawable.icon_palette, R.string.action_palette)});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_light_edit_select, container, false);
        View list = ViewFinder.findChildViewById(view, R.id.list);
        // A layout without the list view fails at once with an exception that names the missing
        // resource id.
        if (list != null) {
            this.binding = new FragmentLightEditSelectBinding((LinearLayout) view, (RecyclerView) list);
            return view;
        }
        String resourceName = view.getResources().getResourceName(R.id.list);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
