/*
 * Shows a fixed set of colour choices in a RecyclerView, each row with either an icon or a plain
 * colour swatch, plus a label. The adapter builds its thirteen ColorItem entries once, in the
 * constructor. onBindViewHolder reads an entry by position and stores that position as the row
 * view's tag. Each created row gets a DispatchClickListener holding this adapter, so a click can
 * be traced back to an entry through the tag.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.light.DispatchClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ColorPaletteAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final LedColor color;
    public final ColorCallback listener;
    /**
     * The order is fixed, so a position tag set in onBindViewHolder indexes straight into this
     * list.
     */
    public final List<ColorItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Items without an icon show their colour as a swatch
        if (this.items.get(position).iconRes == 0) {
            // The swatch is a solid ColorDrawable of the entry's red, green and blue; for pink
            // that is Color.rgb(255, 136, 154).
            viewHolder.icon.setImageDrawable(new ColorDrawable(Color.rgb(this.items.get(position).color.red, this.items.get(position).color.green, this.items.get(position).color.blue)));
        } else {
            viewHolder.icon.setImageResource(this.items.get(position).iconRes);
        }
        viewHolder.tag.setText(this.items.get(position).labelRes);
        // Rebinding overwrites the tag, so a recycled view always carries its current position.
        viewHolder.view.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so its layout params are resolved.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.anim_style_edit_color_select_item, viewGroup, false);
        // Set once per created view; the bound position travels in the view's tag, not in the
        // listener.
        itemView.setOnClickListener(new DispatchClickListener(this));
        return new ColorViewHolder(itemView);
    }

    public ColorPaletteAdapter(Context context, LedColor color, ColorCallback listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "color");
        this.context = context;
        this.color = color;
        this.listener = listener;
        // The first four entries carry icons and LedColor(0, 0, 0, n), with n from 0 to 3 as the
        // only difference between their colours. The other nine are RGB swatches whose last
        // argument is 0. Black and the custom entry share LedColor(0, 0, 0, 0) and differ only in
        // icon and label.
        this.items = CollectionsKt.listOf(new ColorItem[]{new ColorItem(R.drawable.icon_palette, R.string.color_type_custom, new LedColor(0, 0, 0, 0)), new ColorItem(R.drawable.icon_setting, R.string.color_type_setting, new LedColor(0, 0, 0, 1)), new ColorItem(R.drawable.icon_transparent, R.string.color_type_trans, new LedColor(0, 0, 0, 2)), new ColorItem(R.drawable.icon_layer_prev, R.string.color_type_layer0, new LedColor(0, 0, 0, 3)), new ColorItem(0, R.string.color_type_red, new LedColor(255, 0, 0, 0)), new ColorItem(0, R.string.color_type_green, new LedColor(0, 255, 0, 0)), new ColorItem(0, R.string.color_type_blue, new LedColor(0, 0, 255, 0)), new ColorItem(0, R.string.color_type_yellow, new LedColor(255, 255, 0, 0)), new ColorItem(0, R.string.color_type_cyan, new LedColor(0, 255, 255, 0)), new ColorItem(0, R.string.color_type_magenta, new LedColor(255, 0, 255, 0)), new ColorItem(0, R.string.color_type_pink, new LedColor(255, 136, 154, 0)), new ColorItem(0, R.string.color_type_white, new LedColor(255, 255, 255, 0)), new ColorItem(0, R.string.color_type_black, new LedColor(0, 0, 0, 0))});
    }

    @Override
    public int getItemCount() {
        // Always 13, since items is the fixed list built in the constructor.
        return this.items.size();
    }

    /**
     * One palette entry: an icon resource (0 for a swatch), a label string resource, and the
     * colour to show.
     */
    public final class ColorItem {
        public final int iconRes;
        public final int labelRes;
        public final LedColor color;

        public ColorItem(int iconRes, int labelRes, LedColor color) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.color = color;
        }
    }

    /**
     * Caches the icon and label views. The casts throw ClassCastException if the layout's
     * color_icon or color_tag are of other types.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView icon;
        public final TextView tag;

        public ColorViewHolder(View view) {
            super(view);
            this.view = view;
            View colorIcon = view.findViewById(R.id.color_icon);
            Intrinsics.checkNotNullExpressionValue(colorIcon, "view.findViewById(R.id.color_icon)");
            this.icon = (ImageView) colorIcon;
            View colorTag = view.findViewById(R.id.color_tag);
            Intrinsics.checkNotNullExpressionValue(colorTag, "view.findViewById(R.id.color_tag)");
            this.tag = (TextView) colorTag;
        }
    }
}
