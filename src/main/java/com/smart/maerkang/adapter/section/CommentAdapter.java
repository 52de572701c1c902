/*
 * Fills one comment row each time the BaseQuickAdapter base calls convert for an item of its data
 * list. A row shows the avatar, name, time, content and like count, with a like icon chosen by
 * isdigg. The like, reply and delete views all report to the single MyItemClickListener given to
 * the constructor, and that listener does the actual work. The delete view is visible only when
 * isself is 1.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.maerkang.R;

import java.util.List;

/**
 * Comment rows: avatar, name, like count, content, time, reply and (own comments) delete.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {

    private Context mContext;
    /**
     * Every click handler calls this without a null check, so the constructor needs a non-null
     * listener.
     */
    private MyItemClickListener mListener;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, List<CommentList.Comment> data, MyItemClickListener listener) {
        super(layoutResId, data);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentList.Comment item) {
        ImageView avatar = helper.getView(R.id.comment_avatar);
        GlideApp.with(mContext)
                .load(item.getUserface())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(mContext))
                .dontAnimate()
                .into(avatar);
        // A null name or content falls back to an empty string, so the row shows blank text
        // instead of the previous entry's.
        helper.setText(R.id.comment_name, item.getUsername() == null ? "" : item.getUsername());
        helper.setText(R.id.comment_content, item.getContent() == null ? "" : item.getContent());
        // The time is in seconds; the 1000L factor gives milliseconds as a long before DateUtil
        // formats it.
        helper.setText(R.id.comment_time, DateUtil.getDate(item.getTime() * 1000L));
        // Concatenating with "" turns the count into text, e.g. 12 becomes "12".
        helper.setText(R.id.tv_like_count, "" + item.getDiggs());
        // 已点赞用zan_nor, 未点赞用zan, 与详情页点赞后换的图标一致
        Drawable drawable = mContext.getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here at
        // half the intrinsic size. A 48x48 icon, for example, is drawn at 24x24.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
        TextView like = helper.getView(R.id.tv_like_count);
        like.setCompoundDrawables(drawable, null, null, null);
        // The like tap uses the two-argument onItemClick and passes the holder along with the
        // comment. The reply tap below uses the one-argument overload.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(helper, item);
            }
        });
        helper.getView(R.id.comment_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(item);
            }
        });
        View delete = helper.getView(R.id.comment_delete);
        // Visibility is set both ways on each bind because rows are recycled. A GONE view receives
        // no taps, so the delete handler only fires on rows with isself 1.
        delete.setVisibility(item.getIsself() == 1 ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeleteClick(helper, item);
            }
        });
    }

    /**
     * 评论行上的操作
     */
    public interface MyItemClickListener {
        /**
         * 删除自己的评论
         */
        void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment);

        /**
         * 点赞或取消点赞
         */
        void onItemClick(BaseViewHolder holder, CommentList.Comment comment);

        /**
         * 回复评论
         */
        void onItemClick(CommentList.Comment comment);
    }
}
