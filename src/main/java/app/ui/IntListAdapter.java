/*
 * Shows a list of DurationValue numbers as RecyclerView rows plus one trailing add row while the
 * list is under maxItems. It also acts as a RefreshListener, so code holding it can call refresh
 * to rebind every row after an entry is edited. Rows are created with click and long-click
 * listeners tied to this adapter, and each bind tags the row with its position.
 */
package app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.light.DispatchClickListener;
import com.light.lightapk.MainActivity;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IntListAdapter extends RecyclerView.Adapter implements MainActivity.RefreshListener {
    /**
     * Assigned directly from the constructor argument; changes made through the caller's reference
     * appear after refresh.
     */
    public final List<DurationValue> items;
    public final int maxItems;

    @Override
    public void refresh() {
        // Rebinds all rows, since refresh carries no position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.anim_style_edit_integer_list_item, viewGroup, false);
        itemView.setOnClickListener(new DispatchClickListener(this));
        itemView.setOnLongClickListener(new ItemLongClickListener(this));
        return new IntViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IntViewHolder holder = (IntViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        StringBuilder sb = new StringBuilder();
        sb.append("position=");
        sb.append(position);
        sb.append(",datasize=");
        sb.append(this.items.size());
        // Logs every bind at error level with the position and the list size.
        Log.e("onBindViewHolder", sb.toString());
        String text = "";
        // On item rows the add icon is INVISIBLE: hidden but keeping its space. The add cell
        // shows empty text.
        if (position < this.items.size()) {
            holder.addIcon.setVisibility(View.INVISIBLE);
            text = String.valueOf(this.items.get(position).durationMs);
        } else {
            holder.addIcon.setVisibility(View.VISIBLE);
        }
        // The add label copies the icon's visibility: hidden but still taking space on value rows,
        // visible on the add row.
        holder.view.findViewById(R.id.item_add_label).setVisibility(holder.addIcon.getVisibility());
        holder.valueText.setText(text);
        // The tag records the position; on the add row it equals the list size.
        holder.view.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        // Example: 2 values with maxItems 5 give 3 rows; 5 values give 5 rows and no add row.
        return Math.min(this.items.size() + 1, this.maxItems);
    }


    public IntListAdapter(List<DurationValue> list, int maxItems) {
        this.items = list;
        this.maxItems = maxItems;
    }


    public final class IntViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView valueText;
        public final ImageView addIcon;


        public IntViewHolder(View view) {
            super(view);
            this.view = view;
            View itemInt = view.findViewById(R.id.item_int);
            Intrinsics.checkNotNullExpressionValue(itemInt, "view.findViewById(R.id.item_int)");
            this.valueText = (TextView) itemInt;
            View itemAdd = view.findViewById(R.id.item_add);
            Intrinsics.checkNotNullExpressionValue(itemAdd, "view.findViewById(R.id.item_add)");
            this.addIcon = (ImageView) itemAdd;
        }
    }
}
