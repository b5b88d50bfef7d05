package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.light.DispatchClickListener;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog that shows a two-column palette. Picking an entry overwrites colorSource and closes the
 * dialog.
 */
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
        View view2 = view.findViewById(R.id.anim_faq);
        Intrinsics.checkNotNullExpressionValue(view2, "view.findViewById(R.id.anim_faq)");
        View imageView = view2;
        // 0 is View.VISIBLE, which shows the help icon.
        imageView.setVisibility(0);
        view.findViewById(R.id.anim_faq_label).setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new DispatchClickListener(this.context));
        View view4 = view.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(view4, "view.findViewById(R.id.list)");
        RecyclerView listView = (RecyclerView) view4;
        listView.setLayoutManager(new GridLayoutManager(this.context, 2));
        listView.setAdapter(new ColorPaletteAdapter(this.context, this.colorSource, new ColorCallback() {
            @Override
            public void onColorSelected(int r, int g, int b, int speedOrWhiteize) {
                ColorListDialogListener positionView = ColorListDialogListener.this;
                positionView.colorSource.red = r;
                positionView.colorSource.green = g;
                positionView.colorSource.blue = b;
                positionView.colorSource.white = speedOrWhiteize;
                // The list adapter is refreshed so the edited entry is redrawn with its new color.
                dialog.dismiss();
                positionView.adapter.notifyDataSetChanged();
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

    /**
     * Confirm does nothing; a color is applied only by tapping a palette entry.
     */
    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
