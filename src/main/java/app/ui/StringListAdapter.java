/*
 * RecyclerView adapter that shows strings in the anim_style_select_item layout, one row each, plus
 * a header row at position 0 when headerTitle is set. Each row's root view is tagged with its
 * adapter position and given an ActionClickListener built from the adapter and that view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.light.ActionClickListener;

public final class StringListAdapter extends RecyclerView.Adapter {
   public final String[] items;
   public final String headerTitle;
   public final ItemSelectListener listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
      ItemViewHolder vh = (ItemViewHolder)holder;
      TextView textView = vh.textView;
      String header = headerTitle;
      String text;
      // With a header the items shift down one: items {a, b} give the rows header, a, b, so
      // position 2 shows b.
      if (header != null) {
         if (idx != 0) {
            text = items[idx - 1];
         } else text = header;
      } else {
         text = this.items[idx];
      }

      textView.setText(text);
      // The tag is the adapter position, which counts the header row when there is one.
      vh.view.setTag(Integer.valueOf(idx));
   }

   public StringListAdapter(String[] items, String headerText, final ItemSelectListener listener) {
      this.items = items;
      this.headerTitle = null;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      // One extra row for the header, matching the shift in onBindViewHolder.
      return this.items.length + (this.headerTitle != null ? 1 : 0);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.anim_style_select_item, parent, false);
      v.setOnClickListener(new ActionClickListener(this, v));
      return new ItemViewHolder(v);
   }

   public final class ItemViewHolder extends RecyclerView.ViewHolder {
      public final TextView textView;
      public final View view;

      public ItemViewHolder(View view) {
         super(view);
         View textChild = view.findViewById(R.id.text);
         textView = (TextView)textChild;
         this.view = view;
      }
   }

   public interface ItemSelectListener {
      void onItemSelected(int position);
   }
}
