/*
 * Fills grid cells with a column entry's image and name. Each bind sizes the image in code before
 * loading it: the width is half the screen width less a fixed margin, and the height is 16:9 of
 * that width. onCreateViewHolder binds the parent's context before inflating, and the screen-width
 * lookup in every bind depends on it.
 */
package com.smart.maerkang.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.maerkang.R;

import java.util.List;

public class VodGirdAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference. A null list counts as empty.
     */
    private List<LmInforList.LmData> _list = null;

    public VodGirdAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so the list is never read in that case.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof VodGirdAdapterViewHolder) {
            VodGirdAdapterViewHolder viewHolder = (VodGirdAdapterViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            // Example: on a 1080-pixel-wide screen, (1080 - 35) / 2 is 522 pixels in integer math.
            int image_width = (DisplayUtil.getScreenWidth(getContext())-35)/2;
            // The height divides before it multiplies, so 522 / 16 is 32 and 32 * 9 is 288. These
            // are RelativeLayout params, so they only apply if the image's parent is a
            // RelativeLayout.
            viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(image_width,image_width/16*9));
            GlideApp.with(getContext())
                    .load(lmData.getImg())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.title.setText(lmData.getName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Binds the context first, because the inflate below and each bind's screen measurement
        // use it.
        bindContext(viewGroup.getContext());
        return new VodGirdAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.vod_gv_item, viewGroup, false));
    }

    private class VodGirdAdapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView image;
        TextView title;

        public VodGirdAdapterViewHolder(View view) {
            super(view);
            image = $(R.id.vod_lm_img);
            title = $(R.id.vod_lm_title);
        }
    }
}
