/*
 * RecyclerView decoration that leaves a 2-pixel gap under each item and paints the theme's list
 * divider drawable into it. The constructor reads android.R.attr.listDivider from the context's
 * theme. getItemOffsets reserves the gap, and onDraw fills it for each attached child, spanning
 * the list's width inside its left and right padding.
 */
package app.light;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {android.R.attr.listDivider};
    public Drawable divider;

    /**
     * orientation must be 0 or 1, otherwise the constructor throws. Both values draw the same line under
     * each child.
     */
    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // getDrawable returns null when the theme sets no divider; onDraw then draws nothing, but
        // the 2-pixel gap is still reserved.
        this.divider = a.getDrawable(0);
        // recycle hands the TypedArray back for reuse, so it must not be read after this.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getBottom() + params.bottomMargin;
            // The line is always 2 px tall, matching the bottom inset. For example, child bottom
            // 100 with bottom margin 4 draws from 104 to 106.
            int bottom = top + 2;
            Drawable drawable = this.divider;
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        rect.set(0, 0, 0, 0);
        // Only this call's values remain, so each item gets 2 px of space below it and none on the
        // other sides.
        rect.set(0, 0, 0, 2);
    }
}
