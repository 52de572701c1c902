/*
 * Shows each string of the list as a tappable cell inflated from item_search_content. A tap goes
 * to the optional OnItemClickListener together with the row's current position. The list is read
 * on every count and bind, so it must not be null. The fields are protected so that
 * ContentAdapter2 can reuse them with its own layout and click rules.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.maerkang.R;

import java.util.List;

/**
 * 搜索面板的关键字网格(推荐、热搜), 点击交给OnItemClickListener
 */
public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ContentHolder> {

    protected Context mContext;
    protected List<String> mList;
    protected OnItemClickListener mItemClickListener;

    public ContentAdapter1(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The listener can be set or replaced at any time; taps made while it is null are ignored.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, int position) {
        holder.content.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // The position is read at tap time with getAdapterPosition rather than
                    // captured at bind, so it stays right after items move. It is
                    // RecyclerView.NO_POSITION (-1) if the row has left the data.
                    mItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * delete is the icon that ContentAdapter2 shows in delete mode. findViewById returns null for
     * it if the inflated layout lacks that id.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView content;
        View delete;

        ContentHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.search_content);
            delete = itemView.findViewById(R.id.search_delete);
        }
    }
}
