/*
 * Fills grid cells with a rounded image and a name from a column entry. It binds in the same way
 * as XiangZhenGridTwoViewAdapter, except that the image keeps whatever size xz_gv_item gives it
 * and nothing is resized in code. onCreateViewHolder binds the parent's context before inflating,
 * and later binds load images with that context.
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
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

public class XiangZhenGridViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference. A null list counts as empty.
     */
    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridViewAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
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
        // Holders from onCreateViewHolder always match this type. Any other holder goes straight
        // to the base bind.
        if (holder instanceof XiangZhenAdapterViewHolder) {
            XiangZhenAdapterViewHolder viewHolder = (XiangZhenAdapterViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            GlideApp.with(getContext())
                    .load(lmData.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .transform(new GlideRoundTransform(getContext(),7))
                    .dontAnimate()
                    .into(viewHolder.image);
            viewHolder.title.setText(lmData.getName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Binds the context first, because the inflate below and every later image load use
        // getContext().
        bindContext(viewGroup.getContext());
        return new XiangZhenAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.xz_gv_item, viewGroup, false));
    }

    private class XiangZhenAdapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView image;
        TextView title;

        public XiangZhenAdapterViewHolder(View view) {
            super(view);
            image = $(R.id.xz_gv_img);
            title = $(R.id.xz_gv_textview);
        }
    }
}
