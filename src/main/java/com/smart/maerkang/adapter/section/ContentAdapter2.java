/*
 * Extends ContentAdapter1 with a cap on how many entries appear and with a delete mode, using the
 * item_search_history layout. In delete mode every cell shows its delete icon, and a tap goes to
 * OnItemDeleteListener instead of the click listener. The setters only change fields, so the
 * caller must notify the adapter before visible cells reflect a new count or mode.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.maerkang.R;

import java.util.List;

/**
 * 搜索历史网格: 只显示前displayCount条; 删除模式下显示删除图标, 点击条目即删除
 */
public class ContentAdapter2 extends ContentAdapter1 {

    /**
     * The cap starts at 0, so no cells appear until setDisplayCount is called.
     */
    private int mDisplayCount = 0;
    private boolean mShowDelete = false;
    private OnItemDeleteListener mItemDeleteListener;

    public ContentAdapter2(Context context, List<String> list) {
        super(context, list);
    }

    public void setDisplayCount(int count) {
        this.mDisplayCount = count;
    }

    public void setShowDelete(boolean showDelete) {
        this.mShowDelete = showDelete;
    }

    public void setItemDeleteListener(OnItemDeleteListener listener) {
        this.mItemDeleteListener = listener;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, int position) {
        holder.content.setText(mList.get(position));
        // Set both ways on every bind, because a recycled cell may still show the icon from an
        // earlier mode.
        holder.delete.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete mode takes priority. Without a delete listener, a tap in that mode falls
                // through to the normal click listener.
                if (mShowDelete && mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(view, holder.getAdapterPosition());
                } else if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the cap and the list size. With a cap of 6, ten entries show 6
        // cells and three entries show 3.
        return Math.min(mDisplayCount, mList.size());
    }
}
