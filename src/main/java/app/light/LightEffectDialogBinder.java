/*
 * Fills the effect-selection dialog: it sets the title, lays the list out as a two-column grid and
 * gives the grid an effect list built from the device's flags. A choice is made by tapping a grid
 * item, which LightEffectSelectListener handles with this binder's mode and fragment. The dialog's
 * own positive and negative buttons do nothing here.
 */
package app.light;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.util.ArrayList;

import app.ui.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class LightEffectDialogBinder implements ConfirmDialog.ConfirmDialogListener {
    public final LightEditSelectFragment fragment;
    /**
     * When true, an extra item with id 255 is put first, ahead of the single effects.
     */
    public final boolean includeAll;
    /**
     * Passed on to LightEffectSelectListener, which uses this value to pick the action for a
     * chosen id.
     */
    public final int mode;

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.anim_title)");
        TextView textView = (TextView) findViewById;
        Context context = this.fragment.getContext();
        Intrinsics.checkNotNull(context);
        textView.setText(context.getString(R.string.choose_light_action));
        View findViewById2 = view.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.list)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        // Two columns, so items fill rows left to right in list order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        LightEditSelectFragment lightEditSelectFragment = this.fragment;
        boolean includeAll = this.includeAll;
        // effects offered for selection; limited devices get a shorter list
        ArrayList<IconTextAdapter.Item> list = new ArrayList<>();
        if (includeAll) {
            list.add(new IconTextAdapter.Item(255, 0, R.string.all));
        }
        list.add(new IconTextAdapter.Item(1, 0, R.string.effect_tag_hum));
        list.add(new IconTextAdapter.Item(2, 0, R.string.effect_tag_out));
        list.add(new IconTextAdapter.Item(3, 0, R.string.effect_tag_in));
        list.add(new IconTextAdapter.Item(4, 0, R.string.effect_tag_lock));
        // Items keep insertion order, not id order: with hasFeatureFlag2 false and bit 0x20 clear
        // the ids run 1, 2, 3, 4, 5, 11, 12, 13, 14, 7, 8, 15, and with hasFeatureFlag2 true only
        // 1, 2, 3, 4, 11, 12, 15 remain.
        if (!lightEditSelectFragment.device.deviceInfo.hasFeatureFlag2()) {
            list.add(new IconTextAdapter.Item(5, 0, R.string.effect_tag_drag));
        }
        list.add(new IconTextAdapter.Item(11, 0, R.string.effect_tag_blast));
        list.add(new IconTextAdapter.Item(12, 0, R.string.effect_tag_clash));
        if (!lightEditSelectFragment.device.deviceInfo.hasFeatureFlag2()) {
            list.add(new IconTextAdapter.Item(13, 0, R.string.effect_tag_force));
        }
        if (!lightEditSelectFragment.device.deviceInfo.hasFeatureFlag2()) {
            list.add(new IconTextAdapter.Item(14, 0, R.string.effect_tag_stab));
        }
        if (!lightEditSelectFragment.device.deviceInfo.hasFeatureFlag2()) {
            list.add(new IconTextAdapter.Item(7, 0, R.string.effect_tag_preon));
        }
        // Id 8 needs both conditions; with hasFeatureFlag2 false but bit 0x20 set, the list ends
        // 14, 7, 15.
        if (!lightEditSelectFragment.device.deviceInfo.hasFeatureFlag2()
                && (lightEditSelectFragment.device.deviceInfo.featureFlags & 0x20) == 0) {
            list.add(new IconTextAdapter.Item(8, 0, R.string.effect_tag_pstoff));
        }
        list.add(new IconTextAdapter.Item(15, 0, R.string.effect_tag_swing));
        // The listener receives the dialog so that a tap can dismiss it.
        recyclerView.setAdapter(new IconTextAdapter(context, R.layout.anim_style_select_item, list, new LightEffectSelectListener(dialog, this.mode, this.fragment)));
    }

    public LightEffectDialogBinder(LightEditSelectFragment fragment, boolean includeAll, int mode) {
        this.fragment = fragment;
        this.includeAll = includeAll;
        this.mode = mode;
    }
}
