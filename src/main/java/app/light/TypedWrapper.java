/*
 * Routes list-item clicks and animation-end events to one of four targets, chosen by which
 * constructor built the wrapper; kind records that choice and target holds the object.
 */
package app.light;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.light.lightapk.BindActivity;
import com.light.lightapk.anims.AnimationHelper.AnimationListener;

import app.ui.GuideHelper;
import app.ui.PovContinuousStyle;
import app.adapter.click.DeviceClickListener;
import app.adapter.click.SwitchClickListener;

public final class TypedWrapper implements OnItemClickListener, AnimationListener {

    /**
     * 0 for BindActivity, 1 for PovFragment, 2 for PovContinuousStyle, 3 for
     * GuideHelper.GuideCallback. Each constructor sets it once.
     */
    public final int kind;
    /**
     * Held as Object; only kind tells which cast fits, as in onAnimationEnd.
     */
    public final Object target;

    public TypedWrapper(BindActivity bindActivity) {
        this.kind = 0;
        this.target = bindActivity;
    }

    public TypedWrapper(PovFragment povFragment) {
        this.kind = 1;
        this.target = povFragment;
    }

    public TypedWrapper(PovContinuousStyle povContinuousStyle) {
        this.kind = 2;
        this.target = povContinuousStyle;
    }

    public TypedWrapper(GuideHelper.GuideCallback guideCallback) {
        this.kind = 3;
        this.target = guideCallback;
    }

    /**
     * Item click of the list the wrapper listens to: kind 0 is a row of BindActivity's device
     * list, kinds 1 and 2 a cell of the POV picture grid.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (this.kind == 0) {
            // Passes the wrapper itself, which carries target; adapter is not passed on.
            DeviceClickListener.onDeviceClick(this, view, position);
        } else if (this.kind == 1 || this.kind == 2) {
            // Kinds 1 and 2 share one handler, and kind 3 ignores clicks.
            SwitchClickListener.select(this, position);
        }
    }

    /** Kind 3: the guide has closed. */
    @Override
    public void onAnimationEnd() {
        // Kinds 0 to 2 ignore this event.
        if (this.kind == 3) {
            ((GuideHelper.GuideCallback) this.target).onGuideExit();
        }
    }
}
