/*
 * Dims the whole window except for a circular hole over a target view, and places a hint view
 * beside the hole. The setters configure it before it is in the window. onGlobalLayout then runs
 * on every window layout pass but does its work only once: after first is cleared and both this
 * view and the target have a size, it computes the hole in this view's coordinates and adds the
 * custom guide view with a gravity and margin. dispatchDraw paints the dim before the children, so
 * the hint stays on top. hide fades the guide out, removes it and then calls the exit listener.
 */
package com.light.lightapk.anims;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Coach mark laid over the whole window: the screen is dimmed with bgColor except for a hole
 * around targetView, and the custom guide view (a hint text and an exit button) sits above or
 * below the hole. GuideHelper builds it, adds it to the decor view and registers it as a
 * global-layout listener of the window, so it is placed once the target has a size (or has left).
 */
public final class GuideView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Preferred side of the hole for the guide view; onGlobalLayout may still choose the other
     * side.
     */
    public enum Direction {
        TOP, BOTTOM
    }

    /**
     * dispatchDraw cuts the hole only for CIRCULAR.
     */
    public enum Shape {
        CIRCULAR
    }

    /** The guide being built; GuideHelper fills it through the setters. */
    public static final class Builder {
        /**
         * A single static slot shared by the whole process, so building a new guide replaces the
         * previous one here.
         */
        public static GuideView guideView;
    }

    public final Context context;
    /** Preferences file that remembers which targets already had their guide. */
    public final String prefsName = "guide";
    public View targetView;
    /** When set, the guide is shown only once per target view. */
    public boolean showOnce;
    /** When set, a tap anywhere on the guide closes it. */
    public boolean onClickExit;
    /** True until GuideHelper has added the guide to the window. */
    public boolean first = true;

    /**
     * Not a child until onGlobalLayout adds it. setCustomGuideExitView searches it and needs it
     * set first; setCustomGuideText with it unset finds nothing and does nothing.
     */
    private View customGuideView;
    /**
     * Stays 0 until setCustomGuideExitView runs. findText skips the text view with this id, so set
     * the exit view before the text. Otherwise an exit button, which as a Button is a TextView,
     * may receive the hint.
     */
    private int exitViewId;
    private Direction direction = Direction.BOTTOM;
    private Shape shape = Shape.CIRCULAR;
    private AnimationHelper.AnimationListener exitListener;
    /**
     * Once set, later layout passes return early. This keeps the guide view from being added a
     * second time, since addView of a view that already has a parent throws.
     */
    private boolean placed;
    /**
     * The hole's centre and radius are in this view's coordinates. The radius is 0 when the target
     * has left the window.
     */
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * The fill paint for the dim; setBgColor sets its colour.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every frame; dispatchDraw resets it first.
     */
    private final Path path = new Path();

    public GuideView(Context context) {
        super(context);
        this.context = context;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setCustomGuideView(View customGuideView) {
        this.customGuideView = customGuideView;
    }

    /** The child of the custom guide view with this id closes the guide when tapped. */
    public void setCustomGuideExitView(int id) {
        this.exitViewId = id;
        // The exit view is looked up once, now. If the id is not found, no listener is attached.
        View exit = customGuideView.findViewById(id);
        if (exit != null) {
            // exitOnClick is true here, so a tap on the exit view always hides the guide, whatever
            // onClickExit says.
            exit.setOnClickListener(new GuideClickListener(this, true));
        }
    }

    /** Puts the hint text into the custom guide view's first text view other than the exit view. */
    public void setCustomGuideText(int textRes) {
        TextView text = findText(customGuideView);
        if (text != null) {
            text.setText(textRes);
        }
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose id is not
     * exitViewId. A ViewGroup that carries the exit id is still searched.
     */
    private TextView findText(View view) {
        if (view instanceof TextView && view.getId() != exitViewId) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setBgColor(int color) {
        paint.setColor(color);
    }

    public void setOnClickExit(boolean onClickExit) {
        this.onClickExit = onClickExit;
    }

    /** Runs after the guide has faded out and left the window. */
    public void setOnExitListener(AnimationHelper.AnimationListener listener) {
        this.exitListener = listener;
    }

    /**
     * Places the hole and the guide view once the guide is in the window and the target has been
     * laid out. The guide view goes to the other side of the hole when it would not fit on its own
     * side; a target that has left the window (Back during a chain of guides) gets no hole and the
     * guide view in the middle, so its exit view still closes the guide.
     */
    @Override
    public void onGlobalLayout() {
        // A target that is detached counts as ready even with width 0, so the guide can still be
        // placed and closed.
        boolean gone = targetView != null && !targetView.isAttachedToWindow();
        // Waits until the guide is in the window (first is false), nothing has been placed yet,
        // the target has a size or has been detached, and this view has a size.
        if (first || placed || targetView == null || (targetView.getWidth() == 0 && !gone) || getWidth() == 0) {
            return;
        }
        placed = true;
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both positions are in window coordinates, so their difference puts the target in this
        // view's coordinates. Example: a target at (100, 500) sized 80x40, with this view at (0,
        // 0), has its centre at (140, 520).
        centerX = target[0] - self[0] + targetView.getWidth() / 2f;
        centerY = target[1] - self[1] + targetView.getHeight() / 2f;
        // Half the larger side plus a 10 px margin, so 80x40 gives 40 + 10 = 50.
        radius = gone ? 0f : Math.max(targetView.getWidth(), targetView.getHeight()) / 2f + 10f;
        if (customGuideView != null) {
            // Measured at exactly this view's width with free height, to learn how tall the guide
            // view wants to be before choosing a side.
            customGuideView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            int height = customGuideView.getMeasuredHeight();
            // TOP stays on top only if the guide view fits above the hole. BOTTOM moves to the top
            // only when it would run past this view's bottom. With centre y 520, radius 50, height
            // 200 and a 1920 px view: TOP gives 470 >= 200, so the view goes above; BOTTOM gives
            // 770 <= 1920, so it goes below.
            boolean top = direction == Direction.TOP ? centerY - radius >= height : centerY + radius + height > getHeight();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (gone) {
                params.gravity = Gravity.CENTER;
            } else if (top) {
                params.gravity = Gravity.BOTTOM;
                // The guide view's bottom edge meets the top of the hole, here 1920 - 470 = 1450
                // px up from the bottom.
                params.bottomMargin = (int) (getHeight() - (centerY - radius));
            } else {
                params.gravity = Gravity.TOP;
                // The guide view's top edge meets the bottom of the hole, here 520 + 50 = 570.
                params.topMargin = (int) (centerY + radius);
            }
            addView(customGuideView, params);
        }
        // Redraws so the hole is cut now that placed is set.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before placement the path stays empty, and its inverse fill dims the whole view.
        path.reset();
        if (placed && shape == Shape.CIRCULAR) {
            path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }
        // Inverse fill paints everything outside the hole.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(path, paint);
        // Children are drawn after the dim, so the guide view itself is not darkened.
        super.dispatchDraw(canvas);
    }

    /** Closes the guide: fades it out, takes it out of the window, then tells the exit listener. */
    public void hide() {
        if (targetView != null) {
            // Stops further layout callbacks to this guide before it leaves the window.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // A 200 ms fade; the removal and the exit listener wait until it ends.
        AnimationHelper.fadeOut(this, 200, new AnimationHelper.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // If the guide has no parent by then, only the exit listener runs.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(GuideView.this);
                }
                if (exitListener != null) {
                    exitListener.onAnimationEnd();
                }
            }
        });
    }
}
