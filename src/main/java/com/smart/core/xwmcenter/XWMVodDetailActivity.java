/*
 * Detail screen for one item whose id arrives as "send_int". It loads the detail into a header
 * above the comment list, sets up the video when a media URL is present, and then loads the
 * comments. For a signed-in user, it loads the like and favourite state separately. Likes,
 * favourites, comment likes, deletes and new comments all go through send, which runs its success
 * step only on status 1. The player is 16:9 at screen width, switches orientation for full screen,
 * pauses on stop and is released on destroy.
 */
package com.smart.core.xwmcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.adapter.section.CommentAdapter;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.fragment.ReplyDialogFragment;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * XWM 中心的视频内容页：播放视频，显示文章头部和评论，可点赞、收藏、评论、分享
 */
public class XWMVodDetailActivity extends RxBaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;

    /**
     * Stays -1 when the intent carries no "send_int", and every request then sends id=-1.
     */
    private int newsid = -1;
    private XWMNewsDetailHeaderView mHeaderView;
    private StateView stateView;
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    /**
     * The user's like and favourite state for this item. It stays null until getnewsuserinfo
     * answers or a first tap on like or favourite creates an empty one.
     */
    private Digginfo.Digg mDigg;
    /**
     * The portrait player height, kept so leaving full screen can restore it.
     */
    private int nTempHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must be read before any call to params(), because every request carries this id.
        newsid = getIntent().getIntExtra("send_int", -1);
        // The state view covers the content frame. It shows the error layout when the detail load
        // fails, and its retry button reruns loadData.
        stateView = StateView.inject(mFlContent);
        stateView.setRetryResource(R.layout.page_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment comment) {
                new AlertDialog.Builder(XWMVodDetailActivity.this).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // params() already holds id=newsid; this put replaces it with the
                        // comment's id.
                        Map<String, Object> map = params();
                        map.put("id", comment.getId());
                        send(RetrofitHelper.UpdateuserAPI().deletecomment(map), new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastShort("删除成功");
                                // The comment is removed locally only after the server confirms
                                // the delete.
                                mCommentList.remove(comment);
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, final CommentList.Comment comment) {
                if (!checkLogin("登陆后才能点赞")) {
                    return;
                }
                Map<String, Object> map = params();
                map.put("id", comment.getId());
                // Toggles the like: a comment already liked (isdigg 1) sends type 0 to undo,
                // otherwise it sends 1.
                map.put("type", comment.getIsdigg() == 1 ? 0 : 1);
                send(RetrofitHelper.getLminfolistAPI().diggcomment(map), new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastShort(comment.getIsdigg() == 1 ? "已取消" : "点赞成功");
                        // The count is adjusted using the old isdigg before that flag flips; for
                        // example, isdigg 1 with 5 likes becomes 4 likes and isdigg 0.
                        comment.setDiggs(comment.getDiggs() + (comment.getIsdigg() == 1 ? -1 : 1));
                        comment.setIsdigg(comment.getIsdigg() == 1 ? 0 : 1);
                        mCommentAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Tapping a comment body opens the reply dialog for that comment.
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new XWMNewsDetailHeaderView(this);
        // The article header is the adapter's first row. setHeaderAndEmpty keeps it visible above
        // the no-comment view when the list is empty.
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The player callbacks are installed before loadData, so they are in place when
        // setVideoInfo runs.
        initPlayer();
        loadData();
    }

    /**
     * 签名参数, 登录时带上sid
     */
    private Map<String, Object> params() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        // Same signing scheme as the list screens: the MD5 of the time string followed by the app
        // token.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Defaults to the item id; comment actions overwrite it with the comment id.
        map.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    /**
     * 发出一个操作请求, 成功时执行onSuccess, 否则提示服务器的说明或网络错误
     */
    private void send(Observable<BaseInfo> call, final Runnable onSuccess) {
        // bindToLifecycle ties the request to this activity's lifecycle, so its callbacks stop
        // once the activity is torn down.
        call.compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo bean) throws Exception {
                        if (bean.getStatus() == 1) {
                            onSuccess.run();
                        } else {
                            ToastHelper.showToastShort(bean.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * 未登录时提示并打开登录页
     */
    private boolean checkLogin(String tip) {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            return true;
        }
        ToastHelper.showToastShort(tip);
        startActivity(new Intent(this, UserLoginActivity.class));
        return false;
    }

    @Override
    public void loadData() {
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params())
                .compose(this.<NewsDetailInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailInfo>() {
                    @Override
                    public void accept(NewsDetailInfo bean) throws Exception {
                        // An answer came: the page shows it, not the retry or loading layout.
                        stateView.showContent();
                        // With no data, the server message is shown, and neither the header, the
                        // player nor the comments are loaded.
                        if (bean.getData() == null) {
                            ToastHelper.showToastShort(bean.getMessage() + "");
                            return;
                        }
                        mHeaderView.setDetail(bean.getData(), null);
                        // Only a present media URL gives the player a video, along with its title
                        // and cover image.
                        if (bean.getData().getMediaurl() != null) {
                            mPlayerView.setVideoInfo(bean.getData().getTitle(), bean.getData().getImg(), bean.getData().getMediaurl(), false);
                        }
                        mTvCommentCount.setText("" + bean.getData().getComment());
                        // The comment count badge is hidden when the count is 0.
                        mTvCommentCount.setVisibility(bean.getData().getComment() != 0 ? View.VISIBLE : View.GONE);
                        // Comments are requested only after the detail succeeds, so a failed
                        // detail load shows the retry layout alone.
                        loadCommentData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        // The user state is requested alongside the detail, and only when signed in. Failures are
        // ignored, so both buttons stay unselected.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(params())
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo bean) throws Exception {
                            if (bean.getData() != null) {
                                mDigg = bean.getData();
                                news_digg.setSelected(mDigg.getDigg() == 1);
                                news_fav.setSelected(mDigg.getFav() == 1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void finishLoadData() {
    }

    /**
     * 详情载入后载入评论
     */
    private void loadCommentData() {
        RetrofitHelper.getLminfolistAPI().getnewscomment(params())
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList bean) throws Exception {
                        // The list is cleared before the status check, so any answer other than
                        // status 1 with data leaves it empty and the no-comment view shows.
                        mCommentList.clear();
                        if (bean.getStatus() == 1 && bean.getData() != null) {
                            mCommentList.addAll(bean.getData());
                        }
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Handles the bottom bar taps by view id. detail is whatever the header currently holds, and
     * the branches below treat null as not loaded.
     */
    public void onViewClicked(View view) {
        final NewsDetailInfo.DetailInfo detail = mHeaderView.mdetail;
        switch (view.getId()) {
            case R.id.news_digg:
            case R.id.news_fav:
                // One path serves both buttons: digg is true for like and false for favourite.
                final boolean digg = view.getId() == R.id.news_digg;
                // Login is checked first, so a signed-out user is prompted even before the detail
                // has loaded.
                if (!checkLogin(digg ? "登陆后才能点赞" : "登陆后才能收藏") || detail == null) {
                    break;
                }
                if (mDigg == null) {
                    // Created so the toggle below has an object to read and update when the user
                    // state never arrived.
                    mDigg = new Digginfo.Digg();
                }
                final boolean done = digg ? mDigg.getDigg() == 1 : mDigg.getFav() == 1;
                Map<String, Object> map = params();
                // type 0 undoes the current like or favourite; type 1 sets it.
                map.put("type", done ? 0 : 1);
                send(digg ? RetrofitHelper.getLminfolistAPI().diggnews(map) : RetrofitHelper.getLminfolistAPI().favoritenews(map), new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastShort(done ? "已取消" : digg ? "点赞成功" : "收藏成功");
                        if (digg) {
                            // The local state and the button selection change only after the
                            // server reports success.
                            mDigg.setDigg(done ? 0 : 1);
                            news_digg.setSelected(!done);
                        } else {
                            mDigg.setFav(done ? 0 : 1);
                            news_fav.setSelected(!done);
                        }
                    }
                });
                break;
            case R.id.tv_comment:
                // Comments open only once the detail is loaded and its cancomment flag is 1;
                // otherwise a closed-comments toast is shown.
                if (detail == null || detail.getCancomment() != 1) {
                    ToastHelper.showToastShort("文章已关闭评论");
                    break;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String content) {
                        // Login is checked when sending, not when opening, so anyone can type in
                        // the dialog.
                        if (!checkLogin("登陆后才能评论")) {
                            return;
                        }
                        Map<String, String> keys = new HashMap<>();
                        // commentnews takes a String map, so each signed parameter is turned into
                        // text; for example, id 123 becomes "123".
                        for (Map.Entry<String, Object> e : params().entrySet()) {
                            keys.put(e.getKey(), "" + e.getValue());
                        }
                        keys.put("from", "2");
                        keys.put("content", content);
                        send(RetrofitHelper.getLminfolistAPI().commentnews(keys), new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastShort("评论成功，请等待审核");
                            }
                        });
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.news_share:
                if (detail != null) {
                    // The image is shared only when the item has a non-empty image URL and the
                    // header's cached bitmap is ready. Otherwise, an empty URL and a null bitmap
                    // are passed.
                    boolean withImg = detail.getImg() != null && detail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null;
                    // The link's base comes from StringUtil.checkUrl, given a fixed address and
                    // the saved share setting, followed by the EraShow news path and the item id.
                    mHeaderView.myshare.showShareDialog(detail.getTitle(),
                            StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare()) + "/EraShow/news?infoid=" + detail.getId(),
                            withImg ? detail.getImg() : "", detail.getDes(), withImg ? mHeaderView.ImageCacheAsyncTask.getBmp() : null, detail.getId());
                }
                break;
            case R.id.fl_comment_icon:
                LinearLayoutManager manager = (LinearLayoutManager) mRvComment.getLayoutManager();
                // 只看到文章头部时跳到评论, 否则回到顶部
                if (manager.findFirstVisibleItemPosition() == 0 && manager.findLastVisibleItemPosition() == 0) {
                    // Position 0 is the article header, so position 1 is the first comment, or the
                    // no-comment view when the list is empty.
                    mRvComment.scrollToPosition(1);
                } else {
                    mRvComment.scrollToPosition(0);
                }
                break;
        }
    }

    private void initPlayer() {
        // The player height is 9/16 of the screen width; for example, 1080 px wide gives 607 px.
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScream) {
                // 先按横屏的宽高设置, 再转横屏
                mPlayerView.setLayoutParams(isFullScream
                        ? new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(XWMVodDetailActivity.this), DisplayUtil.getScreenWidth(XWMVodDetailActivity.this))
                        : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nTempHeight));
                // In full screen, the size is the portrait height by the portrait width, for
                // example 1920 by 1080 on a 1080 by 1920 screen. The back icon is hidden there.
                iv_back.setVisibility(isFullScream ? View.GONE : View.VISIBLE);
                setRequestedOrientation(isFullScream ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView view, String imgurl) {
                GlideApp.with(XWMVodDetailActivity.this).load(imgurl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360).dontAnimate().into(view);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // When the window has no brightness override, the player is given 0.5 as the
                // current level.
                return lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The brightness is set on this window's attributes only.
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });
        // 视频与后台广播不同时播放
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves full screen, and only a back press outside full screen
        // closes the screen.
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // A playing video is paused when the screen stops; nothing here resumes it.
        if (mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class finishes destruction.
        mPlayerView.release();
        super.onDestroy();
    }
}
