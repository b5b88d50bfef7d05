/*
 * Either hides the guide or does nothing on a click. Setting any click listener makes the view
 * clickable, so the tap stops here either way.
 */
package com.light.lightapk.anims;

import android.view.View;

/**
 * Click on a guide overlay (or on its exit view): closes the guide when exitOnClick is set,
 * otherwise the click is only swallowed so the screen below is not touched.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final GuideView guide;
    public final boolean exitOnClick;

    public GuideClickListener(GuideView guide, boolean exitOnClick) {
        this.guide = guide;
        this.exitOnClick = exitOnClick;
    }

    @Override
    public void onClick(View v) {
        if (exitOnClick) {
            // hide fades the guide, removes it from its parent and then runs its exit listener.
            guide.hide();
        }
    }
}
