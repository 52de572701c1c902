package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for flexbox's FlexboxLayoutManager (not served for the support library): lays the items
 * out left to right in rows, starting a new row when the next item doesn't fit the width, each item
 * at the top-left of its place (FlexDirection.ROW, FlexWrap.WRAP, JustifyContent.FLEX_START,
 * AlignItems.FLEX_START, the only values there are here). It lays out every item and doesn't scroll;
 * a RecyclerView with wrap_content height takes the rows' height.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    public FlexboxLayoutManager(Context context) {
        setAutoMeasureEnabled(true);
    }

    /** Rows are the only direction laid out here. */
    public void setFlexDirection(int flexDirection) {
    }

    /** Rows always wrap here. */
    public void setFlexWrap(int flexWrap) {
    }

    /** Rows always start at the left here. */
    public void setJustifyContent(int justifyContent) {
    }

    /** Items always sit at the top of their row here. */
    public void setAlignItems(int alignItems) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x + width > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
