/*
 * Binds LmData entries to cells of item_col_strip, each showing an image shaped by
 * GlideRoundTransform and the entry's name. The image path is taken straight from getImg(), with
 * no fallback for a missing value other than the placeholder. Each bind rewrites both views and
 * then calls the base adapter's bind. The list is kept by reference, and null counts as empty.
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
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

/**
 * 横向滑动的栏目条：每格栏目图片和名称
 */
public class HostVideoFragmentAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public HostVideoFragmentAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ColViewHolder) {
            ColViewHolder viewHolder = (ColViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            // GlideRoundTransform, built with the context and the value 7, is the only
            // transformation requested. Unlike the other cover adapters here, no centerCrop comes
            // before it.
            GlideApp.with(getContext())
                    .load(lmData.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(), 7))
                    .dontAnimate()
                    .into(viewHolder.image);
            // The cell text comes from getName(), not from a title field.
            viewHolder.title.setText(lmData.getName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context goes to the base adapter before getContext() provides the inflater.
        bindContext(parent.getContext());
        return new ColViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_col_strip, parent, false));
    }

    /**
     * The image and title views are found once when the holder is created.
     */
    private class ColViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;

        public ColViewHolder(View view) {
            super(view);
            image = $(R.id.col_strip_img);
            title = $(R.id.col_strip_title);
        }
    }
}
