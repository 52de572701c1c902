/*
 * Fills each grid cell with the image of one column data item, loaded by Glide into the cell's
 * image view. BaseQuickAdapter inflates the layout passed to the constructor and calls convert
 * once per bound item.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.maerkang.R;

import java.util.List;

public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {

    private Context mContext;


    public SingleGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LmInforList.LmData item) {

        ImageView image = helper.getView(R.id.single_gv_img);
        // Glide caches both the source and the transformed image on disk, shows the placeholder
        // until loading finishes and skips the fade-in.
        GlideApp.with(mContext)
                .load(item.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut500_500)
                .dontAnimate()
                .into(image);
    }

}
