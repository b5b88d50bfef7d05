package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.ItemSource;

/**
 * Stands in for com.contrarywind's WheelView (the library is not served here). Written from its
 * callers: a vertical wheel that shows its adapter's items around the current one, lets the user
 * drag to another item (wrapping around when cyclic) and reports the current item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private ItemSource<?> adapter;
    private boolean cyclic = true;
    private int currentItem;
    private float lastY;
    private float dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(ItemSource<?> adapter) {
        this.adapter = adapter;
        this.currentItem = 0;
        invalidate();
    }

    public ItemSource<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
    }

    /**
     * The library's wheel scrolls smoothly, flings and settles on an item, then tells its
     * OnItemSelectedListener. This stub jumps one whole item per item height dragged and tells no
     * one, so the selection can only be read with getCurrentItem.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Plain text only: no divider lines, label or curved rows as the library draws them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float x = getWidth() / 2f;
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            int offset = row - VISIBLE_ITEMS / 2;
            int index = currentItem + offset;
            if (cyclic) {
                index = clamp(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            Object item = adapter.getItem(index);
            float y = row * h + h / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(item), x, y, paint);
        }
    }
}
