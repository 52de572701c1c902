/*
 * Renders one banner slide from one of four content types: a picture, an optional title over a
 * background strip, and a media flag. Each attach method acts only on a non-null entity with a
 * positive id. It loads the first image through Glide or falls back to the default placeholder,
 * then fills in the title. The methods differ in the image source, in cropping, and in whether an
 * empty title hides the title strip.
 */
package com.smart.maerkang.banner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.maerkang.R;

public  class NewsBannerItemView extends RelativeLayout {

    @BindView(R.id.widget_banner_item_img)
    ImageView img;
    @BindView(R.id.banner_item_title_bg)
    ImageView img_bg;  //title区域背景
    @BindView(R.id.widget_banner_item_title)
    TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    ImageView mediaType;

    public NewsBannerItemView(Context context, @LayoutRes int layoutId) {
        this(context, null);
        // The layout is inflated into this view before binding, because the bound children only
        // exist after inflation.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(BannerInfoList.BannerInfo banner) {
        // A null banner, or an id of 0 or less, leaves every child view as it was, including any
        // image and title from an earlier attach.
        if (banner != null && banner.getId() > 0) {

            if (banner.getImgs() !=null&& banner.getImgs().size()>0) {
                // Only the first image in the list is shown. All cache variants are kept on disk,
                // the placeholder stays up while loading, and dontAnimate skips the fade-in.
                GlideApp.with(this)
                        .load(banner.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(img);
            }
            else{
                img.setImageResource(R.mipmap.defaut640_360);
            }

            // A null or empty title hides both the text and its background strip, so no blank band
            // covers the picture.
            if(banner.getTitle()!=null && banner.getTitle().length()>0){
                title.setText(banner.getTitle());
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }

            else{
                img_bg.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }

            // mediaType is only ever made visible here and never hidden, so for any mtype other
            // than 1 it keeps its current visibility.
            if(banner.getMtype()==1){
                mediaType.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * Same steps as the BannerInfo version, applied to a news item.
     */
    public void attachEntity(NewsInfoList.NewsInfo banner) {
        if (banner != null && banner.getId() > 0) {

            if (banner.getImgs() !=null&& banner.getImgs().size()>0) {
                GlideApp.with(this)
                        .load(banner.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(img);
            }
            else{
                img.setImageResource(R.mipmap.defaut640_360);
            }

            if(banner.getTitle()!=null && banner.getTitle().length()>0){
                title.setText(banner.getTitle());
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }

            else{
                img_bg.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }

            if(banner.getMtype()==1){
                mediaType.setVisibility(View.VISIBLE);
            }

        }
    }

    public void attachEntity_Life(LifeData.LifeBanner banner) {

        if (banner != null && banner.getId() > 0) {

            if (banner.getImgs() !=null&& banner.getImgs().size()>0) {

                // Only this method crops the image to fill the view.
                GlideApp.with(this)
                        .load(banner.getImgs().get(0))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(img);

            }
            else{
                img.setImageResource(R.mipmap.defaut640_360);
            }

            // The title is set without changing the visibility of title or img_bg, so a null or
            // empty title leaves the strip as it was.
            title.setText(banner.getTitle());
        }
    }


    public void attachEntity_Subject(SubjectContent.Subject banner) {

        if (banner != null && banner.getId() > 0) {

            // A subject carries one image string instead of a list, and an empty string counts as
            // no image.
            if (banner.getImg() !=null&& banner.getImg().length()>0) {

                GlideApp.with(this)
                        .load(banner.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(img);

            }
            else{
                img.setImageResource(R.mipmap.defaut640_360);
            }

            title.setText(banner.getTitle());
        }
    }

}
