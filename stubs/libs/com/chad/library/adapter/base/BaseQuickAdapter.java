package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a RecyclerView adapter over the
 * caller's list (kept, not copied, so the caller changes it and calls notifyDataSetChanged). Each
 * item is a row inflated from layoutResId and filled by convert(helper, item). Header views stand one
 * under another in one header layout, adapter position 0, as in the library. With an empty list and an
 * empty view set, the empty view is shown (after the headers only with setHeaderAndEmpty(true)). With
 * load-more enabled, a listener set and items in the list, a footer follows the items; binding it calls
 * onLoadMoreRequested once, until loadMoreComplete allows the next call or loadMoreEnd stops them. Item
 * clicks report the item's index in the list (headers not counted).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_HEADER = -100;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    private final int mLayoutResId;
    private final List<T> mData;
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private boolean mHeaderAndEmpty;
    private boolean mLoadMoreEnabled;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadState = LOAD_IDLE;
    private TextView mFooterView;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout with the RecyclerView's parent as its parent (the RecyclerView must be
     * known: attached to this adapter or given to setOnLoadMoreListener).
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        mEmptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeaderAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /** The page asked for has come (or failed): the footer may ask for the next one when bound again. */
    public void loadMoreComplete() {
        mLoadState = LOAD_IDLE;
        updateFooter();
    }

    /** There is nothing more to load: the footer says so and asks no more. */
    public void loadMoreEnd() {
        mLoadState = LOAD_END;
        updateFooter();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return headerCount() + 1;
        }
        return headerCount() + mData.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return position - headers < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            // Headers, the empty view and the footer are single views: each holder gets a box, and
            // binding moves the view into the box of the holder being bound.
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return createHolder(box);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        final K holder = createHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition() - headerCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ITEM) {
            convert(holder, mData.get(position - headerCount()));
            return;
        }
        View content;
        if (type == TYPE_EMPTY) {
            content = mEmptyView;
        } else if (type == TYPE_FOOTER) {
            content = footerView(holder.itemView.getContext());
        } else {
            content = mHeaderLayout;
        }
        FrameLayout box = (FrameLayout) holder.itemView;
        if (content.getParent() != box) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            box.addView(content);
        }
        if (type == TYPE_FOOTER && mLoadState == LOAD_IDLE) {
            mLoadState = LOAD_LOADING;
            updateFooter();
            // Asked after the layout pass, so the listener may change the list at once.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    /** Every holder is a BaseViewHolder: the callers use BaseViewHolder itself as K. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private boolean showsEmpty() {
        return mData.isEmpty() && mEmptyView != null;
    }

    private boolean showsFooter() {
        return mLoadMoreEnabled && mLoadMoreListener != null && !mData.isEmpty();
    }

    private int headerCount() {
        return mHeaderLayout == null || showsEmpty() && !mHeaderAndEmpty ? 0 : 1;
    }

    /**
     * The library's load-more footer is a layout with a progress bar while loading and a
     * tap-to-retry state after a failure. Here it is only a text line, with no failure state.
     */
    private TextView footerView(Context context) {
        if (mFooterView == null) {
            mFooterView = new TextView(context);
            mFooterView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            mFooterView.setPadding(padding, padding, padding, padding);
            updateFooter();
        }
        return mFooterView;
    }

    private void updateFooter() {
        if (mFooterView != null) {
            mFooterView.setText(mLoadState == LOAD_END ? "没有更多了"
                    : mLoadState == LOAD_LOADING ? "正在加载..." : "加载更多");
        }
    }
}
