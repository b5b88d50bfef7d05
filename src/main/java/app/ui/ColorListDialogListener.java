/*
 * Fills the color-setting dialog: it sets the title, shows the help icon and its label, and lists
 * a two-column palette for one LedColor. When a palette entry is picked, its four channels are
 * copied into that LedColor, the dialog is dismissed and the ColorListAdapter is told to redraw.
 * The positive and negative handlers do nothing beyond checking their argument.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.light.DispatchClickListener;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class ColorListDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final Context context;
    public final LedColor colorSource;
    public final ColorListAdapter adapter;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.anim_title)");
        ((TextView) findViewById).setText(this.context.getString(R.string.color_setting));
        View faqButton = view.findViewById(R.id.anim_faq);
        Intrinsics.checkNotNullExpressionValue(faqButton, "view.findViewById(R.id.anim_faq)");
        // Shows the help icon.
        faqButton.setVisibility(View.VISIBLE);
        view.findViewById(R.id.anim_faq_label).setVisibility(View.VISIBLE);
        // The help icon's clicks go to a DispatchClickListener built on the context.
        faqButton.setOnClickListener(new DispatchClickListener(this.context));
        View list = view.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(list, "view.findViewById(R.id.list)");
        RecyclerView listView = (RecyclerView) list;
        listView.setLayoutManager(new GridLayoutManager(this.context, 2));
        // The palette reports a choice through ColorCallback; the channels are written in place on
        // colorSource rather than replacing the object.
        listView.setAdapter(new ColorPaletteAdapter(this.context, this.colorSource, new ColorCallback() {
            @Override
            public void onColorSelected(int red, int green, int blue, int white) {
                colorSource.red = red;
                colorSource.green = green;
                colorSource.blue = blue;
                colorSource.white = white;
                dialog.dismiss();
                // The grid is notified after the fields change, so its next bind reads the new
                // values.
                adapter.notifyDataSetChanged();
            }
        }));
    }


    public ColorListDialogListener(Context context, LedColor colorSource, ColorListAdapter adapter) {
        this.context = context;
        this.colorSource = colorSource;
        this.adapter = adapter;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
