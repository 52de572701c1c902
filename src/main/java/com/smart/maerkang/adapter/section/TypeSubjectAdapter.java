/*
 * Fills rows with a subject's cover image, title and description. The constructor keeps the
 * caller's list, getItemCount sizes it, onCreateViewHolder binds the parent's context and inflates
 * a row, and onBindViewHolder fills that row from the subject at the given position. Image loading
 * relies on the context bound at creation, and RecyclerView always creates a holder before binding
 * it.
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
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

public class TypeSubjectAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list is kept by reference, so later binds read whatever the caller has put in
     * it. A null list counts as empty.
     */
    private List<SubjectContent.Subject> _list = null;

    public TypeSubjectAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        // Holders built by onCreateViewHolder are always of this type. Any other holder skips
        // straight to the base call.
        if (holder instanceof TypeSubjectViewHolder) {
            TypeSubjectViewHolder topViewHolder = (TypeSubjectViewHolder) holder;
            SubjectContent.Subject subject = _list.get(position);
            // Both null and the empty string count as no image and take the default-picture
            // branch.
            if (subject.getImg() != null && subject.getImg().length() > 0) {
                GlideApp.with(getContext())
                        .load(subject.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut375_667)
                        .dontAnimate()
                        .into(topViewHolder.faceImage);
            } else {
                // Rows without an image drop the image loaded for an earlier row and get the
                // default picture as a background instead.
                GlideApp.with(getContext()).clear(topViewHolder.faceImage);
                topViewHolder.faceImage.setBackgroundResource(R.mipmap.defaut375_667);
            }
            topViewHolder.hd_title.setText(subject.getTitle());
            // The view named position shows the subject's description text.
            topViewHolder.position.setText(subject.getDes());
        }
        // The base adapter's bind runs after the row's own views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stores the parent's context so that getContext() works for the inflate below and for
        // every later bind.
        bindContext(viewGroup.getContext());
        return new TypeSubjectViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.toppeople_item, viewGroup, false));
    }

    public class TypeSubjectViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView faceImage;
        TextView position;
        public TextView hd_title;

        public TypeSubjectViewHolder(View view) {
            super(view);
            faceImage = $(R.id.boss_faceimg);
            hd_title = $(R.id.boss_name);
            position = $(R.id.boss_position);
        }
    }
}
