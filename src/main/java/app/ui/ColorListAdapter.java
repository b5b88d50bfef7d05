/*
 * Feeds a RecyclerView grid of color swatches built from a list of LedColor entries, with one
 * trailing add cell while the list is under the item limit. onCreateViewHolder inflates each cell
 * and ties its click and long-click listeners to this adapter. onBindViewHolder picks the icon for
 * each cell and stores the position as the view's tag. The list is held by reference, so code that
 * changes it must call notifyDataSetChanged before the grid shows the change.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.light.DispatchClickListener;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ColorListAdapter extends RecyclerView.Adapter {
    /**
     * Assigned directly from the constructor argument, so edits made through the caller's
     * reference appear after the next data-set change notification.
     */
    public final List<LedColor> items;
    public final int columns;
    public final int maxItems;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.anim_style_edit_color_item, viewGroup, false);
        itemView.setOnClickListener(new DispatchClickListener(this));
        itemView.setOnLongClickListener(new ItemLongClickListener(this));
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        // Positions at or past the list size are the add cell.
        if (position < this.items.size()) {
            LedColor item = this.items.get(position);
            int white = item.white;
            // The white field picks the look: 2, 1 and 3 each show a fixed icon, and any other
            // value draws a solid swatch from red, green and blue.
            if (white == 2) {
                holder.colorImage.setImageResource(R.drawable.icon_transparent);
            } else if (white == 1) {
                holder.colorImage.setImageResource(R.drawable.icon_setting);
            } else if (white != 3) {
                holder.colorImage.setImageDrawable(new ColorDrawable(Color.rgb(item.red, item.green, item.blue)));
            } else {
                holder.colorImage.setImageResource(R.drawable.icon_layer_prev);
            }
        } else {
            holder.colorImage.setImageResource(R.drawable.icon_add);
        }
        // The add label is visible only on the add cell.
        holder.view.findViewById(R.id.color_add_label).setVisibility(position < this.items.size() ? View.GONE : View.VISIBLE);
        holder.view.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell, capped at maxItems: 3 items with maxItems 8 give 4
        // cells, while 8 items give 8 cells and no add cell.
        return Math.min(this.items.size() + 1, this.maxItems);
    }


    public ColorListAdapter(List<LedColor> list, int columns, int maxItems) {
        this.items = list;
        this.columns = columns;
        this.maxItems = maxItems;
    }


    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView colorImage;


        public ColorViewHolder(View view) {
            super(view);
            this.view = view;
            View colorItem = view.findViewById(R.id.color_item);
            Intrinsics.checkNotNullExpressionValue(colorItem, "view.findViewById(R.id.color_item)");
            this.colorImage = (ImageView) colorItem;
        }
    }
}
