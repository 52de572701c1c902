/*
 * Lists subjects as title and image tiles in a RecyclerView, with each image box sized once when
 * its view holder is created. Binding sets the title, then either loads the subject's image with
 * Glide or clears the image view when there is no image address.
 */
package com.smart.maerkang.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.maerkang.R;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerViewAdapter {

    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    /**
     * Computes its image size in the constructor, so the size is fixed per holder and not
     * recalculated on bind. It reads the adapter's context, which onCreateViewHolder binds before
     * creating the holder.
     */
    public class HuoDongViewHolder extends BaseViewHolder {
        ImageView image;
        TextView title;

        public HuoDongViewHolder(View v) {
            super(v);
            this.image = $(R.id.xz_gv_img);
            this.title = $(R.id.xz_gv_title);

            //设置图片尺寸
            int imgW = DisplayUtil.getScreenWidth(SubjectListAdapter.this.getContext())
                    - DisplayUtil.dp2px(SubjectListAdapter.this.getContext(), 40);
            imgW = imgW / 2;
            int imgH = imgW / 16 * 9;

            LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(imgW, imgH);
            image.setLayoutParams(lp_img);
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof HuoDongViewHolder) {
            final HuoDongViewHolder huodongViewHolder = (HuoDongViewHolder) holder;
            final SubjectContent.Subject subject = _list.get(position);

            // Joining the title to an empty string shows a null title as the text null instead of
            // throwing.
            huodongViewHolder.title.setText("" + subject.getTitle());
            // Without an image address nothing is loaded, and the previous row's image is cleared
            // from a recycled view.
            if (subject.getImg() != null && subject.getImg().length() > 0) {
                //使用Glide进行图片加载
                GlideApp.with(getContext())
                        .load(subject.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(huodongViewHolder.image);
            } else {
                GlideApp.with(getContext()).clear(huodongViewHolder.image);
            }

        }
        // The base binding runs after the tile is filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, since the holder's constructor reads getContext to
        // size the image.
        bindContext(parent.getContext());
        return new HuoDongViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.ztlist_item, parent, false));
    }

}
