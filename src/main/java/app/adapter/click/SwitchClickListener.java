/*
 * Marks a tapped POV row as selected. onClick checks that the holder still has an adapter position
 * and takes the adapter's item-click listener as a TypedWrapper. select then writes the position
 * into the PvItemAdapter owned by the wrapper's target and redraws that adapter.
 */
package app.adapter.click;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pv.PvItemAdapter;

import app.light.PovFragment;
import app.light.TypedWrapper;
import app.ui.PovContinuousStyle;

public final class SwitchClickListener implements View.OnClickListener {
    public final BaseQuickAdapter<?, ?> adapter;
    public final BaseViewHolder holder;

    public SwitchClickListener(BaseQuickAdapter<?, ?> adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // -1 means the holder has no current row, so nothing is selected.
        int position = this.holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        OnItemClickListener listener = adapter.getOnItemClickListener();
        if (listener != null) {
            TypedWrapper wrapper = (TypedWrapper) listener;
            select(wrapper, position);
        }
    }

    /**
     * The row click itself; TypedWrapper (kinds 1 and 2), the POV grid's item-click listener,
     * runs it.
     */
    public static void select(TypedWrapper wrapper, int position) {
        // The wrapper's kind tells which screen owns the item list
        switch (wrapper.kind) {
            // Kind 1 reaches the adapter through a PovFragment's presenter; every other kind, 2
            // included, falls to default and is treated as a PovContinuousStyle.
            case 1: {
                PovFragment fragment = (PovFragment) wrapper.target;
                PvItemAdapter itemAdapter = fragment.presenter.adapter;
                itemAdapter.selectedPosition = position;
                // notifyDataSetChanged rebinds every row, so the previously selected row is
                // redrawn along with the new one.
                itemAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                PovContinuousStyle style = (PovContinuousStyle) wrapper.target;
                PvItemAdapter itemAdapter = style.adapter;
                itemAdapter.selectedPosition = position;
                itemAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
