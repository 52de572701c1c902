/*
 * Binds CircleItem.Circle rows for a topic's post list and for a single post's detail page. The
 * list is the caller's own List held by reference, so callers change it and then notify. The row
 * type decides the holder: onCreateViewHolder inflates either a post layout or a reply layout.
 * onBindViewHolder fills whichever holder it gets, loading round avatars through Glide, photos
 * into a grid, and a video cover that opens the player when tapped.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.PlayVideoActivity;
import com.smart.maerkang.activity.ScanPictureActivity;
import com.smart.maerkang.adapter.section.GridAdapter;

import java.util.List;

/**
 * 互动区帖子列表；replyMode 时第一行是帖子，其后是它的回复
 */
public class CircleAdapter extends BaseRecyclerViewAdapter {
    private static final int TYPE_POST = 0;
    private static final int TYPE_REPLY = 1;
    /**
     * Not copied: CircleFragment and CircleReplyActivity add to and clear this same list.
     */
    private List<CircleItem.Circle> _list;
    private boolean replyMode;

    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list, boolean replyMode) {
        super(recyclerView);
        this._list = list;
        this.replyMode = replyMode;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in reply mode a list of post, reply, reply gives types 0, 1, 1; outside reply
        // mode every row is a post.
        return replyMode && position > 0 ? TYPE_REPLY : TYPE_POST;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final CircleItem.Circle item = _list.get(position);
        if (holder instanceof PostViewHolder) {
            PostViewHolder viewHolder = (PostViewHolder) holder;
            loadFace(viewHolder.face, item.getUserface());
            viewHolder.name.setText(item.getUsername());
            // The 1000L makes the product a long, so a large int value such as 1,600,000,000
            // cannot overflow before DateUtil formats it.
            viewHolder.time.setText(DateUtil.getDateThree(item.getTime() * 1000L));
            viewHolder.content.setText(item.getContent());
            // Null or empty content hides the text view; since rows are recycled, visibility is
            // set both ways on every bind.
            viewHolder.content.setVisibility(item.getContent() == null || item.getContent().isEmpty() ? View.GONE : View.VISIBLE);
            if (item.getPhotos() != null && !item.getPhotos().isEmpty()) {
                // A new GridAdapter is made on each bind; tapping an image opens
                // ScanPictureActivity at that index of the post's URLs.
                viewHolder.photos.setAdapter(new GridAdapter(getContext(), item.getPhotos(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> urls, int position) {
                        ScanPictureActivity.startActivity(getContext(), urls, position);
                    }
                }));
                viewHolder.photos.setVisibility(View.VISIBLE);
            } else {
                // Hiding in the else branches resets a recycled row that last showed photos or a
                // video.
                viewHolder.photos.setVisibility(View.GONE);
            }
            if (item.getMedia() != null && !item.getMedia().isEmpty()) {
                GlideApp.with(getContext()).load(item.getMedia()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(viewHolder.cover);
                viewHolder.video.setVisibility(View.VISIBLE);
                viewHolder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                        // The player receives the media URL itself under send_string.
                        intent.putExtra("send_string", item.getMedia());
                        getContext().startActivity(intent);
                    }
                });
            } else {
                viewHolder.video.setVisibility(View.GONE);
            }
            viewHolder.replys.setText("回复 " + item.getReplys());
            // 列表里点回复数直接去回复；详情页里只显示回复数
            viewHolder.replys.setOnClickListener(replyMode ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes true, whereas tapping the row itself in CircleFragment passes false.
                    NewsUtil.GoCircleReplyActivity(getContext(), item, true);
                }
            });
        } else if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
            loadFace(viewHolder.face, item.getUserface());
            viewHolder.name.setText(item.getUsername());
            viewHolder.time.setText(DateUtil.getDateThree(item.getTime() * 1000L));
            viewHolder.content.setText(item.getContent());
        }
        // The base adapter's own binding runs only after the row is filled.
        super.onBindViewHolder(holder, position);
    }

    private void loadFace(ImageView face, String url) {
        GlideApp.with(getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .dontAnimate()
                .transform(new GlideCircleTransform(getContext()))
                .into(face);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored before anything calls getContext. RecyclerView creates a
        // holder before binding it, so onBindViewHolder and loadFace find the context already set.
        bindContext(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (viewType == TYPE_REPLY) {
            return new ReplyViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
        }
        return new PostViewHolder(inflater.inflate(R.layout.circle_item_layout, parent, false));
    }

    private class PostViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(view), so $ finds these ids inside the inflated item
         * view.
         */
        ImageView face = $(R.id.circle_face);
        TextView name = $(R.id.circle_name);
        TextView time = $(R.id.circle_time);
        TextView content = $(R.id.circle_content);
        SmartGridView photos = $(R.id.circle_photos);
        View video = $(R.id.circle_video);
        ImageView cover = $(R.id.circle_cover);
        TextView replys = $(R.id.circle_replys);

        PostViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 回复行用评论行的布局，不显示点赞
     */
    private class ReplyViewHolder extends BaseViewHolder {
        ImageView face = $(R.id.comment_avatar);
        TextView name = $(R.id.comment_name);
        TextView time = $(R.id.comment_time);
        TextView content = $(R.id.comment_content);

        ReplyViewHolder(View view) {
            super(view);
            $(R.id.tv_like_count).setVisibility(View.GONE);
        }
    }
}
