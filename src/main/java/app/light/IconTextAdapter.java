/*
 * A RecyclerView adapter for a list of icon-and-label items, each row inflated from itemLayout.
 * Each Item's index is stored as the row's tag at bind time. Every row gets a
 * DispatchClickListener built with this adapter, which can reach the public listener field. items
 * is read live by the count and by every bind, so a replaced or changed list shows only after a
 * notify call.
 */
package app.light;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IconTextAdapter extends RecyclerView.Adapter {
    public final int itemLayout;
    public final OnItemClickListener listener;
    public List<Item> items;

    /**
     * iconRes and textRes are resource ids, with 0 meaning none. index is what goes into the row
     * tag, so it need not match the item's position in the list.
     */
    public static final class Item {
        public final int index;
        public final int iconRes;
        public final int textRes;

        public Item(int index, int iconRes, int textRes) {
            this.index = index;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;
        public final View root;

        /**
         * itemLayout must contain an ImageView with id icon and a TextView with id text. A missing
         * view throws NullPointerException here, and a wrong type throws ClassCastException.
         */
        public ViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.icon)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.text)");
            this.text = (TextView) findViewById2;
            this.root = view;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Item item = this.items.get(position);
        // Ids of 0 or less are skipped, so such an item leaves that icon or text as the view
        // already had it.
        if (item.iconRes > 0) {
            viewHolder.icon.setImageResource(item.iconRes);
        }
        if (item.textRes > 0) {
            viewHolder.text.setText(item.textRes);
        }
        // The item's own index is stored, not the adapter position. Rows are reused, so the tag is
        // set again on every bind.
        viewHolder.root.setTag(Integer.valueOf(item.index));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // The parent supplies layout params without attaching the row; RecyclerView attaches it
        // itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayout, viewGroup, false);
        // One listener object is made per created row, not per bind.
        itemView.setOnClickListener(new DispatchClickListener(this));
        return new ViewHolder(itemView);
    }

    public IconTextAdapter(Context context, int itemLayout, List<Item> items, OnItemClickListener listener) {
        super();
        // items must not be null. listener is stored without a check and may be null.
        Intrinsics.checkNotNullParameter(items, "items");
        this.itemLayout = itemLayout;
        this.listener = listener;
        this.items = items;
    }
}
