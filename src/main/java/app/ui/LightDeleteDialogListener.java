/*
 * Confirmation dialog listener for deleting one light file. bindView sets the question as the
 * title. A positive answer deletes the file at the stored position, removes its name from the
 * adapter and refreshes the list.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class LightDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final LightListAdapter adapter;
    public final int position;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View titleView = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.anim_title)");
        ((TextView) titleView).setText(this.adapter.context.getString(R.string.light_delete_confirm));
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The path is built before the name is removed, because getLightPath reads names at this
        // same position.
        File lightFile = new File(LightListAdapter.getLightPath(this.adapter, this.position));
        lightFile.delete();
        this.adapter.names.remove(this.position);
        this.adapter.names.size();
        // A full refresh rebinds every row, so the position tags of the rows after the removed one
        // are renumbered.
        this.adapter.notifyDataSetChanged();
    }

    public LightDeleteDialogListener(LightListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
