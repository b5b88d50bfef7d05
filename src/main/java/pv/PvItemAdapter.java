/*
 * A BaseQuickAdapter over the anim_style_select_item layout that puts each item's name into its
 * text view.
 */
package pv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ztcx.saberx.R;

import java.util.List;

/**
 * Grid of POV picture numbers; the row at selectedPosition is drawn selected.
 */
public final class PvItemAdapter extends BaseQuickAdapter<PvItem, BaseViewHolder> {
    /**
     * -1 selects no row. Changing this value doesn't redraw anything by itself; rows read it when
     * they are next bound.
     */
    public int selectedPosition = -1;

    public PvItemAdapter() {
        super(R.layout.anim_style_select_item);
    }

    public List<PvItem> getItems() {
        return getData();
    }

    public void setItems(List<PvItem> items) {
        setList(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, PvItem item) {
        holder.setText(R.id.text, item.name);
        // The position comes from the item itself, not from the holder.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
