/*
 * Handles a tap in the effect grid of LightEffectDialogBinder. Every tap dismisses the dialog
 * first, and then the mode decides what happens with the id.
 */
package app.light;

import com.ztcx.saberx.R;

import app.ui.AnimStyleBase;
import app.ui.ConfirmDialog;
import app.ui.EffectTags;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts on a chosen effect by mode: 0, 2 and 3 pass the id to the host, 1 opens the matching light
 * list, any other mode only closes the dialog.
 */
public final class LightEffectSelectListener implements IconTextAdapter.OnItemClickListener {
    public final ConfirmDialog dialog;
    public final LightEditSelectFragment fragment;
    public final int mode;

    @Override
    public void onItemClick(int effectId) {
        this.dialog.dismiss();
        if (this.mode == 0) {
            // Default duration by id: 1, 4, 5, 6 and 15 give -1; 11 to 14 give 100; 2 and 3 give 500;
            // any other id, e.g. 7, 8 or 255, gives 5000.
            AnimStyleBase.defaultDuration = (effectId == 1 || effectId == 4 || effectId == 5 || effectId == 6 || effectId == 15) ? -1 : (effectId == 11 || effectId == 12 || effectId == 13 || effectId == 14) ? 100 : (effectId == 3 || effectId == 2) ? 500 : 5000;
            this.fragment.host.createLight(effectId);
            return;
        }
        // Modes 2 and 3 act on the host directly and stay on this page.
        if (this.mode != 1) {
            if (this.mode == 2) {
                this.fragment.host.loadLight(effectId);
                return;
            } else {
                if (this.mode != 3) {
                    return;
                }
                this.fragment.host.removeLight(effectId);
                return;
            }
        }
        // The list fragment gets the same host and device as this page.
        LightListFragment lightListFragment = new LightListFragment(this.fragment.host, this.fragment.device);
        androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, lightListFragment);
        // The back stack entry lets back navigation remove the list and return here.
        transaction.addToBackStack("LightList");
        // commit only schedules the transaction, so the new fragment may not be attached yet.
        // refreshList then returns early on its null context, and onViewCreated lists the files
        // again with currentName already set.
        transaction.commit();
        // currentName becomes the name prefix that refreshList filters stored light files by.
        lightListFragment.currentName = EffectTags.instance.getNameById(effectId);
        lightListFragment.refreshList();
    }

    public LightEffectSelectListener(ConfirmDialog dialog, int mode, LightEditSelectFragment fragment) {
        this.dialog = dialog;
        this.mode = mode;
        this.fragment = fragment;
    }
}
