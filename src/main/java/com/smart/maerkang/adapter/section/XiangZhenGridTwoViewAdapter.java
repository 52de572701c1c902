/*
 * Fills grid cells with a rounded image and a name from a column entry. The holder fixes the image
 * height once, at a quarter of the screen width, when it is built rather than on each bind.
 * onCreateViewHolder binds the parent's context before it constructs the holder, and the holder's
 * constructor reads that context through the outer adapter. Binding then only loads the picture
 * and sets the name.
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
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.maerkang.R;

import java.util.List;

public class XiangZhenGridTwoViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference. A null list counts as empty.
     */
    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridTwoViewAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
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
        // This has to run before the holder is constructed, because the holder's constructor calls
        // getContext() on this adapter.
        bindContext(viewGroup.getContext());
        return new XiangZhenAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.xz_two_gv_item, viewGroup, false));
    }

    private class XiangZhenAdapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView image;
        TextView title;

        public XiangZhenAdapterViewHolder(View view) {
            super(view);
            image = $(R.id.xz_gv_img);
            // Example: a 1080-pixel-wide screen gives 1080 / 4, which is 270 pixels of height.
            // Because this only runs at creation, recycled holders keep the size without
            // recomputing it.
            int height = DisplayUtil.getScreenWidth(XiangZhenGridTwoViewAdapter.this.getContext())/4;
            // The width fills the parent. These params only apply if the image's parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParam =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
            image.setLayoutParams(layoutParam);
            title = $(R.id.xz_gv_textview);
        }
    }
}
