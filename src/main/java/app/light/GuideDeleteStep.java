/*
 * Second link of the light-list guide tour: when the delete hint closes, it highlights the row's
 * push button and hands on to GuidePreviewStep.
 */
package app.light;

import android.view.View;

import com.ztcx.saberx.R;

import app.ui.GuideHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GuideDeleteStep implements GuideHelper.GuideCallback {
    public final View child;
    /**
     * Holder filled by DelayedViewTask, so every step shows its hint through the same helper.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref;

    public GuideDeleteStep(kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref, View child) {
        this.ref = ref;
        this.child = child;
    }

    @Override
    public void onGuideExit() {
        GuideHelper guideHelper = this.ref.element;
        View findViewById = this.child.findViewById(R.id.light_push);
        Intrinsics.checkNotNullExpressionValue(findViewById, "child.findViewById(R.id.light_push)");
        guideHelper.showGuide(findViewById, R.string.guide_push_light, false, new GuidePreviewStep(this.ref, this.child));
    }
}
