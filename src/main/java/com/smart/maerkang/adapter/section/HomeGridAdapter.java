/*
 * Binds HomeGridItem entries to grid cells, each with an image loaded by Glide and a title. The
 * layout bm_girditem_layout and its view ids are the same ones LifeGridAdapter uses; that adapter
 * differs only in drawing the image as a circle. Binding writes the cell's fields and then calls
 * the base adapter's onBindViewHolder. The list is held by reference.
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

/**
 * 首页模块宫格：每格一个栏目图标和名称
 */
public class HomeGridAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;

    public HomeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so the bind below never indexes into null.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only holders of this adapter's own type are filled. Any other holder type goes straight
        // to the base bind.
        if (holder instanceof HomeGridViewHolder) {
            HomeGridViewHolder viewHolder = (HomeGridViewHolder) holder;
            HomeGridItem item = _list.get(position);
            // The image is requested on every bind, so a recycled cell swaps to the placeholder
            // and then to its own image.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.title.setText(item.getTitle());
        }
        // Runs for every holder, after this adapter's own fields are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is passed to the base adapter before getContext() supplies the
        // inflater.
        bindContext(parent.getContext());
        return new HomeGridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bm_girditem_layout, parent, false));
    }

    private class HomeGridViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;

        public HomeGridViewHolder(View view) {
            super(view);
            image = $(R.id.item_grida_image);
            title = $(R.id.item_grida_title);
        }
    }
}
