/*
 * Shows the animation styles from AnimStyleBase.styleEntries as a two-column list inside a
 * ConfirmDialog and turns a tap into an edit request on LightEditFragment. On a tap, the list
 * callback closes the dialog and creates the chosen style. It then refuses styles that need a
 * newer light version than the device reports, looks for a free animation slot after startIndex,
 * and hands the style and slot to showAnimOptions. The dialog's own positive and negative buttons
 * only check their argument.
 */
package app.light;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AnimStyleBase;
import app.ui.ConfirmDialog;
import app.ui.StringListAdapter;
import app.ui.VersionMismatchDialogListener;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;

public final class AnimPickerDialog implements ConfirmDialog.ConfirmDialogListener {
    /**
     * Source of the device info, the anims list, the log tag and the context used after a pick;
     * showAnimOptions on it receives the result.
     */
    public final LightEditFragment fragment;

    /**
     * The free-slot search starts at startIndex + 1, so slots at or before this index are never
     * offered.
     */
    public final int startIndex;

    public final Context context;

    /**
     * All selection work happens in the list callback set up in bindView, so neither button
     * changes any state here.
     */
    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void bindView(final ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.anim_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.anim_title)");
        ((TextView) findViewById).setText(this.context.getString(R.string.animation));
        View findViewById2 = view.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.list)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        // Two columns, so labels fill the grid row by row in styleEntries order.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        // Labels are built in the same order as styleEntries, so the index the adapter reports can
        // be used directly as an index into styleEntries below.
        String[] labels = new String[AnimStyleBase.styleEntries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "";
        }
        int position = 0;
        for (AnimStyleBase.AnimStyleFactory.StyleEntry item : AnimStyleBase.styleEntries) {
            String label = this.context.getString(item.tagTxtId);
            Intrinsics.checkNotNullExpressionValue(label, "context.getString(item.tagTxtId)");
            labels[position] = label;
            position++;
        }
        recyclerView.setAdapter(new StringListAdapter(labels, null, new StringListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The dialog is dismissed before the style is checked, so a rejected or null style
                // still closes the picker.
                dialog.dismiss();
                // If the factory returns null for this id, nothing beyond the dismissal happens.
                AnimStyleBase anim = AnimStyleBase.factory.create(AnimStyleBase.styleEntries.get(index).id);
                if (anim != null) {
                    LightEditFragment lightEditFragment = fragment;
                    Intrinsics.checkNotNullParameter(anim, "anim");
                    // getCategory is compared as a minimum light version: with category 3 and
                    // lightVersion 2 the pick is logged and a version-mismatch dialog is built
                    // instead of opening options.
                    if (anim.getCategory() > lightEditFragment.device.deviceInfo.lightVersion) {
                        Log.e(lightEditFragment.logTag, "unsupported lightver:" + lightEditFragment.device.deviceInfo.lightVersion + ", min:" + anim.getCategory());
                        Context fragmentContext = lightEditFragment.getContext();
                        // Throws if the fragment has no context at this point, so the mismatch
                        // dialog is never built without one.
                        Intrinsics.checkNotNull(fragmentContext);
                        Intrinsics.checkNotNullParameter(fragmentContext, "context");
                        new ConfirmDialog(fragmentContext, R.layout.custom_dialog_title, 0, android.R.string.ok, new VersionMismatchDialogListener(fragmentContext));
                        return;
                    }
                    // Find the first free slot (opcode 0) after the start index; 255 if none
                    int slot = startIndex + 1;
                    // Example: startIndex 2, anims size 6, opcodes at 3 and 4 non-zero and at 5
                    // zero gives freeSlot 5. With startIndex 5, slot 6 exceeds lastIndex 5, so
                    // freeSlot stays 255.
                    int lastIndex = lightEditFragment.anims.size() - 1;
                    int freeSlot = 255;
                    if (slot <= lastIndex) {
                        while (true) {
                            int nextSlot = slot + 1;
                            if (lightEditFragment.anims.get(slot).getOpcode() != 0) {
                                if (slot == lastIndex) {
                                    break;
                                } else {
                                    slot = nextSlot;
                                }
                            } else {
                                freeSlot = slot;
                                break;
                            }
                        }
                    }
                    Context optionsContext = lightEditFragment.getContext();
                    Intrinsics.checkNotNull(optionsContext);
                    // The 255 sentinel is passed through unchanged when no free slot was found.
                    lightEditFragment.showAnimOptions(optionsContext, anim, freeSlot);
                }
            }
        }));
    }

    public AnimPickerDialog(Context context, LightEditFragment fragment, int startIndex) {
        this.context = context;
        this.fragment = fragment;
        this.startIndex = startIndex;
    }
}
