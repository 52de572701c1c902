/*
 * Binds HomeGridItem entries to grid cells, each with a circular image and a title. It uses the
 * same bm_girditem_layout and view ids as HomeGridAdapter, but adds GlideCircleTransform. Each
 * bind loads the image, sets the title and then calls the base adapter's bind. The list is held by
 * reference, so the cell count tracks the caller's list.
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
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

/**
 * 生活页分类宫格：每格一个圆形图标和分类名称
 */
public class LifeGridAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;

    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so the bind never indexes into null.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeGridViewHolder) {
            LifeGridViewHolder viewHolder = (LifeGridViewHolder) holder;
            HomeGridItem item = _list.get(position);
            // GlideCircleTransform crops the loaded image to a circle, and the defaut500_500
            // placeholder shows until the image arrives.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.title.setText(item.getTitle());
        }
        // Runs for every holder, after this adapter's fields are written.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context goes to the base adapter before getContext() is used for inflation.
        bindContext(parent.getContext());
        return new LifeGridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bm_girditem_layout, parent, false));
    }

    /**
     * The view ids match HomeGridAdapter's holder because both inflate bm_girditem_layout.
     */
    private class LifeGridViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;

        public LifeGridViewHolder(View view) {
            super(view);
            image = $(R.id.item_grida_image);
            title = $(R.id.item_grida_title);
        }
    }
}
