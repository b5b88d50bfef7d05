/*
 * Shows a one-time coach mark over a view. showGuide inflates a top or bottom layout, configures a
 * GuideView held in the static GuideView.Builder.guideView, and attaches it to the activity's
 * decor view. Whether it has already been shown is kept in the GuideView's SharedPreferences,
 * under a key built from the target view's id. callback.onGuideExit runs when the guide reports
 * exit.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.light.lightapk.anims.GuideClickListener;
import com.light.lightapk.anims.GuideView;
import com.ztcx.saberx.R;

public final class GuideHelper {
    public interface GuideCallback {
        void onGuideExit();
    }
    public GuideHelper(Activity activity) {
        this.activity = activity;
    }
    public void showGuide(View target, int message, boolean onTop, final GuideCallback callback) {
        View customView = View.inflate(activity, onTop ? R.layout.guide_on_top : R.layout.guide_on_bottom, null);
        GuideView.Builder.guideView = new GuideView(activity);
        GuideView.Builder.guideView.setTargetView(target);
        GuideView.Builder.guideView.setCustomGuideView(customView);
        GuideView.Builder.guideView.setCustomGuideExitView(R.id.guide_btn_ok);
        GuideView.Builder.guideView.setCustomGuideText(message);
        GuideView.Builder.guideView.setDirection(onTop ? GuideView.Direction.TOP : GuideView.Direction.BOTTOM);
        GuideView.Builder.guideView.setShape(GuideView.Shape.CIRCULAR);
        GuideView.Builder.guideView.setBgColor(activity.getResources().getColor(R.color.shadow));
        GuideView guide = GuideView.Builder.guideView;
        guide.showOnce = true;
        guide.setOnClickExit(false);
        guide.setOnExitListener(() -> {
            if (callback != null) {
                callback.onGuideExit();
            }
        });
        // Receives the onClickExit value read at this point, after setOnClickExit has run.
        guide.setOnClickListener(new GuideClickListener(guide, guide.onClickExit));

        // Show the guide only once per target view
        boolean shown;
        // A null target counts as already shown, so nothing is attached; otherwise the stored flag
        // decides. The key uses the view id, so targets sharing an id, including views without
        // one, share a single flag.
        if (guide.targetView == null) {
            shown = true;
        } else if (!guide.showOnce) {
            shown = false;
        } else {
            SharedPreferences prefs = guide.context.getSharedPreferences(guide.prefsName, Context.MODE_PRIVATE);
            shown = prefs.getBoolean("show_guide_on_view_" + guide.targetView.getId(), false);
        }
        if (!shown) {
            if (guide.targetView != null) {
                // The flag is written synchronously with commit before the guide is attached, so a
                // second call for the same id finds it set and shows nothing.
                SharedPreferences.Editor editor = guide.context.getSharedPreferences(guide.prefsName, Context.MODE_PRIVATE).edit();
                editor.putBoolean("show_guide_on_view_" + guide.targetView.getId(), true).commit();
            }
            if (guide.targetView != null) {
                guide.getViewTreeObserver().addOnGlobalLayoutListener(guide);
            }
            // guide.context is cast to Activity, which relies on the GuideView having been built
            // from activity; the guide is added to the decor view so it overlays the whole window.
            guide.setBackgroundResource(android.R.color.transparent);
            ((FrameLayout) ((Activity) guide.context).getWindow().getDecorView()).addView(guide);
            guide.first = false;
        }
    }

    public final Activity activity;
}
