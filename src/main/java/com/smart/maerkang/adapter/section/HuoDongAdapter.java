/*
 * Binds NewsInfo entries to rows from item_huodong, each with a center-cropped cover taken from
 * the entry's first image and a title. The title is gray once isReaded() is true and text_dark
 * otherwise. Every bind sets the image, the text and the color, so a recycled row never keeps
 * another entry's look. The base adapter's bind runs afterwards.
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
 * 活动列表：每行活动封面大图和标题，已读的标题置灰
 */
public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder viewHolder = (HuoDongViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // The first image of getImgs() is the cover. When the list is null or empty, Glide
            // receives null and the defaut640_360 placeholder stays shown.
            GlideApp.with(getContext())
                    .load(info.getImgs() != null && info.getImgs().size() > 0 ? info.getImgs().get(0) : null)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(viewHolder.hd_img);
            viewHolder.hd_title.setText(info.getTitle());
            // The color is set in both branches because a recycled row may still be gray from a
            // read entry.
            viewHolder.hd_title.setTextColor(info.isReaded() ? Color.GRAY : ContextCompat.getColor(getContext(), R.color.text_dark));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is handed to the base adapter before inflation reads it through
        // getContext().
        bindContext(parent.getContext());
        return new HuoDongViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_huodong, parent, false));
    }

    /**
     * hd_title is public, so code holding a HuoDongViewHolder can reach the title view directly.
     */
    public class HuoDongViewHolder extends BaseViewHolder {

        ImageView hd_img;
        public TextView hd_title;

        public HuoDongViewHolder(View view) {
            super(view);
            hd_img = $(R.id.hd_img);
            hd_title = $(R.id.hd_title);
        }
    }
}
