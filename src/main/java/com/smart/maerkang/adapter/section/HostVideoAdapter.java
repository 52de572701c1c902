/*
 * Binds NewsInfo entries to full-width rows from item_news_bigimg, each with a title, the entry's
 * first image as a center-cropped cover, and a play marker. Every bind sets each view afresh,
 * including the marker's visibility, so a recycled row never keeps the previous entry's state. The
 * base adapter's bind runs after that.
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

/**
 * 视听列表：每行标题和整行的封面图，视频带播放标记
 */
public class HostVideoAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list = null;

    public HostVideoAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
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
        if (holder instanceof HostVideoViewHolder) {
            HostVideoViewHolder viewHolder = (HostVideoViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // The cover is the first element of getImgs(). A null or empty list passes null to
            // Glide, which then shows the defaut640_360 placeholder because no error or fallback
            // drawable is set.
            GlideApp.with(getContext())
                    .load(info.getImgs() != null && info.getImgs().size() > 0 ? info.getImgs().get(0) : null)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(viewHolder.image);
            // Only mtype 1 shows the play marker. Any other value hides it; for example, mtype 0
            // gives GONE.
            viewHolder.play.setVisibility(info.getMtype() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.title.setText(info.getTitle());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is handed to the base adapter before getContext() is used to
        // inflate the row.
        bindContext(parent.getContext());
        return new HostVideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_news_bigimg, parent, false));
    }

    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    private class HostVideoViewHolder extends BaseViewHolder {

        TextView title;
        ImageView image;
        ImageView play;

        public HostVideoViewHolder(View view) {
            super(view);
            title = $(R.id.news_title);
            image = $(R.id.news_img);
            play = $(R.id.news_play);
        }
    }
}
