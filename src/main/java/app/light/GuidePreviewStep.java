/*
 * Last link of the light-list guide tour: when the push hint closes, it highlights the row's
 * preview button and passes a null callback, so the tour ends there.
 */
package app.light;

import android.view.View;

import com.ztcx.saberx.R;

import app.ui.GuideHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GuidePreviewStep implements GuideHelper.GuideCallback {
    /**
     * Row view shared with the earlier steps; all hints point at buttons within it.
     */
    public final View child;
    public final kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref;

    public GuidePreviewStep(kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref, View child) {
        this.ref = ref;
        this.child = child;
    }

    @Override
    public void onGuideExit() {
        GuideHelper guideHelper = this.ref.element;
        View findViewById = this.child.findViewById(R.id.light_preview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "child.findViewById(R.id.light_preview)");
        guideHelper.showGuide(findViewById, R.string.guide_light_list_preview, false, null);
    }
}
