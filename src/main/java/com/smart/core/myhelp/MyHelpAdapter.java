/*
 * Supplies a RecyclerView list of help posts and picks one of two row layouts for each item: a
 * video row when the item's media URL is non-empty, and a normal row otherwise. onCreateViewHolder
 * inflates the layout that matches getItemViewType, and onBindViewHolder fills in the avatar,
 * name, time, status, follow state and text, then shows a single image, an image grid or a video
 * cover. Taps go to the optional MyHelpClickListener, and each forwarding call is skipped when no
 * listener is set. The long-text toggle reads the TextView's current Layout through checkShowAll,
 * and the item's show field keeps the collapsed state across rebinds.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;
import com.smart.core.widget.SmartGridView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.GridAdapter;

import java.util.List;

public class MyHelpAdapter extends BaseRecyclerViewAdapter {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder. Any value
     * other than ITEM_TYPE_VOD inflates the normal layout.
     */
    private static final int ITEM_TYPE_VOD = 0;//视频
    private static final int ITEM_TYPE_NORMAL = 1;//正常項

    /**
     * Optional click receiver. It stays null with the two-argument constructor, so every tap in
     * that case has no effect.
     */
    private MyHelpClickListener mListener;
    /**
     * The caller's own list reference, not a copy, so changes the caller makes to it are what
     * counting and binding read.
     */
    private List<ProblemList.ProblemInfo> _list = null;
    /**
     * Overwritten on each bind of a multi-image item, so it only refers to the grid adapter built
     * most recently.
     */
    private GridAdapter adapter;
    /**
     * Builds an adapter with no click listener.
     */
    public MyHelpAdapter(RecyclerView mRecyclerView, List<ProblemList.ProblemInfo> mList) {
        super(mRecyclerView);
        _list = mList;
    }

    /**
     * Builds an adapter that forwards image, follow and class-name taps to mListener.
     */
    public MyHelpAdapter(RecyclerView mRecyclerView, List<ProblemList.ProblemInfo> mList, MyHelpClickListener mListener) {
        super(mRecyclerView);
        _list = mList;
        this.mListener = mListener;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are not reached for
        // it.
        return _list == null ?0:_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        //item的类型
        return _list.get(position).getMediaurl()!=null&&_list.get(position).getMediaurl().length()>0?ITEM_TYPE_VOD: ITEM_TYPE_NORMAL;
    }

    /**
     * Chooses the branch from the holder's class, not from the view type, so each holder type only
     * reads the view fields it declares.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Normal row: images, avatar, status, follow state, text and listeners are set on every
        // bind so that no value from a recycled row survives.
        if (holder instanceof MyHelpItemViewHolder) {
            final MyHelpItemViewHolder holder1 = (MyHelpItemViewHolder) holder;
            final ProblemList.ProblemInfo info = _list.get(position);
            if (info != null) {
                // With two or more images a new grid adapter is built over the item's image list,
                // and the single-image view is hidden.
                if ((info.getImgs()!=null&&info.getImgs().size()>1)) {
                    adapter = new GridAdapter(getContext(), info.getImgs(), new GridAdapter.MyClickListener() {


                        @Override
                        public void onItemImgClick(List<String> urls, int position) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, info, position);
                            }
                        }
                    });
                    holder1.imageGrid.setAdapter(adapter);
                    holder1.imageGrid.setVisibility(View.VISIBLE);
                    holder1.oneImage.setVisibility(View.GONE);

                }
                else if (info.getImgs()!=null&&info.getImgs().size() == 1) {
                    // Exactly one image: it is loaded into the single-image view with the
                    // placeholder and the rounded transform, and the grid is hidden.
                    GlideApp.with(getContext()).load(info.getImgs().get(0)).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 10))
                            .into(holder1.oneImage);
                    holder1.imageGrid.setVisibility(View.GONE);
                    holder1.oneImage.setVisibility(View.VISIBLE);
                    holder1.oneImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                // The single image reports index 0, the same index a grid would
                                // give for its first image.
                                mListener.onItemImgClick(holder, info, 0);

                            }
                        }
                    });
                }else {
                    // With no images, or a null image list, both image views are hidden so a
                    // recycled row shows no pictures from an earlier item.
                    holder1.imageGrid.setVisibility(View.GONE);
                    holder1.oneImage.setVisibility(View.GONE);
                }
                // A non-empty avatar URL is loaded with Glide. Otherwise the default icon is set
                // directly, which also replaces any avatar left from a recycled row.
                if (info.getUserface() != null && info.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(info.getUserface()).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holder1.headImage);
                } else {
                    holder1.headImage.setImageResource(R.mipmap.default_myicon);
                }
                //動態狀態
                if (info.getFinish() == 1) {
                    holder1.finishText.setText("已处理");
                    holder1.myhelp_finish.setBackgroundResource(R.drawable.myhelp_finish);
                    holder1.finishText.setTextColor(getContext().getResources().getColor(R.color.blue_40));
                } else {
                    holder1.finishText.setText("未处理");
                    holder1.myhelp_finish.setBackgroundResource(R.drawable.myhelp_on);
                    holder1.finishText.setTextColor(Color.parseColor("#b0b0b0"));
                }
                //是否关注
                if (info.getIsfollow() == 1) {
                    holder1.myhelp_follows.setText("已关注");
                    holder1.myhelp_follow.setVisibility(View.GONE);
                    holder1.myhelp_follows.setTextColor(getContext().getResources().getColor(R.color.red));
                    holder1.myhelp_follows.setBackground(getContext().getResources().getDrawable(R.drawable.border_care));
                } else {
                    holder1.myhelp_follows.setText(info.getFollows() + "人关注");
                    holder1.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                    holder1.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                    holder1.myhelp_follows.setBackground(null);
                    // The follow icon is hidden on the user's own posts (isself == 1), and the
                    // click handlers below also ignore own posts.
                    if (info.getIsself() == 1) {
                        holder1.myhelp_follow.setVisibility(View.GONE);
                    } else {
                        holder1.myhelp_follow.setVisibility(View.VISIBLE);
                    }

                }
                // Both the label and the icon report follow taps with the same holder and item.
                // This happens in the followed state too, and what a tap then does is left to the
                // listener.
                holder1.myhelp_follows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            if (info.getIsself() != 1) {
                                mListener.onItemCareClick(holder, info);

                            }
                        }
                    }
                });
                holder1.myhelp_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {


                            if (info.getIsself() != 1) {
                                mListener.onItemCareClick(holder, info);
                            }

                        }
                    }
                });
                holder1.nickname.setText(info.getUsername());
                // The stored time is multiplied by 1000L in long arithmetic before formatting. For
                // example, 1500000000 becomes 1500000000000 with no int overflow.
                holder1.postTime.setText(DateUtil.getDateThree(info.getTime() * 1000L));
                // The category is written as a "#name#" prefix in front of the content, and null
                // content counts as empty text. The same prefix is also placed in its own tappable
                // view.
                holder1.contentText.setText("#" + info.getClassname() + "#" + (info.getContent()==null?"":info.getContent()));
                holder1.classNameText.setText("#" + info.getClassname() + "#");
                // Only items already marked as cut are collapsed to six lines here. Other items get
                // the layout's full text and no toggle, so a recycled row keeps nothing of a
                // previous item.
                if (info.getShow() != null && info.getShow().equals("1")) {
                    holder1.showAllText.setVisibility(View.VISIBLE);
                    holder1.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    holder1.contentText.setMaxLines(6);
                    holder1.showAllText.setText("全文");
                } else {
                    holder1.showAllText.setVisibility(View.GONE);
                    holder1.contentText.setEllipsize(null);
                    holder1.contentText.setMaxLines(Integer.MAX_VALUE);
                }
                // The toggle reads the laid-out text rather than a stored flag. If the last line
                // is not cut, it collapses the text to six lines with "全文". If the last line is
                // cut, it expands the text and shows "收起".
                holder1.showAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkShowAll(holder1.contentText)) {
                            holder1.contentText.setEllipsize(TextUtils.TruncateAt.END);
                            holder1.contentText.setMaxLines(6);
                            holder1.showAllText.setText("全文");

                        } else {
                            holder1.contentText.setEllipsize(null);
                            holder1.contentText.setSingleLine(false);
                            holder1.showAllText.setText("收起");
                        }
                    }
                });
                holder1.classNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the adapter position captured at bind time, not the holder's
                        // current position.
                        if (mListener != null) {
                            mListener.onClassNameClick(position);

                        }
                    }
                });
                // Each bind adds a layout listener that runs once, at the first layout of the bound
                // text, and removes itself, so a recycled row keeps none of an earlier item's. It
                // checks whether the last visible line is cut and, if so, shows the "全文" toggle
                // and stores "1" in the item's show field so later binds start collapsed.
                holder1.contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder1.contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!checkShowAll(holder1.contentText)) {
                            holder1.showAllText.setVisibility(View.VISIBLE);
                            info.setShow("1");
                        }
                    }
                });
            }
        }
        else if (holder instanceof MyHelpVodViewHolder)
        {
            // Video row: the same header, text, status and follow logic as the normal row, using
            // this holder's field names, plus a cover image in place of the picture grid.
            final MyHelpVodViewHolder holder1 = (MyHelpVodViewHolder) holder;
            final ProblemList.ProblemInfo info = _list.get(position);
            if (info != null) {

                if (info.getUserface() != null && info.getUserface().length() > 0) {
                    GlideApp.with(getContext()).load(info.getUserface()).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holder1.headImage);
                } else {
                    holder1.headImage.setImageResource(R.mipmap.default_myicon);
                }
                holder1.nickname.setText(info.getUsername());
                holder1.postTime.setText(DateUtil.getDateThree(info.getTime() * 1000L));
                holder1.nickname.setText(info.getUsername());
                holder1.postTime.setText(DateUtil.getDateThree(info.getTime() * 1000L));
                holder1.contentText.setText("#" + info.getClassname() + "#" + (info.getContent()==null?"":info.getContent()));
                holder1.classNameText.setText("#" + info.getClassname() + "#");
                // A stored show value of "1" starts the text collapsed to six lines with the
                // toggle visible. Any other value, null included, shows the full text with no
                // toggle.
                if (info.getShow() != null && info.getShow().equals("1")) {
                    holder1.showAllText.setVisibility(View.VISIBLE);
                    holder1.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    holder1.contentText.setMaxLines(6);
                    holder1.showAllText.setText("全文");
                } else {
                    holder1.showAllText.setVisibility(View.GONE);
                    holder1.contentText.setEllipsize(null);
                    holder1.contentText.setMaxLines(Integer.MAX_VALUE);
                }
                holder1.showAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkShowAll(holder1.contentText)) {
                            holder1.contentText.setEllipsize(TextUtils.TruncateAt.END);
                            holder1.contentText.setMaxLines(6);
                            holder1.showAllText.setText("全文");

                        } else {
                            holder1.contentText.setEllipsize(null);
                            holder1.contentText.setSingleLine(false);
                            holder1.showAllText.setText("收起");
                        }
                    }
                });
                holder1.classNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClassNameClick(position);

                        }
                    }
                });
                // A listener that runs once and removes itself, as in the normal row. If the first
                // layout finds the last line cut, it shows the toggle and stores "1" in show.
                holder1.contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder1.contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!checkShowAll(holder1.contentText)) {
                            holder1.showAllText.setVisibility(View.VISIBLE);
                            info.setShow("1");
                        }
                    }
                });
                //動態狀態
                if (info.getFinish() == 1) {
                    holder1.finishText.setText("已处理");
                    holder1.myhelp_finish.setBackgroundResource(R.drawable.myhelp_finish);
                    holder1.finishText.setTextColor(getContext().getResources().getColor(R.color.blue_40));
                } else {
                    holder1.finishText.setText("未处理");
                    holder1.myhelp_finish.setBackgroundResource(R.drawable.myhelp_on);
                    holder1.finishText.setTextColor(Color.parseColor("#b0b0b0"));
                }
                //是否关注
                if (info.getIsfollow() == 1) {
                    holder1.followsText.setText("已关注");
                    holder1.followImage.setBackgroundResource(R.drawable.myhelp_cancel);
                    holder1.followImage.setVisibility(View.GONE);
                    holder1.followsText.setTextColor(getContext().getResources().getColor(R.color.red));
                    holder1.followsText.setBackground(getContext().getResources().getDrawable(R.drawable.border_care));
                } else {
                    holder1.followsText.setText(info.getFollows() + "人关注");
                    holder1.followImage.setBackgroundResource(R.drawable.myhelp_follow);
                    holder1.followsText.setTextColor(Color.parseColor("#b0b0b0"));
                    holder1.followsText.setBackground(null);
                    // Own posts (isself == 1) never show the follow icon in the unfollowed state
                    // either.
                    if (info.getIsself() == 1) {
                        holder1.followImage.setVisibility(View.GONE);
                    } else {
                        holder1.followImage.setVisibility(View.VISIBLE);
                    }

                }
                holder1.followsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            if (info.getIsself() != 1) {
                                mListener.onItemCareClick(holder, info);

                            }
                        }
                    }
                });
                holder1.followImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            if (info.getIsself() != 1) {
                                mListener.onItemCareClick(holder, info);

                            }
                        }
                    }
                });
                // The media URL itself is loaded as the cover picture, with center-crop, the
                // placeholder and the rounded transform.
                if(info.getMediaurl() != null && info.getMediaurl().length() > 0)
                {
                    GlideApp.with(getContext()).load(info.getMediaurl()).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(),10))
                            .into(holder1.coverImage);

                    holder1.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                // Index -1 marks a tap on the video area, separate from the image
                                // indices 0 and up used by the normal row.
                                mListener.onItemImgClick(holder, info, -1);

                            }
                        }
                    });


                }else
                {
                    // Falls back to a fixed default cover when the media URL is null or empty.
                    holder1.coverImage.setImageResource(R.mipmap.defaut640_360);
                }



            }


        }
        // The base class's bind runs after every row-specific field has been set, for both holder
        // types.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // The context is bound before inflation because LayoutInflater.from(getContext()) below
        // reads it.
        bindContext(parent.getContext());

        // Only ITEM_TYPE_VOD gets the video layout. Every other view type gets the normal item
        // layout.
        if(viewType==ITEM_TYPE_VOD)
        {
            holder = new MyHelpVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myhelp_voditem_layout,
                    parent, false));
        }else
        {
            holder = new MyHelpItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myhelp_item_layout,
                    parent, false));
        }
        return holder;
    }
    // Returns true when the last line of the text is not ellipsized.
    private boolean checkShowAll(TextView textview) {
        // Starts as true, so a TextView with no layout yet, or with zero lines, counts as fully
        // shown.
        boolean allShown = true;
        Layout layout = textview.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0)
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    allShown = false;
                }
        }
        return allShown;
    }

    //点击事件
    public interface MyHelpClickListener {
        void onItemClick(int position);

        void onItemCareClick(BaseViewHolder holder, ProblemList.ProblemInfo info);

        void onClassNameClick(int position);
        /**
         * The position argument is a grid index, 0 for a lone image, or -1 for a tap on a video
         * cover.
         */
        void onItemImgClick(BaseViewHolder holder, ProblemList.ProblemInfo info, int position);
    }

    /**
     * Holder for the normal layout. Its fields are looked up once when the holder is created and
     * reused on every bind.
     */
    public class MyHelpItemViewHolder extends BaseViewHolder {

        ImageView headImage = $(R.id.myhelp_headimage);
        public ImageView myhelp_finish = $(R.id.myhelp_finish);
        TextView nickname = $(R.id.myhelp_nickname);
        TextView postTime = $(R.id.myhelp_posttime);
        TextView finishText = $(R.id.myhelp_finishs);
        public TextView myhelp_follows = $(R.id.myhelp_follows);
        SmartGridView imageGrid = $(R.id.myhelp_gridviwe);
        public ImageView myhelp_follow = $(R.id.myhelp_follow);
        TextView contentText = $(R.id.myhelp_text_content);
        TextView showAllText = $(R.id.myhelp_text_all);
        ImageView oneImage = $(R.id.myhelp_oneimg);
        TextView classNameText = $(R.id.myhelp_text_classname);

        public MyHelpItemViewHolder(View view) {
            super(view);

            // The single image is sized to half the screen width at a 4:3 ratio, with a 60dp left
            // margin and 20 px on the other sides. For example, a 1080 px screen gives 540 x 405.
            int left = UIUtils.dip2Px(60);
            int width = DisplayUtil.getScreenWidth(getContext()) / 2;
            int height = width *3 / 4;
            RelativeLayout.LayoutParams parems = new RelativeLayout.LayoutParams(width, height);
            parems.setMargins(left, 20, 20, 20);
            oneImage.setLayoutParams(parems);
        }
    }
    /**
     * Holder for the video layout. Its follow label and icon use the same view ids as the normal
     * layout under different field names.
     */
    public class MyHelpVodViewHolder extends BaseViewHolder{

        ImageView headImage = $(R.id.myhelp_headimage);
        public ImageView myhelp_finish = $(R.id.myhelp_finish);
        TextView nickname = $(R.id.myhelp_nickname);
        TextView postTime = $(R.id.myhelp_posttime);
        TextView followsText = $(R.id.myhelp_follows);
        TextView finishText = $(R.id.myhelp_finishs);
        ImageView coverImage = $(R.id.homepage_sub_item_img);
        TextView contentText = $(R.id.myhelp_text_content);
        ImageView followImage = $(R.id.myhelp_follow);
        View videoLayout = $(R.id.rl_video);
        TextView showAllText = $(R.id.myhelp_text_all);
        TextView classNameText = $(R.id.myhelp_text_classname);

        public MyHelpVodViewHolder(View view)
        {
            super(view);
            // The cover uses the same half-width 4:3 size as the single image but with 20 px
            // margins on all sides. For example, a 720 px screen gives 360 x 270.
            int width = DisplayUtil.getScreenWidth(getContext()) / 2;
            int height = width *3 / 4;
            RelativeLayout.LayoutParams parems = new RelativeLayout.LayoutParams(width, height);
            parems.setMargins(20, 20, 20, 20);
            coverImage.setLayoutParams(parems);
        }

    }
}
