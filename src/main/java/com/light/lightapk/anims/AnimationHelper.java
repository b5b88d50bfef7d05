/*
 * Wraps a ViewPropertyAnimator fade to full transparency and hands the end of the fade to an
 * optional listener.
 */
package com.light.lightapk.anims;

import android.view.View;

/**
 * Small view animations used by the guide overlay.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * Fades view out over durationMs; listener runs once the view is fully transparent.
     */
    public static void fadeOut(View view, long durationMs, final AnimationListener listener) {
        // withEndAction runs only if the animation ends normally, not if it is cancelled. Only
        // alpha changes, so the view keeps its place and size. A null listener is allowed.
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }
}
