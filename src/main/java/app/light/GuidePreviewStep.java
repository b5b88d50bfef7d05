package app.light;

import android.view.View;

import com.ztcx.saberx.R;

import app.ui.GuideHelper;
import e3.e_2;

/**
 * Last guide step: shows the preview hint with no callback, so the chain ends here.
 */
public final class GuidePreviewStep implements GuideHelper.GuideCallback {
    public final View child;
    public final p4.f_2<GuideHelper> ref;

    public GuidePreviewStep(p4.f_2<GuideHelper> mutableRef, View view) {
        this.ref = mutableRef;
        this.child = view;
    }

    @Override
    public void onGuideExit() {
        GuideHelper guideHelper = this.ref.b;
        View view = this.child;
        View findViewById = view.findViewById(R.id.light_preview);
        e_2.k(findViewById, "child.findViewById(R.id.light_preview)");
        guideHelper.showGuide(findViewById, R.string.guide_light_list_preview, false, null);
    }
}
