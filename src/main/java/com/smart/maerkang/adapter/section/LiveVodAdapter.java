/*
 * Binds LmData entries to cells of vod_gv_item, each with a center-cropped image and the entry's
 * name. Each bind loads the image, sets the name and then calls the base adapter's bind.
 * LunYingAdapter inflates the same layout and looks up the same view ids. The list is held by
 * reference, and null counts as empty.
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

/**
 * 直播页两列宫格：每格一个点播栏目的图片和名称
 */
public class LiveVodAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public LiveVodAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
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
        if (holder instanceof LiveVodViewHolder) {
            LiveVodViewHolder viewHolder = (LiveVodViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            // The image path is getImg() as is; until it loads, or if it is missing, the
            // defaut640_360 placeholder shows.
            GlideApp.with(getContext())
                    .load(lmData.getImg())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(viewHolder.image);
            // The cell text is the entry's name.
            viewHolder.title.setText(lmData.getName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is passed to the base adapter before getContext() supplies the
        // inflater.
        bindContext(parent.getContext());
        return new LiveVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vod_gv_item, parent, false));
    }

    /**
     * vod_lm_img and vod_lm_title are the ids that LunYingAdapter's holder also reads.
     */
    private class LiveVodViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;

        public LiveVodViewHolder(View view) {
            super(view);
            image = $(R.id.vod_lm_img);
            title = $(R.id.vod_lm_title);
        }
    }
}
