/*
 * Binds NewsInfo entries to cells of vod_gv_item, the same layout LiveVodAdapter uses, each with a
 * center-cropped cover from the entry's first image and a title. The title is gray when isReaded()
 * is true and text_dark otherwise. Each bind writes the cover, the text and the color, then calls
 * the base adapter's bind. The list is held by reference, so its size is the cell count.
 */
package com.smart.maerkang.adapter.section;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

/**
 * 论营两列宫格：每格一条的封面和标题，已读的标题置灰
 */
public class LunYingAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero cells.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LunYingAdapterViewHolder) {
            LunYingAdapterViewHolder viewHolder = (LunYingAdapterViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // The cover is the first element of getImgs(). A null or empty list sends null to
            // Glide, and the defaut640_360 placeholder remains.
            GlideApp.with(getContext())
                    .load(info.getImgs() != null && info.getImgs().size() > 0 ? info.getImgs().get(0) : null)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(viewHolder.lueying_lm_img);
            viewHolder.lueying_lm_title.setText(info.getTitle());
            // Both colors are assigned explicitly because a recycled cell may still be gray from a
            // read entry. For example, an unread entry bound into that cell gets text_dark back.
            viewHolder.lueying_lm_title.setTextColor(info.isReaded() ? Color.GRAY : ContextCompat.getColor(getContext(), R.color.text_dark));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context goes to the base adapter before getContext() is used to inflate the
        // cell.
        bindContext(parent.getContext());
        return new LunYingAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vod_gv_item, parent, false));
    }

    /**
     * The fields read the vod_lm_img and vod_lm_title ids from vod_gv_item. lueying_lm_title is
     * public, so code holding this holder can reach the title view.
     */
    public class LunYingAdapterViewHolder extends BaseViewHolder {

        ImageView lueying_lm_img;
        public TextView lueying_lm_title;

        public LunYingAdapterViewHolder(View view) {
            super(view);
            lueying_lm_img = $(R.id.vod_lm_img);
            lueying_lm_title = $(R.id.vod_lm_title);
        }
    }
}
