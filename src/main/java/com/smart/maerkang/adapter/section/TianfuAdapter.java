/*
 * Shows column data items as full-width banner images in a RecyclerView. On each bind the image
 * height is recomputed from the screen width at a 16:6 proportion, then Glide loads the item's
 * image with a placeholder.
 */
package com.smart.maerkang.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.maerkang.R;

import java.util.List;

public class TianfuAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public TianfuAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    /**
     * Private holder with only the banner image; onBindViewHolder fills only holders of this type.
     */
    private class TianfuAdapterViewHolder extends BaseViewHolder {

        ImageView image;

        public TianfuAdapterViewHolder(View view) {
            super(view);
            image = $(R.id.tianfu_img);
        }

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof TianfuAdapterViewHolder) {
            final TianfuAdapterViewHolder tianfuViewHolder = (TianfuAdapterViewHolder) holder;
            final LmInforList.LmData item = _list.get(position);

            //图片宽度占满，高度按16:6计算
            int imgWidth = DisplayUtil.getScreenWidth(getContext()) - 20 * 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    imgWidth / 16 * 6);
            tianfuViewHolder.image.setLayoutParams(lp);

            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存全部
                    .placeholder(R.mipmap.defaut640_240)
                    .dontAnimate()
                    .into(tianfuViewHolder.image);
        }

        // The base binding runs after the banner is set up.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context before getContext is used for inflation and for Glide in
        // later binds.
        bindContext(parent.getContext());
        return new TianfuAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.tianfu_listview_item, parent, false));
    }
}
