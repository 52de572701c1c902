/*
 * Shows one list made of the header views, then the wrapped adapter's items, then the footer
 * views. A position is sorted by the header count and the inner item count. Headers and footers
 * get their own view types, and every other position is shifted down by the header count before it
 * reaches the inner adapter. Adding or removing a view refreshes the whole list.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a BaseRecyclerViewAdapter with header views above and footer views below its items.
 * Headers and footers take the full row under a GridLayoutManager.
 */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*
     * 头、尾的viewType, 远离内部adapter使用的类型
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Footer types start halfway from the header base toward zero, which leaves 2^30 header types
     * before the two ranges meet.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final BaseRecyclerViewAdapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderFooterViewAdapter(BaseRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public List<View> getFooterViews() {
        return mFooterViews;
    }

    /**
     * 移除全部尾部View
     */
    public void removeFootView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    private boolean isFooter(int position) {
        // With 2 headers and 5 inner items, positions 7 and above are footers.
        return position >= mHeaderViews.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Each header gets its own type, equal to TYPE_HEADER plus its index, so
            // onCreateViewHolder can take the matching view back out of mHeaderViews.
            return TYPE_HEADER + position;
        }
        if (isFooter(position)) {
            // With 2 headers and 5 items, position 8 is footer index 1, so its type is TYPE_FOOTER
            // + 1.
            return TYPE_FOOTER + position - mHeaderViews.size() - mAdapter.getItemCount();
        }
        return mAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            // The holder wraps the stored header view itself. An anonymous subclass is needed
            // because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
            };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            // Only inner positions reach this line, and their holders were created by the inner
            // adapter, so the cast holds.
            mAdapter.onBindViewHolder((BaseRecyclerViewAdapter.BaseViewHolder) holder, position - mHeaderViews.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter is attached gets this
        // lookup.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers fill every column, and inner items take one column.
                    return isHeader(position) || isFooter(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
