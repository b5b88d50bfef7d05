package app.light;

import com.ztcx.saberx.R;

import app.ui.AnimStyleBase;
import app.ui.ConfirmDialog;
import app.ui.EffectTags;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts on a chosen effect by mode: 0, 2 and 3 pass the id to the repo, 1 opens the matching light
 * list, any other mode only closes the dialog.
 */
public final class LightEffectSelectListener implements PovAdapter.OnItemClickListener {
    public final ConfirmDialog dialog;
    public final LightEditSelectFragment fragment;
    public final int mode;

    @Override
    public void onItemClick(int i) {
        this.dialog.dismiss();
        int i2 = this.mode;
        if (i2 == 0) {
            AnimStyleBase.AnimStyleFactory animStyleFactory = AnimStyleBase.factory;
            // Default duration by id: 1, 4, 5, 6 and 15 give -1; 11 to 14 give 100; 2 and 3 give 500;
            // any other id, e.g. 7, 8 or 255, gives 5000.
            AnimStyleBase.defaultDuration = (i == 1 || i == 4 || i == 5 || i == 6 || i == 15) ? -1 : (i == 11 || i == 12 || i == 13 || i == 14) ? 100 : (i == 3 || i == 2) ? 500 : 5000;
            this.fragment.repo.setBrightness(i);
            return;
        }
        if (i2 != 1) {
            if (i2 == 2) {
                this.fragment.repo.setCount(i);
                return;
            } else {
                if (i2 != 3) {
                    return;
                }
                this.fragment.repo.setSpeed(i);
                return;
            }
        }
        LightListFragment lightListFragment = new LightListFragment(this.fragment.repo, this.fragment.device);
        androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, lightListFragment);
        transaction.addToBackStack("LightList");
        transaction.commit();
        // If the new fragment has no context yet, refreshList returns at once; onViewCreated
        // refreshes again with the name already set here.
        lightListFragment.currentName = EffectTags.instance.getNameById(i);
        lightListFragment.refreshList();
    }

    public LightEffectSelectListener(ConfirmDialog customDialog, int i, LightEditSelectFragment lightEditSelectFragment) {
        this.dialog = customDialog;
        this.mode = i;
        this.fragment = lightEditSelectFragment;
    }
}
