package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to its last item, once for each item count;
 * resetCurrentCount allows it again after a refresh.
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;

    /*
     * 上次触发加载更多时的条目数
     */
    private int currentCount = 0;

    public LoadMoreOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls can trigger; upward scrolls and layout passes report dy <= 0.
        if (dy <= 0) {
            return;
        }
        int total = mLayoutManager.getItemCount();
        // This fires when the last item shows and the count has grown since the last trigger. At
        // 20 items it fires once, then waits until there are more than 20.
        if (mLayoutManager.findLastVisibleItemPosition() >= total - 1 && total > currentCount) {
            currentCount = total;
            onLoadMore();
        }
    }

    public void resetCurrentCount() {
        currentCount = 0;
    }

    public abstract void onLoadMore();
}
