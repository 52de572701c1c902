/*
 * Shows one on-demand video item: a video player on top and, below it, one RecyclerView whose
 * adapter holds the detail header, a related-news list that starts hidden, and the paged comments.
 * initViews reads the item id and a scroll-to-comments flag from the launching Intent, starts
 * loadData and wires the views. When the detail arrives, loadData fills the header, hands the
 * media URL to the player and calls loadCommentData, which fetches the first comment page and the
 * related list. Like, favorite, comment, comment-like and comment-delete each sign their request
 * with an MD5 of the timestamp plus the app's API token, run it on the io scheduler and update
 * views on the main thread. Like and favorite share their state through mDigg, and every request
 * is bound to the activity's lifecycle.
 */
package com.smart.maerkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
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
import com.smart.core.tools.DisplayUtil;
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播内容页
 */

public class VodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bound by ButterKnife; initPlayer sizes it, loadData gives it the title, cover and media URL,
     * and onStop, onBackPressed and onDestroy drive its pause, fullscreen exit and release.
     */
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Built in initViews over mCommentList; its two headers are the detail header and the
     * related-news view, and below them it pages comments through onLoadMoreRequested.
     */
    private CommentAdapter mCommentAdapter;
    /**
     * Backing list shared with mCommentAdapter. It is changed in place (clear, addAll, remove) and
     * each change is followed by notifyDataSetChanged, so the adapter and the list never hold
     * different instances.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * Page length for comment paging: a load-more answer with fewer items ends paging. For
     * example, 5 items keep load-more open, while 3 items call loadMoreEnd.
     */
    private static final int PAGE_SIZE = 5;
    private NewsDetailHeaderView mHeaderView;
    protected StateView stateView;
    /**
     * Item id from the "send_int" extra, -1 when the extra is absent; it is sent as "id" by the
     * detail, comment, related, like and favorite requests.
     */
    private int newsid = -1;

    /**
     * Related-news list that sits inside relatelistView, which is the second header of the comment
     * list.
     */
    private RecyclerView news_relatesrecycle;
    private View relatelistView = null;
    /**
     * Taken from the "send_boolean" extra; when true, finishLoadData scrolls to the first comment
     * once the detail has loaded.
     */
    private boolean GotoComment = false;

    private NewsLinerAdapter mAdapter = null;
    /**
     * Backing list for mAdapter; replaced as a whole by the related-list response, and the click
     * handler marks its entries as read.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Start of the visit in whole seconds (milliseconds divided by 1000), stamped as initViews
     * finishes.
     */
    private long starttime = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    /**
     * No toolbar is set up here; back navigation goes through iv_back, wired in initViews.
     */
    @Override
    public void initToolBar() {

    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Fullscreen window flags hide the status bar, so the player sits at the very top of the
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras() is read without a null check, so the launching Intent must carry extras.
        newsid = getIntent().getExtras().getInt("send_int",-1);
        GotoComment = getIntent().getBooleanExtra("send_boolean",false);
        // loadData runs before stateView and the adapters exist. This works because its results
        // are delivered through AndroidSchedulers.mainThread(), and so cannot run until initViews
        // has returned on that same thread.
        loadData();
        // StateView wraps mFlContent so it can switch between the loading layout, the
        // network-error layout with a retry action, and the content.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // The listener's three callbacks handle the delete button (after a confirm dialog), the
        // like toggle (which needs a logged-in user), and a tap that opens the reply dialog for
        // that comment.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final BaseViewHolder holder, final CommentList.Comment comment) {
                // Deletion only goes ahead after the user confirms the positive button; the
                // negative button just closes the dialog.
                new AlertDialog.Builder(VodDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRemove(comment);
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                // Without a logged-in user, the like request cannot be signed with a sid, so the
                // user is sent to the login screen instead.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null) {
                        StartCommentZan(holder, comment);
                    }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        // Detail header: setDetail fills it in loadData, and the share, like, favorite and comment
        // actions read its mdetail to check that the detail has loaded.
        mHeaderView = new NewsDetailHeaderView(this);

        mCommentAdapter.addHeaderView(mHeaderView);



        // Inflated with mRvComment as parent but not attached, so it gets RecyclerView layout
        // params and is then added as a header of the comment adapter.
        relatelistView = LayoutInflater.from(this).
                inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(manager);
        // Related-news adapter over newsList; it is filled by the getrelatelist response in
        // loadCommentData.
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked as read only when DBHelper.addNews reports success; the
                // in-memory flag and the row view are then updated together. Items that are
                // already read skip the database.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }
                // Calls exit on the detail header before another item is opened, as onBackPressed
                // does before finishing.
                if (mHeaderView != null) {
                    mHeaderView.exit();
                }
                NewsUtil.showNewsContent(VodDetailActivity.this,
                        newsList.get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Kept hidden until getrelatelist answers with status 1 and non-null data, so an empty or
        // failed answer leaves no blank block between the header and the comments.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);

        // Load-more is turned on here and feeds onLoadMoreRequested. setHeaderAndEmpty(true) keeps
        // both header views on screen while the no-comment empty view is shown.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        // A tap on a comment row opens the same reply dialog as the adapter's own single-argument
        // callback, for the tapped comment.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Retry reruns the whole of loadData, so the user's like and favorite state is fetched
        // again as well.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //重新加载请求
                loadData();
            }

        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initPlayer sizes the player and installs its callbacks; it runs after the views are
        // bound, and before any detail answer can reach setVideoInfo.
        initPlayer();
        starttime = (System.currentTimeMillis() / 1000);
    }
    /**
     * One ButterKnife handler covers share, the comment jump, like, favorite and the comment
     * input. Each branch that needs the detail first checks that mHeaderView.mdetail is loaded.
     */
    @OnClick({R.id.fl_comment_icon, R.id.news_digg, R.id.news_fav, R.id.news_share, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_share:
                // The share link is the base that StringUtil.checkUrl picks from a default and the
                // stored share preference, followed by the show path and the item id. The image
                // and cached bitmap are passed only when the detail has an image URL and the
                // header has already cached its bitmap.
                if (mHeaderView != null && mHeaderView.mdetail != null ) {
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0
                            && (mHeaderView.ImageCacheAsyncTask.getBmp() != null)) {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                StringUtil.checkUrl("http://www.vodsite.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" +
                                        mHeaderView.mdetail.getId(),
                                mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(),
                                mHeaderView.ImageCacheAsyncTask.getBmp(),
                                mHeaderView.mdetail.getId());
                    } else {
                        // Fallback when the image URL is empty or no bitmap is cached yet: the
                        // same title, link and description with an empty image and a null bitmap.
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),
                                StringUtil.checkUrl("http://www.vodsite.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" +
                                        mHeaderView.mdetail.getId(),
                                "", mHeaderView.mdetail.getDes(), null,
                                mHeaderView.mdetail.getId());
                    }
                }
                break;
            case R.id.fl_comment_icon:
                // Toggles between header and comments. If only position 0 (the header block) is
                // visible, for example first = last = 0, it jumps to position 1; any other view,
                // such as first 0 and last 3, jumps back to 0.
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_digg:
                // A like needs a logged-in user, because StartZan sends the user's sid and logs
                // the user's mobile.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // When the user-state request has not answered or has failed, a zeroed
                        // state is made so StartZan can read it; a first press then sends type 1
                        // (like).
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // Same fallback as for likes: with no known state, a favorite press sends
                        // type 1 (add).
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                }
                break;
            case R.id.tv_comment:
                // The comment dialog opens only when the loaded detail has getCancomment() equal
                // to 1; otherwise, and also before the detail loads, a toast says comments are
                // closed.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {

                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "comment");

                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
        }
    }

    /**
     * Posts a top-level comment on this item. Login is checked here because the dialog opens
     * without a login check. On success only a toast is shown; the new comment is not added to
     * mCommentList, so it appears only after the comments are loaded again.
     */
    private void SendComment(String content) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            // The statistics log is written only when the detail has loaded, because it needs the
            // title; the request itself goes out either way.
            if (mHeaderView != null && mHeaderView.mdetail != null) {
                StatisticsMainInit.commentaryLog(""+MyApplication.getInstance().getCurrentUser().getMobile(),
                        ""+newsid,  ""+mHeaderView.mdetail.getTitle(), content);
            }
            String time = DateUtil.getTempDate();
            // Unlike the other requests, this map holds strings, so the id is sent as its decimal
            // text, for example "-1" when no id was passed.
            Map<String, String> keys = new HashMap<>();
            keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            keys.put("time", time);
            keys.put("id", "" + newsid);
            keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            keys.put("from", "2");
            keys.put("content", content);

            RetrofitHelper.getLminfolistAPI().commentnews(keys)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            // A status other than 1 shows the server's own message; a null answer
                            // shows nothing.
                            if (o != null) {
                                BaseInfo temp = (BaseInfo) o;
                                if (temp.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                } else {
                                    ToastHelper.showToastShort("" + temp.getMessage());
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("评论失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Back first leaves fullscreen playback and stays on the page. Only a back press in normal
     * mode closes the header and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView != null) {
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                if(mHeaderView != null){
                    mHeaderView.exit();
                }
                finish();
            }
        }

    }

    /**
     * Releases the player before the base class is destroyed, so its resources do not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if(mPlayerView != null)
        {
            mPlayerView.release();
        }

        super.onDestroy();
    }

    /**
     * Sends two independent requests: the item detail, and, for a logged-in user, that user's like
     * and favorite state. Both use the same timestamp and token. Their answers can arrive in
     * either order.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> keys = new HashMap<>();
        keys.put("apitoken",StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        keys.put("time",time);

        keys.put("id",newsid);

        RetrofitHelper.getLminfolistAPI().getnewsdetail(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // An answer came: the page shows it, not the retry or loading layout.
                        stateView.showContent();
                        // A null answer leaves the content layout showing with no data and skips
                        // finishLoadData.
                        if (o != null) {
                            NewsDetailInfo temp = (NewsDetailInfo) o;
                            if (temp != null && temp.getData() != null) {
                                mHeaderView.setDetail(temp.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                    }
                                });
                                // Comments and related news are loaded only after the detail has
                                // arrived, so a failed detail request leaves both empty until
                                // retry.
                                loadCommentData();
                                // A detail without a media URL leaves the player without a source;
                                // the rest of the page still fills.
                                if (temp.getData().getMediaurl() != null) {
                                    mPlayerView.setVideoInfo(temp.getData().getTitle(), temp.getData().getImg(), temp.getData().getMediaurl(),false);
                                }

                                // The comment badge shows the server's count, for example "12",
                                // and is hidden when the count is 0.
                                if (temp.getData().getComment() != 0) {
                                    mTvCommentCount.setText(""+temp.getData().getComment());
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCommentCount.setVisibility(View.GONE);
                                }

                            }
                            // Runs for every non-null answer, even one whose data is null, so the
                            // scroll to comments can start on a page with no detail.
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        
                    }
                });
        if (MyApplication.getInstance().getCurrentUser() != null) {
            Map<String, Object> keys1 = new HashMap<>();
            keys1.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            keys1.put("time", time);
            keys1.put("id", newsid);
            keys1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // Fills mDigg and the selected state of the like and favorite icons, where 1 means
            // set. Errors are ignored, and the icons keep their layout default.
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(keys1)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (o != null) {
                                Digginfo temp = (Digginfo) o;
                                if (temp != null && temp.getData() != null) {
                                    mDigg = temp.getData();
                                    if (temp.getData().getDigg() == 1) {
                                        news_digg.setSelected(true);
                                    } else {
                                        news_digg.setSelected(false);

                                    }

                                    if (temp.getData().getFav() == 1) {
                                        news_fav.setSelected(true);

                                    } else {
                                        news_fav.setSelected(false);
                                    }
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Loads the first comment page and the related-news list. Both requests share one key map, so
     * the sid is sent to both when a user is logged in.
     */
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> keys = new HashMap<>();
        keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        keys.put("time", time);
        keys.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getnewscomment(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            CommentList temp = (CommentList) o;
                            if (temp.getStatus() == 1) {
                                if (temp.getData() != null) {
                                    // The list is cleared whenever the server answers, so a status
                                    // other than 1 or a null data field shows the no-comment empty
                                    // view. A network error leaves the existing list as it is and
                                    // says the comments did not load.
                                    mCommentList.clear();
                                    mCommentList.addAll(temp.getData());
                                } else {
                                    mCommentList.clear();
                                }
                            } else {
                                mCommentList.clear();
                            }
                        }
                        // Runs even for a null answer, which redraws the list unchanged.
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a network error the current comments stay, and only a toast reports
                        // the failure.
                        ToastHelper.showToastShort("评论加载失败，请检查网络后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Errors and answers other than status 1 with data are ignored, so the related header
        // stays as it was, hidden on first load.
        RetrofitHelper.getLminfolistAPI().getrelatelist(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList temp = (NewsInfoList) o;
                            if (temp.getStatus() == 1) {
                                if (temp.getData() != null) {
                                    newsList.clear();
                                    newsList.addAll(NewsUtil.isRead(temp.getData()));
                                    mAdapter.notifyDataSetChanged();
                                    relatelistView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    /**
     * Pages by cursor: "plid" is the id of the last comment held. For example, after comments with
     * ids 90 to 86, plid is 86. With an empty list no request is sent and the adapter's load-more
     * state is left as it is.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCommentList.size() > 0) {
            String time = DateUtil.getTempDate();
            Map<String, Object> keys = new HashMap<>();
            keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            keys.put("time", time);
            keys.put("id", newsid);
            keys.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(keys)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (o != null) {
                                CommentList temp = (CommentList) o;
                                if (temp.getStatus() == 1) {
                                    if (temp.getData() != null) {
                                        // The end state is chosen before the items are appended,
                                        // so a final short page is still added to the list.
                                        if (temp.getData().size() < PAGE_SIZE) {
                                            mCommentAdapter.loadMoreEnd();
                                        } else {
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(temp.getData());
                                        mCommentAdapter.notifyDataSetChanged();

                                    } else {
                                        // Status 1 with null data, and any other status, both mean
                                        // there are no more pages.
                                        mCommentAdapter.loadMoreEnd();
                                    }

                                } else {
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // After a network error the footer is reset with loadMoreComplete, not
                            // ended, so scrolling to the bottom can try the same page again.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }
    /**
     * Called by loadData once the detail answer is handled. With GotoComment set, it smoothly
     * scrolls the comment list so the first comment lines up with the top.
     */
    @Override
    public void finishLoadData() {
        if(GotoComment){
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected final int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // Both header views (the detail header and the related-news list) share position 0, so
            // 1 is the first comment and SNAP_TO_START puts it at the top of the list.
            smoothScroller.setTargetPosition(1);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);

        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Deletes one comment for the logged-in user, using the sid of getCurrentUser(), so a user
     * must be logged in when this runs. After status 1 the item is removed locally; any other
     * status shows the server's message.
     */
    private void startRemove(final CommentList.Comment comment) {
        String time = DateUtil.getTempDate();
        Map<String, Object> keys = new HashMap<>();
        keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        keys.put("time", time);
        keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        keys.put("id", comment.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo temp = (BaseInfo) o;
                            if (temp.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // remove(comment) relies on equality with the same object held in
                                // mCommentList.
                                mCommentList.remove(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(temp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                            
                    }
                });
    }


    /**
     * The current user's like (digg) and favorite (fav) flags for this item, where 1 means set. It
     * is null until getnewsuserinfo answers or a like or favorite press creates a zeroed one, and
     * StartZan and StartCollect read it to choose their request type.
     */
    private Digginfo.Digg mDigg ;


    /**
     * Toggles the user's like on one comment: type 0 removes a like when isdigg is 1, and type 1
     * adds one otherwise. On success it flips the comment's flag and count and redraws that row's
     * like icon and count through the holder, without a full notify.
     */
    private void StartCommentZan(final BaseViewHolder holder,final CommentList.Comment comment){
        String time = DateUtil.getTempDate();
        Map<String, Object> keys = new HashMap<>();
        keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        keys.put("time", time);

        keys.put("id", comment.getId());
        keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type is fixed when the request is sent, but the response branch below reads isdigg
        // again, so the reply is applied against the comment's state at that time.
        keys.put("type", (comment.getIsdigg()==1)?0:1);
        RetrofitHelper.getLminfolistAPI().diggcomment(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo temp = (BaseInfo) o;
                            if (temp.getStatus() == 1) {
                                if (comment.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    comment.setIsdigg(0);
                                    // The count changes by one locally, for example from 8 to 7,
                                    // without the server's number being fetched again.
                                    comment.setDiggs(comment.getDiggs() - 1);
                                    // After an unlike the row shows R.drawable.zan, and after a
                                    // like R.drawable.zan_nor. Each is drawn at half its intrinsic
                                    // size, for example 48x48 becomes 24x24, which setBounds
                                    // requires when setCompoundDrawables is used.
                                    Drawable drawable= getResources().getDrawable(R.drawable.zan);
                                //在这里设置图片的大小
                                    drawable.setBounds(0, 0, (int) (0.5*drawable.getIntrinsicWidth()), (int) (0.5*drawable.getIntrinsicHeight()));
                                    TextView tv = holder.getView(R.id.tv_like_count);
                                //设置图片在TextView左侧
                                    tv.setCompoundDrawables(drawable, null, null, null);
                                    holder.setText(R.id.tv_like_count, "" + comment.getDiggs());
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    comment.setIsdigg(1);
                                    comment.setDiggs(comment.getDiggs() + 1);
                                    Drawable drawable= getResources().getDrawable(R.drawable.zan_nor);
                                //在这里设置图片的大小
                                    drawable.setBounds(0, 0, (int) (0.5*drawable.getIntrinsicWidth()), (int) (0.5*drawable.getIntrinsicHeight()));
                                    TextView tv = holder.getView(R.id.tv_like_count);
                                //设置图片在TextView左侧
                                    tv.setCompoundDrawables(drawable, null, null, null);
                                    holder.setText(R.id.tv_like_count, "" + comment.getDiggs());
                                }
                            } else {
                                ToastHelper.showToastShort(temp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                            
                    }
                });

    }
    /**
     * Toggles the user's like on this item. The statistics event is tagged 2 when the current
     * state is liked and 1 otherwise, and is written before the request, whatever its outcome. The
     * request type is 0 to unlike and 1 to like, and is captured as final for the response
     * handler.
     */
    private void StartZan(){
        if(mHeaderView != null && mHeaderView.mdetail != null){
            StatisticsMainInit.thumbsUpLog("" + MyApplication.getInstance().getCurrentUser().getMobile(),
                    ""+ newsid,"" + mHeaderView.mdetail.getTitle(), (mDigg.getDigg()==1)?2:1);
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> keys = new HashMap<>();
        keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        keys.put("time", time);

        keys.put("id", newsid);
        keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final int type = (mDigg.getDigg()==1)?0:1;
        keys.put("type", type);
        RetrofitHelper.getLminfolistAPI().diggnews(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo temp = (BaseInfo) o;
                            if (temp.getStatus() == 1) {
                                // The state follows the type this request sent, so a second press
                                // before this response arrives (the same type again) leaves it as
                                // the server has it.
                                if (type == 0) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setDigg(0);
                                    news_digg.setSelected(false);
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    mDigg.setDigg(1);
                                    news_digg.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(temp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }
    /**
     * Toggles this item's favorite: type 0 removes it when mDigg.getFav() is 1, and 1 adds it
     * otherwise. On success the flag and the icon flip from the value mDigg holds when the answer
     * arrives. The statistics call always passes "0" and runs before the request.
     */
    private void StartCollect(){
        if(mHeaderView != null && mHeaderView.mdetail != null){
            StatisticsMainInit.newsInfoCollect("" + MyApplication.getInstance().getCurrentUser().getMobile(), ""+ newsid,
                    ""  + mHeaderView.mdetail.getTitle(), "0");
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> keys = new HashMap<>();
        keys.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        keys.put("time", time);

        keys.put("id", newsid);
        keys.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        keys.put("type", (mDigg.getFav()==1)?0:1);
        RetrofitHelper.getLminfolistAPI().favoritenews(keys)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            BaseInfo temp = (BaseInfo) o;
                            if (temp.getStatus() == 1) {
                                if (mDigg.getFav() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mDigg.setFav(0);
                                    news_fav.setSelected(false);

                                } else {
                                    ToastHelper.showToastShort("收藏成功");
                                    mDigg.setFav(1);
                                    news_fav.setSelected(true);
                                }
                            } else {
                                ToastHelper.showToastShort(temp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        
                    }
                });

    }
    /**
     * Player height in portrait, computed once by initPlayer and reused when fullscreen ends.
     */
    private int playerHeight;
    private void initPlayer(){
        // A 16:9 box from the screen width with integer math; for example, a width of 1080 gives
        // 1080 * 9 / 16 = 607.
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,playerHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScream) {
                try {
                    if(isFullScream){
                        RelativeLayout.LayoutParams params;
                        // Width and height are swapped, using the current screen height as width
                        // and the screen width as height, so the player fills the screen once the
                        // activity turns to landscape.
                        params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(VodDetailActivity.this),  DisplayUtil.getScreenWidth(VodDetailActivity.this));
                        mPlayerView.setLayoutParams(params);
                        iv_back.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    }
                    else{
                        RelativeLayout.LayoutParams params;
                        // Back in portrait the player returns to full width at the saved 16:9
                        // height, and the back arrow is shown again.
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,playerHeight);
                        mPlayerView.setLayoutParams(params);
                        iv_back.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    }
                }
                catch (Exception e){
                    e.printStackTrace();

                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView view, String imgurl) {
                // Glide loads the cover into the player's thumbnail view with a placeholder,
                // caches it on disk, and skips the fade so the placeholder is replaced at once.
                GlideApp.with(VodDetailActivity.this)
                        .load(imgurl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(view);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // A window brightness of BRIGHTNESS_OVERRIDE_NONE means the window follows the
                // system setting; the player is then given 0.5 as a midpoint.
                return lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                    // The value goes straight into screenBrightness, which Android reads on a 0 to
                    // 1 scale, and it affects only this window.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.screenBrightness = light;
                    getWindow().setAttributes(lp);
            }
        });
        // Closes the app's audio service when one exists, before any video can start.
        if(MyApplication.getAudioService() != null){
            MyApplication.getAudioService().close();
        }
    }
    /**
     * Pauses a playing video when the activity is no longer visible; playback does not resume by
     * itself when it returns.
     */
    @Override
    protected void onStop() {
        if(mPlayerView != null && mPlayerView.isPlaying()){
            mPlayerView.pause();
        }
        super.onStop();
    }

}
