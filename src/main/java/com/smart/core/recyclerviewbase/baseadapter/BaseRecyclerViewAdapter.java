/*
 * Keeps a Context for subclasses, taken from the RecyclerView or set later through bindContext. A
 * subclass binds its data first, then calls super.onBindViewHolder so that a tap anywhere on the
 * row reaches the current listener.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base adapter for RecyclerView lists: holds the context and passes item clicks, with the bound
 * position, to an OnItemClickListener.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    private Context context;

    private OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        // A null RecyclerView leaves context null until bindContext is called.
        if (recyclerView != null) {
            context = recyclerView.getContext();
        }
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 子类填充数据后调用, 为整行设置点击; position是本adapter内的位置
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still gets the
                // click. A null listener makes the tap do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    /**
     * ViewHolder基类, $(id)按id查找子View
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
