/*
 * Fills each grid cell with a subject image sized to half the screen width, so two cells fit side
 * by side, in a fixed 29:12 proportion. The layout parameters are set on every convert before
 * Glide loads the image center-cropped into that box.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.tools.DisplayUtil;
import com.smart.maerkang.R;

import java.util.List;

public class SubjectGirdAdapter extends BaseQuickAdapter<SubjectContent.Subject, BaseViewHolder> {

    private Context mContext;


    public SubjectGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SubjectContent.Subject> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectContent.Subject item) {

        //设置图片尺寸
        int imgW = DisplayUtil.getScreenWidth(mContext) - 35;
        imgW = imgW / 2;
        int imgH = imgW / 29 * 12;

        ImageView image = helper.getView(R.id.shop_img);
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(imgW, imgH);
        image.setLayoutParams(lp_img);

        GlideApp.with(mContext)
                .load(item.getImg())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into(image);

    }

}
