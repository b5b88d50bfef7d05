/*
 * First link of the light-list guide tour: when the edit hint from DelayedViewTask closes, it
 * highlights the same row's delete button and hands on to GuideDeleteStep.
 */
package app.light;

import android.view.View;

import com.ztcx.saberx.R;

import app.ui.GuideHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GuideLightListStep implements GuideHelper.GuideCallback {
    /**
     * First row of the light list; each step looks its button up inside this row.
     */
    public final View child;
    public final kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref;

    public GuideLightListStep(kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref, View child) {
        this.ref = ref;
        this.child = child;
    }

    @Override
    public void onGuideExit() {
        GuideHelper guideHelper = this.ref.element;
        View findViewById = this.child.findViewById(R.id.light_delete);
        Intrinsics.checkNotNullExpressionValue(findViewById, "child.findViewById(R.id.light_delete)");
        guideHelper.showGuide(findViewById, R.string.guide_light_list_delete, false, new GuideDeleteStep(this.ref, this.child));
    }
}
