/*
 * Shows a list of news entries in a RecyclerView, choosing one of five row layouts for each entry.
 * getItemViewType picks the type from the entry's style and image count, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the holder by its class, loads images
 * through Glide and greys out titles of entries marked read. The list is kept by reference, not
 * copied, so the caller changes it in place and then notifies the adapter.
 */
package com.smart.maerkang.adapter.section;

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
 * 新闻列表：按条目的图片数和样式选行的样子，已读的标题置灰
 */
public class NewsLinerAdapter extends BaseRecyclerViewAdapter {

    /*
     * 普通(标题+右图)、图集(三图)、无图、大图、专题/领导新闻(style为-998的一行标题)
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_PIC = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_TEXT_IMG = 3;
    private static final int TYPE_BOSS = 4;

    /**
     * Opaque grey for titles of read entries; unread titles use the text_dark colour resource
     * instead.
     */
    private static final int COLOR_READ = 0xff888888;

    /**
     * Shared with the caller, who fills it; a null list gives zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides the type. Style -998 wins whatever the images are, then no
        // images gives the text row, and three or more gives the gallery row. Only entries with
        // one or two images look at style 1 for the big-image row. For example, style 1 with three
        // images is a gallery, and style 0 with two images is a normal row.
        NewsInfoList.NewsInfo info = _list.get(position);
        // A null image list counts as zero images, so such an entry always gets a type whose
        // holder reads no image.
        int count = info.getImgs() == null ? 0 : info.getImgs().size();
        if (info.getStyle() == -998) {
            return TYPE_BOSS;
        } else if (count == 0) {
            return TYPE_TEXT;
        } else if (count >= 3) {
            return TYPE_PIC;
        } else if (info.getStyle() == 1) {
            return TYPE_TEXT_IMG;
        }
        return TYPE_NEWS;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context here so getContext works later in onBindViewHolder and
        // loadImage.
        bindContext(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (viewType) {
            case TYPE_PIC:
                return new PicItemViewHolder(inflater.inflate(R.layout.item_news_pic, parent, false));
            case TYPE_TEXT:
                return new TextItemViewHolder(inflater.inflate(R.layout.item_news_text, parent, false));
            case TYPE_TEXT_IMG:
                return new TextImgViewHolder(inflater.inflate(R.layout.item_news_bigimg, parent, false));
            case TYPE_BOSS:
                return new BossItemViewHolder(inflater.inflate(R.layout.item_news_boss, parent, false));
            default:
                // Any unknown type falls back to the normal row, the same layout as TYPE_NEWS.
                return new NewsItemViewHolder(inflater.inflate(R.layout.item_news_normal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsInfoList.NewsInfo info = _list.get(position);
        TextView title = null;
        // Dispatch is by holder class, not by view type; each branch matches one layout from
        // onCreateViewHolder. The image indexes read below rely on getItemViewType having routed
        // only entries with at least one image, or at least three for the gallery, to these
        // holders.
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder vh = (NewsItemViewHolder) holder;
            title = vh.title;
            loadImage(info.getImgs().get(0), vh.image);
            // The play marker shows only for mtype 1 and is set GONE otherwise, since a recycled
            // holder keeps the previous row's visibility.
            vh.play.setVisibility(info.getMtype() == 1 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof PicItemViewHolder) {
            PicItemViewHolder vh = (PicItemViewHolder) holder;
            title = vh.title;
            loadImage(info.getImgs().get(0), vh.image1);
            loadImage(info.getImgs().get(1), vh.image2);
            loadImage(info.getImgs().get(2), vh.image3);
        } else if (holder instanceof TextItemViewHolder) {
            title = ((TextItemViewHolder) holder).title;
        } else if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder vh = (TextImgViewHolder) holder;
            title = vh.title;
            loadImage(info.getImgs().get(0), vh.image);
            vh.play.setVisibility(info.getMtype() == 1 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof BossItemViewHolder) {
            title = ((BossItemViewHolder) holder).title;
        }
        // Text and colour are both set on every bind, so a recycled row never keeps another
        // entry's title or read colour.
        if (title != null) {
            title.setText(info.getTitle());
            //已读置灰
            title.setTextColor(info.isReaded() ? COLOR_READ : ContextCompat.getColor(getContext(), R.color.text_dark));
        }
        // The base adapter's own binding runs after the row has been filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Crops the image to fill the view, caches on disk with the ALL strategy, shows the default
     * picture until the load ends, and skips the fade so recycled rows change image at once.
     */
    private void loadImage(String url, ImageView image) {
        GlideApp.with(getContext())
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360)
                .dontAnimate()
                .into(image);
    }

    /**
     * 普通文章：标题和右侧一张图
     */
    public static class NewsItemViewHolder extends BaseViewHolder {
        /**
         * Only the title is public; the image and play views are package-private.
         */
        public TextView title;
        ImageView image;
        ImageView play;

        public NewsItemViewHolder(View view) {
            super(view);
            // Every holder finds its title under the same id news_title, each in its own layout.
            title = $(R.id.news_title);
            image = $(R.id.news_img);
            play = $(R.id.news_play);
        }
    }

    /**
     * 图集：标题和三张图
     */
    public static class PicItemViewHolder extends BaseViewHolder {
        public TextView title;
        ImageView image1;
        ImageView image2;
        ImageView image3;

        public PicItemViewHolder(View view) {
            super(view);
            title = $(R.id.news_title);
            // The three slots take the first three image URLs in order.
            image1 = $(R.id.news_img1);
            image2 = $(R.id.news_img2);
            image3 = $(R.id.news_img3);
        }
    }

    /**
     * 无图模式
     */
    public static class TextItemViewHolder extends BaseViewHolder {
        public TextView title;

        public TextItemViewHolder(View view) {
            super(view);
            title = $(R.id.news_title);
        }
    }

    /**
     * 大图：标题和整行的图
     */
    public static class TextImgViewHolder extends BaseViewHolder {
        public TextView title;
        ImageView image;
        ImageView play;

        public TextImgViewHolder(View view) {
            super(view);
            title = $(R.id.news_title);
            image = $(R.id.news_img);
            play = $(R.id.news_play);
        }
    }

    /**
     * 专题、领导新闻：一行标题
     */
    public static class BossItemViewHolder extends BaseViewHolder {
        public TextView title;

        public BossItemViewHolder(View view) {
            super(view);
            title = $(R.id.news_title);
        }
    }
}
