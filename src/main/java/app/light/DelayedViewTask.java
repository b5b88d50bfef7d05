/*
 * Runs one of two deferred jobs on a fragment chosen by kind: kind 0 starts a guided tour on the
 * first row of the light list, and kind 1 sends the palette's stored color to the host as separate
 * channels. The tour's helper goes into a shared Ref holder that is passed to GuideLightListStep.
 * That step and the ones after it reuse the helper to highlight the row's delete, push and preview
 * buttons in turn.
 */
package app.light;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import app.ui.ScreenHost;
import app.ui.GuideHelper;
import binding.TitleBarBinding;
import kotlin.jvm.internal.Intrinsics;

// 0 = LightListFragment Runnable
// 1 = PaletteFragment Runnable 分发
public final class DelayedViewTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final LightListFragment fragment = (LightListFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                TitleBarBinding titleBarBinding = fragment.binding;
                if (titleBarBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // This needs a laid-out first row; refreshList posts this task 200 ms after giving
                // the list a non-empty adapter.
                final View child = ((RecyclerView) titleBarBinding.title).getChildAt(0);
                // The holder is shared by all the chained guide steps, so they reuse one helper.
                final kotlin.jvm.internal.Ref.ObjectRef<GuideHelper> ref = new kotlin.jvm.internal.Ref.ObjectRef<>();
                androidx.fragment.app.FragmentActivity currentActivity = fragment.getActivity();
                Intrinsics.checkNotNull(currentActivity);
                GuideHelper guideHelper = new GuideHelper(currentActivity);
                ref.element = guideHelper;
                View findViewById = child.findViewById(R.id.light_edit);
                Intrinsics.checkNotNullExpressionValue(findViewById, "child.findViewById(R.id.light_edit)");
                guideHelper.showGuide(findViewById, R.string.guide_light_list_eidt, false,
                    new GuideLightListStep(ref, child));
                return;
            }
            default: {
                final PaletteFragment fragment = (PaletteFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScreenHost host = fragment.host;
                int selectedColor = fragment.selectedColor;
                // Alpha is dropped, e.g. 0xFF3366CC is sent as setColor(51, 102, 204).
                host.setColor((selectedColor >> 16) & 255, (selectedColor >> 8) & 255, selectedColor & 255);
                return;
            }
        }
    }

    public DelayedViewTask(LightListFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public DelayedViewTask(PaletteFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }
}
