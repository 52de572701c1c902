/*
 * Shows one news article chosen by the id in the launching intent, with its comments and related
 * news stacked in a single list, and lets the user comment, like, favourite, share and delete or
 * like comments. initViews reads the id and a jump-to-comments flag, builds the list and calls
 * loadData. loadData fetches the article and, for a logged-in user, that user's like and favourite
 * state into mDigg. Only when the article arrives does loadCommentData fetch the first comment
 * page and the related list, and finishLoadData may then scroll to the comments. Every request is
 * signed with the current time and an md5 token, runs on the io scheduler, delivers its result on
 * the main thread and is bound to the activity lifecycle.
 */
package com.smart.maerkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.CommentAdapter;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestLoadMoreListener so the comment adapter calls onLoadMoreRequested when the
 * user scrolls to the end of the comment rows.
 */
public class NewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.back)
    View iv_back;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;

    /**
     * Injected over mFlContent in initViews; loadData's callbacks switch it between the loading
     * page, the network-error page with its retry action, and the real content.
     */
    protected StateView stateView;
    /**
     * Shows mCommentList as rows below one header position that holds the article view and then
     * the related-news view.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * A load-more reply with fewer comments than this is taken as the last page. For example, 3
     * comments call loadMoreEnd, while 5 call loadMoreComplete and allow another request.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Backing list of the comment adapter, shared by several methods: loadCommentData replaces its
     * contents, onLoadMoreRequested appends to it and startRemove takes one item out. Its last
     * element's id is the paging cursor.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Set in initViews and filled by loadData through setDetail. Its mdetail field stays null
     * until the article has loaded, and the click handlers test it before they act.
     */
    private NewsDetailHeaderView mHeaderView;
    /**
     * The user's like and favourite flags for this article, where 1 means set. It stays null until
     * getnewsuserinfo answers or the first like or favourite click creates a zeroed instance.
     */
    private Digginfo.Digg mDigg;
    /**
     * Defaults to -1 when the intent has no "send_int" value, and that -1 is then sent as the id
     * in every request.
     */
    private int newsid = -1;//请求的新闻数据id

    /**
     * Related-news list that lives inside the second header view; newsList below is its backing
     * data and mAdapter its adapter.
     */
    private RecyclerView news_relatesrecycle;
    private View relatelistView = null;
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Read from the "send_boolean" extra. When true, finishLoadData scrolls to the first comment
     * once the article has loaded.
     */
    private boolean GotoComment = false;

    /**
     * Left empty because the layout carries its own back view, which initViews wires up.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    /**
     * Called from loadData's success handler after the header has been given the article, so the
     * scroll target exists. When GotoComment is false it does nothing.
     */
    @Override
    public void finishLoadData() {
        if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(this) {
                        @Override
                        protected final int getVerticalSnapPreference() {
                            // Returning SNAP_TO_START snaps the target item's top edge to the top of the list
                            // instead of scrolling it just into view.
                            return LinearSmoothScroller.SNAP_TO_START;//对齐到顶部
                        }
                    };
            // The two header views (article header, then related-news list) share adapter
            // position 0, so 1 is the first comment row.
            linearSmoothScroller.setTargetPosition(1);
            // Starting the scroller through the layout manager makes it use the custom snap
            // preference. RecyclerView.smoothScrollToPosition would use the layout manager's
            // default scroller and stop as soon as the row is visible.
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }

    /**
     * Called at the end of each successful load-more reply; it does nothing at present.
     */
    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The launching intent must carry extras, because getExtras() is dereferenced directly when
     * the id is read.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //取得ID
        newsid = getIntent().getExtras().getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);
        // The data is requested before the views below are built. The results arrive through the
        // main thread's queue, so they run only after initViews returns, when stateView and the
        // adapters already exist.
        loadData();
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // The listener receives three row actions from the adapter: delete, like and reply.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Deletion happens only through the positive button, which calls startRemove. The
                // negative button has a null listener and just dismisses the dialog.
                new AlertDialog.Builder(NewsDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Liking a comment requires a logged-in user, because StartCommentZan reads the
                // user's sid. Without one, the user gets a login toast and the login screen
                // instead.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mCommentList == null) {
                    } else {
                        StartCommentZan(holder, comment);
                    }
                } else {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    NewsDetailActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // The adapter's reply callback and the item click listener further down open the
                // same reply dialog under the same tag.
                ReplyDialogFragment.newInstance(comment)
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        // The article header must be added before the related-news header, so the article comes
        // first in the header row (position 0).
        mCommentAdapter.addHeaderView(mHeaderView);

        //相关新闻的头部
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        // The related list's own size does not change with its item count, so content updates skip
        // a full relayout.
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(manager);

        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The first click on an unread item records its id in DBHelper. The item is
                // flagged read and its row redrawn only when addNews returns true.
                if (newsList.get(position).isReaded() == false) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        //刷新点击位置
                        NewsUtil.updateView(holder, position);
                    }
                }
                //切换新闻页面，关闭视频
                if (mHeaderView != null) {
                    // Called before switching to another article; onBackPressed makes the same
                    // call before it finishes.
                    mHeaderView.exit();
                }
                // Opens the clicked related item through NewsUtil.showNewsContent.
                NewsUtil.showNewsContent(NewsDetailActivity.this, newsList.get(position));
            }
        });

        news_relatesrecycle.setAdapter(mAdapter);
        //加入头部
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);


        // The load-more footer triggers onLoadMoreRequested on this activity when mRvComment
        // reaches the last row.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // setHeaderAndEmpty(true) keeps both headers visible above the no-comment page when
        // mCommentList is empty. Without it, the empty view would stand in for the headers and
        // hide the article.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);

        //评论的条目点击
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Opens the same reply dialog as the adapter's own reply callback, for the comment
                // at the reported position.
                ReplyDialogFragment.newInstance(mCommentList.get(position))
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // The retry page reruns the whole of loadData, so the article, the user's state and, after
        // a success, the comments and related news are all fetched again.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        // The back view goes through onBackPressed so the header's exit call runs before the
        // activity finishes.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //发送评论
    private void SendComment(String data) {
        // With no logged-in user, nothing is sent: the user gets a login toast and the login
        // screen.
        if (MyApplication.getInstance().getCurrentUser() == null) {// 用户未登录
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {// 用户已登录
            // The statistics log is written only when the article detail has loaded, since it
            // needs the title.
            if (mHeaderView != null && mHeaderView.mdetail != null) {
                StatisticsMainInit.commentaryLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + newsid
                        , "" + mHeaderView.mdetail.getTitle(), data);
            }

            // The server receives the time together with apitoken, the md5 of that time followed
            // by the application's api token. Every request in this class builds its map with this
            // same pair.
            String time = DateUtil.getTempDate();
            Map paramsMap = new HashMap();
            paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            paramsMap.put("time", time);
            paramsMap.put("id", "" + newsid);
            paramsMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            paramsMap.put("from", "2");
            paramsMap.put("content", data);

            // bindToLifecycle ties the subscription to the activity's lifecycle. The request runs
            // on the io scheduler and its callbacks run on the main thread, where the toasts and
            // views can be touched.
            RetrofitHelper.getLminfolistAPI()
                    .commentnews(paramsMap)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           BaseInfo bean = (BaseInfo) o;
                                           // Status 1 means the comment was accepted for review.
                                           // The comment is not added to mCommentList, so the list
                                           // stays as it was until the comments are loaded again.
                                           if (bean.getStatus() == 1) {
                                               ToastHelper.showToastShort("评论成功，请等待审核");
                                           } else {
                                               ToastHelper.showToastShort(bean.getMessage() + "");
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Any network or parsing error gives the same failure toast,
                                    // and no state changes.
                                    ToastHelper.showToastShort("评论失败，请稍后重试");
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }

    //开始收藏
    private void StartCollect() {
        if (mHeaderView != null && mHeaderView.mdetail != null) {
            // Reached only from the news_fav click, which checks for a logged-in user and ensures
            // mDigg is non-null before calling this.
            StatisticsMainInit.newsInfoCollect("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + newsid
                    , "" + mHeaderView.mdetail.getTitle(), 0 + "");
        }

        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends 0 to remove the favourite when mDigg.getFav() is 1, and 1 to add it otherwise. For
        // example, fav 0 sends type 1.
        maps.put("type", mDigg.getFav() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI()
                .favoritenews(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo bean = (BaseInfo) o;
                                       if (bean.getStatus() == 1) {
                                           // The branch reads mDigg.getFav() when the reply
                                           // arrives, not the type that was sent. StartZan, by
                                           // contrast, branches on the captured type.
                                           if (mDigg.getFav() == 1) {//已经收藏过
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setFav(0);
                                               news_fav.setSelected(false);
                                           } else {
                                               ToastHelper.showToastShort("收藏成功");
                                               mDigg.setFav(1);
                                               news_fav.setSelected(true);
                                           }
                                       } else {
                                           // A status other than 1 leaves mDigg and the icon
                                           // unchanged and shows the server's message.
                                           ToastHelper.showToastShort(bean.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    //开始评论点赞
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment item) {
        //网络请求做评论点赞
        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        // The comment's own id is sent, not newsid, so the like applies to that comment.
        maps.put("id", item.getId());
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends 0 to withdraw a like when the comment's isdigg is 1, and 1 to like it otherwise.
        maps.put("type", item.getIsdigg() == 1 ? 0 : 1);


        RetrofitHelper.getLminfolistAPI()
                .diggcomment(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo bean = (BaseInfo) o;
                                       if (bean.getStatus() == 1) {
                                           // On success the comment object is updated first, so a
                                           // later rebind of the row shows the same count and
                                           // state. The open holder's text and icon are then
                                           // changed in place, without notifying the adapter.
                                           if (item.getIsdigg() == 1) {//点赞关闭
                                               ToastHelper.showToastShort("已取消");
                                               item.setIsdigg(0);
                                               // The count moves by one on each success. For
                                               // example, 12 likes withdrawn show 11, and liking
                                               // again shows 12.
                                               item.setDiggs(item.getDiggs() - 1);
                                               Drawable drawable = NewsDetailActivity.this.getResources().getDrawable(R.drawable.zan);
                                               // setCompoundDrawables draws only within the bounds
                                               // given here, unlike
                                               // setCompoundDrawablesWithIntrinsicBounds. The icon
                                               // is drawn at half size, so a 48×40 intrinsic
                                               // drawable is shown as 24×20.
                                               drawable.setBounds(0,
                                                       0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.5),
                                                       (int) (drawable.getIntrinsicHeight() * 0.5));
                                               TextView tv_like = holder.getView(R.id.tv_like_count);
                                               tv_like.setCompoundDrawables(drawable, null, null, null);
                                               holder.setText(R.id.tv_like_count, "" + item.getDiggs() + "");
                                           } else {
                                               // The like branch mirrors the withdraw branch, with
                                               // the other drawable and the count raised by one.
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               Drawable drawable = NewsDetailActivity.this.getResources().getDrawable(R.drawable.zan_nor);
                                               drawable.setBounds(0,
                                                       0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.5),
                                                       (int) (drawable.getIntrinsicHeight() * 0.5));
                                               TextView tv_like = holder.getView(R.id.tv_like_count);
                                               tv_like.setCompoundDrawables(drawable, null, null, null);
                                               holder.setText(R.id.tv_like_count, "" + item.getDiggs() + "");
                                           }
                                       } else {
                                           ToastHelper.showToastShort(bean.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    //开始点赞
    private void StartZan() {
        if (mHeaderView != null && mHeaderView.mdetail != null) {
            // The statistics action is 2 when the article is already liked, meaning this click
            // withdraws it, and 1 otherwise.
            StatisticsMainInit.thumbsUpLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + newsid
                    , "" + mHeaderView.mdetail.getTitle(), mDigg.getDigg() == 1 ? 2 : 1);
        }

        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        //0为取消点赞，1为点赞
        final int type = mDigg.getDigg() == 1 ? 0 : 1;
        maps.put("type", type);

        RetrofitHelper.getLminfolistAPI()
                .diggnews(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo bean = (BaseInfo) o;
                                       if (bean.getStatus() == 1) {
                                           // The state follows the type this request sent, so two
                                           // quick clicks that both sent a like both leave it liked.
                                           if (type == 0) {//已经点赞过
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setDigg(0);
                                               news_digg.setSelected(false);
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               mDigg.setDigg(1);
                                               news_digg.setSelected(true);
                                           }
                                       } else {
                                           // A status other than 1 leaves mDigg and the icon
                                           // unchanged and shows the server's message.
                                           ToastHelper.showToastShort(bean.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }


    @Override
    public void loadData() {
        // One time value signs both requests made here.
        String time = DateUtil.getTempDate();

        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // An answer came: the page shows it, not the retry or loading layout.
                                   stateView.showContent();
                                   if (o != null) {
                                       NewsDetailInfo bean = (NewsDetailInfo) o;
                                       if (bean != null && bean.getData() != null) {
                                           // The header receives the article; from then on
                                           // mHeaderView.mdetail is non-null and the comment,
                                           // like, favourite and share handlers will act.
                                           mHeaderView.setDetail(bean.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                               @Override
                                               public void onLoadFinished() {
                                               }
                                           });
                                           // Comments and related news are requested only after
                                           // the article arrives with data. If the detail has no
                                           // data, neither list is fetched.
                                           loadCommentData();

                                           // The count badge shows only a nonzero total. For
                                           // example, 0 hides it and 12 shows "12".
                                           if (bean.getData().getComment() != 0) {//总的评论数量
                                               mTvCommentCount.setText("" + bean.getData().getComment() + "");
                                               mTvCommentCount.setVisibility(View.VISIBLE);
                                           } else {
                                               mTvCommentCount.setVisibility(View.GONE);
                                           }
                                       }
                                       // Runs for every non-null reply, even one without data, so
                                       // a GotoComment scroll is still attempted.
                                       finishLoadData();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed detail request shows the retry page, whose click calls
                                // loadData again.
                                stateView.showRetry();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

        // The like and favourite state is requested only for a logged-in user. Otherwise mDigg
        // stays null, which matters little because both actions require a login.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            HashMap maps1 = new HashMap();
            maps1.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            maps1.put("time", time);
            maps1.put("id", newsid);
            maps1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .getnewsuserinfo(maps1)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           Digginfo bean = (Digginfo) o;
                                           if (bean != null && bean.getData() != null) {
                                               // Replaces mDigg with the server's state, which may
                                               // overwrite a zeroed instance created by an earlier
                                               // click, and sets both icons from it.
                                               mDigg = bean.getData();
                                               if (bean.getData().getDigg() == 1) {//已经点赞过
                                                   news_digg.setSelected(true);
                                               } else {
                                                   news_digg.setSelected(false);
                                               }
                                               if (bean.getData().getFav() == 1) {
                                                   news_fav.setSelected(true);
                                               } else {
                                                   news_fav.setSelected(false);
                                               }
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                // Errors are ignored, so both icons keep their previous selection.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }

    //加载评论和相关新闻数据
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        // The same map, including sid only for a logged-in user, is sent to both the comment
        // request and the related-news request.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getLminfolistAPI()
                .getnewscomment(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       CommentList bean = (CommentList) o;
                                       if (bean.getStatus() == 1 && bean.getData() != null) {
                                           //Data数据
                                           mCommentList.clear();
                                           mCommentList.addAll(bean.getData());
                                       } else {
                                           // A status other than 1 empties the list, which brings
                                           // up the no-comment page under the headers.
                                           mCommentList.clear();
                                       }
                                   }
                                   // Notifies the adapter for every non-error reply, including a
                                   // null one, after which the list is unchanged.
                                   mCommentAdapter.notifyDataSetChanged();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("评论加载失败，请检查网络后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

        //加载相关新闻
        RetrofitHelper.getLminfolistAPI()
                .getrelatelist(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       NewsInfoList bean = (NewsInfoList) o;
                                       if (bean.getStatus() == 1 && bean.getData() != null) {
                                           //Data数据
                                           newsList.clear();
                                           // The items pass through NewsUtil.isRead before being
                                           // stored, and the old related items are dropped first.
                                           newsList.addAll(NewsUtil.isRead(bean.getData()));
                                           mAdapter.notifyDataSetChanged();
                                           // The related header is shown only here. An error or an
                                           // unsuccessful reply leaves it hidden.
                                           relatelistView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

    }

    private void startRemove(final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        // Reached only from the delete confirmation and reads the current user's sid directly.
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("id", comment.getId());

        // This request goes through UpdateuserAPI, unlike the others here, which use
        // getLminfolistAPI.
        RetrofitHelper.UpdateuserAPI()
                .deletecomment(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo bean = (BaseInfo) o;
                                       if (bean.getStatus() == 1) {//成功
                                           ToastHelper.showToastShort("删除成功");
                                           // Removes the same comment object that the row passed
                                           // in, then redraws the list. A status other than 1
                                           // leaves the list untouched.
                                           mCommentList.remove(comment);
                                           mCommentAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(bean.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @OnClick({R.id.tv_comment, R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.fl_comment_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // Opening the comment box requires the detail to have loaded with cancomment equal
                // to 1. Before the detail loads, the closed-comments toast is shown as well.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {//可以评论
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String commentText) {
                            SendComment(commentText);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
            case R.id.fl_comment_icon:
                // Toggles between the article and the comments. When only position 0, the header,
                // is visible, the list jumps to position 1, the first comment; otherwise it jumps
                // back to the top. For example, first 0 and last 0 goes to 1, while first 0 and
                // last 3, or first 2, goes to 0.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个和最后一个可见的 itemPosition
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (firstItemPosition == 0 && lastItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // If getnewsuserinfo has not answered yet, a zeroed state is created here
                        // so StartZan can decide the type. The first click then sends a like.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                } else {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    this.startActivity(intent);
                }

                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // Same defaulting as for likes, so StartCollect's first call sends an
                        // add-favourite.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                } else {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    this.startActivity(intent);
                }

                break;
            case R.id.news_share:
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    // The image is shared only when the article has a non-empty image address and
                    // the header's cached bitmap exists. Otherwise the share goes out with an
                    // empty image and a null bitmap. The link is the base address from
                    // StringUtil.checkUrl, given a default and the stored share setting, followed
                    // by the news path and the article id.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                StringUtil.checkUrl("http://www.share.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid="
                                        + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                StringUtil.checkUrl("http://www.share.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid="
                                        + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId());
                    }
                }
                break;
        }
    }

    /**
     * The adapter calls this when the user reaches the end of the comment rows.
     */
    @Override
    public void onLoadMoreRequested() {
        //没有评论信息，不需要加载更多
        if (mCommentList.size() <= 0)
            return;
        String time = DateUtil.getTempDate();
        HashMap maps = new HashMap();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", newsid);
        // The last loaded comment's id is the cursor for the next page. For example, if the last
        // row has id 87, the server is asked for comments after plid 87.
        maps.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        RetrofitHelper.getLminfolistAPI()
                .getnewscommentmore(maps)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       CommentList bean = (CommentList) o;
                                       if (bean.getStatus() == 1 && bean.getData() != null) {
                                           //Data数据
                                           if (bean.getData().size() < PAGE_SIZE) {
                                               mCommentAdapter.loadMoreEnd();
                                           } else {
                                               mCommentAdapter.loadMoreComplete();
                                           }
                                           // New comments are appended after the existing ones, so
                                           // mCommentList keeps growing in page order.
                                           mCommentList.addAll(bean.getData());
                                           mCommentAdapter.notifyDataSetChanged();
                                       } else {
                                           // A status other than 1 ends paging for this list.
                                           mCommentAdapter.loadMoreEnd();
                                       }
                                   }
                                   finishLoadMoreData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error marks the request complete rather than ended, so
                                // scrolling to the end can try again.
                                mCommentAdapter.loadMoreComplete();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @Override
    public void onBackPressed() {
        // The header's exit runs before finish(). The superclass back handling is not called, so
        // closing the activity is done only by finish().
        if (mHeaderView != null) {
            mHeaderView.exit();
        }
        finish();
    }
}
