/*
 * Draws a horizontal divider below each visible row of a RecyclerView, using the drawable the
 * theme gives for android:listDivider. getItemOffsets reserves the divider's intrinsic height
 * under each row, and onDraw paints the divider into that gap. Both do nothing when the theme has
 * no such drawable.
 */
package com.alrenix.niaoyutong.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each row of a vertical RecyclerView (every caller passes orientation 1).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable is read, as the framework requires.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom plus its bottom margin, the top of the reserved gap;
            // for example, a row ending at 120 px with a 4 px margin gets a divider starting at
            // 124.
            int top = child.getBottom() + params.bottomMargin;
            // Spans the parent's width inside its left and right padding, not the child's width.
            mDivider.setBounds(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
