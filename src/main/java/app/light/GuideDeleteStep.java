package app.light;

import android.view.View;

import com.ztcx.saberx.R;

import app.ui.GuideHelper;
import e3.e_2;

/**
 * Third guide step: after the delete hint closes, points at the push button of the same row.
 */
public final class GuideDeleteStep implements GuideHelper.GuideCallback {
    public final View child;
    public final p4.f_2<GuideHelper> ref;

    public GuideDeleteStep(p4.f_2<GuideHelper> mutableRef, View view) {
        this.ref = mutableRef;
        this.child = view;
    }

    @Override
    public void onGuideExit() {
        GuideHelper guideHelper = this.ref.b;
        View view = this.child;
        View findViewById = view.findViewById(R.id.light_push);
        e_2.k(findViewById, "child.findViewById(R.id.light_push)");
        guideHelper.showGuide(findViewById, R.string.guide_push_light, false, new GuidePreviewStep(this.ref, this.child));
    }
}
