/*
 * Fills list rows with a column entry's image and title from zhengwu_listview_item. It is the
 * plainest of these adapters: no resizing and no transform, only a cached image load with a
 * placeholder plus the entry's name. As in the others, onCreateViewHolder binds the parent's
 * context before inflating, and each bind loads its image with that context.
 */
package com.smart.maerkang.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

public class ZhengwuAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference. A null list counts as empty.
     */
    private List<LmInforList.LmData> _list = null;

    public ZhengwuAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the list is never read in that case.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof ZhengwuAdapterViewHolder) {
            ZhengwuAdapterViewHolder viewHolder = (ZhengwuAdapterViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            GlideApp.with(getContext())
                    .load(lmData.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.title.setText(lmData.getName());
        }
        // The base adapter's bind runs after the row's own views are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Binds the context first, because the inflate below uses getContext().
        bindContext(viewGroup.getContext());
        return new ZhengwuAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.zhengwu_listview_item, viewGroup, false));
    }

    private class ZhengwuAdapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView image;
        TextView title;

        public ZhengwuAdapterViewHolder(View view) {
            super(view);
            image = $(R.id.zhengwu_item_img);
            title = $(R.id.zhengwu_item_title);
        }
    }
}
