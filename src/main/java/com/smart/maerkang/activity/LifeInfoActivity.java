/*
 * Shows one life-info item, chosen by the int extra send_int, with its image, name, HTML body and
 * a paged comment list, and lets a logged-in user like, favourite and comment. loadData, called
 * once from initViews, sends independent requests for the detail, the first comment page, a view
 * record and, when logged in, the user's like and favourite state. Each request starts from
 * params(), which signs a fresh timestamp with the app's api token. Comment paging relies on
 * mLastCommentId, taken from the last row shown, and COMMENT_PAGE decides whether the more button
 * stays visible.
 */
package com.smart.maerkang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 生活信息页：条目(send_int为id)的图片、名称、介绍和评论，记一次浏览；登录后可点赞、收藏、评论
 */
public class LifeInfoActivity extends RxBaseActivity {

    /*
     * 评论每页条数，不足一页即到底
     */
    private static final int COMMENT_PAGE = 5;

    /**
     * Item id from the send_int extra; it is 0 when the extra is missing and is sent as id in
     * every request.
     */
    private int mId;
    private ImageView mImage;
    private TextView mName;
    private WebView mContent;
    /**
     * Its selected state means the user has already liked the item, and that state picks the type
     * sent on the next tap.
     */
    private ImageView mDigg;
    private ImageView mFav;
    private LinearLayout mComments;
    private View mMoreComments;
    /**
     * Id of the last comment row added, sent as plid to fetch the next page; it stays 0 until a
     * page with rows arrives.
     */
    private int mLastCommentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mId = getIntent().getIntExtra("send_int", 0);
        mImage = (ImageView) findViewById(R.id.life_img);
        mName = (TextView) findViewById(R.id.life_name);
        mContent = (WebView) findViewById(R.id.life_content);
        mDigg = (ImageView) findViewById(R.id.life_digg);
        mFav = (ImageView) findViewById(R.id.life_fav);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shared by the like and favourite buttons. With no user it opens login and calls no API;
        // otherwise it picks the endpoint by which view was tapped.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请先登录");
                    startActivity(new Intent(LifeInfoActivity.this, UserLoginActivity.class));
                } else if (v == mDigg) {
                    // userParams reads the selected state before the request, so a selected button
                    // asks the server to undo.
                    toggle(mDigg, RetrofitHelper.getLminfolistAPI().diggside(userParams(mDigg)));
                } else {
                    toggle(mFav, RetrofitHelper.getLminfolistAPI().favoriteside(userParams(mFav)));
                }
            }
        };
        mDigg.setOnClickListener(click);
        mFav.setOnClickListener(click);
        mComments = (LinearLayout) findViewById(R.id.life_comments);
        mMoreComments = findViewById(R.id.life_comment_more);
        mMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is the base params plus plid, the last comment id, and more=true
                // makes the new rows append instead of replacing.
                HashMap<String, Object> maps = params();
                maps.put("plid", mLastCommentId);
                showComments(RetrofitHelper.getLminfolistAPI().getsidecommentmore(maps), true);
            }
        });
        findViewById(R.id.life_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard must stay because comment() reads the current user's sid without a
                // null check.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请先登录");
                    startActivity(new Intent(LifeInfoActivity.this, UserLoginActivity.class));
                    return;
                }
                new CommentDialog("写评论...", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String content) {
                        comment(content);
                    }
                }).show(getSupportFragmentManager(), "comment");
            }
        });
        // Called after every view field above is assigned, since the request callbacks write to
        // those fields.
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        showProgressBar();
        // Bound to the lifecycle, so the subscription is disposed with the activity and no
        // callback touches destroyed views.
        RetrofitHelper.getLminfolistAPI().getdetail(params())
                .compose(this.<LifeDetail>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeDetail>() {
                    @Override
                    public void accept(LifeDetail result) throws Exception {
                        hideProgressBar();
                        // Status 1 with data is success; any other case shows the server's message
                        // and leaves the views empty.
                        if (result.getStatus() == 1 && result.getData() != null) {
                            mName.setText(result.getData().getName());
                            GlideApp.with(LifeInfoActivity.this)
                                    .load(result.getData().getImg())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.mipmap.defaut640_360)
                                    .dontAnimate()
                                    .into(mImage);
                            // No base URL is given, so the HTML body is rendered as a standalone
                            // page.
                            mContent.loadDataWithBaseURL(null, result.getData().getContent(), "text/html", "utf-8", null);
                        } else {
                            ToastHelper.showToastShort(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                    }
                });
        // The comment list, view record and user state are requested alongside the detail, and
        // none waits for another.
        loadComments();
        //记一次浏览
        RetrofitHelper.getLminfolistAPI().viewside(params())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseInfo>() {
                    // The view record's result and errors are ignored; it has no lifecycle binding
                    // or main-thread hop because it touches no views.
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // Only a logged-in user has a sid, so the like and favourite state is fetched only then;
        // otherwise both buttons keep their layout state.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            HashMap<String, Object> maps = params();
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getsideuserinfo(maps)
                    .compose(this.<Digginfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Digginfo>() {
                        @Override
                        public void accept(Digginfo result) throws Exception {
                            if (result.getStatus() == 1 && result.getData() != null) {
                                // A value of 1 selects the button, and any other value clears it.
                                mDigg.setSelected(result.getData().getDigg() == 1);
                                mFav.setSelected(result.getData().getFav() == 1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Fetches the first comment page and replaces the list; it runs when the screen opens and
     * after a successful post.
     */
    private void loadComments() {
        showComments(RetrofitHelper.getLminfolistAPI().getsidecomment(params()), false);
    }

    /**
     * 评论列表：评论人和内容；more为true时接在已有评论之后，满一页时可再取下一页
     */
    private void showComments(Observable<CommentList> request, final boolean more) {
        request.compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList result) throws Exception {
                        // A first-page load clears the old rows, while a more-page load keeps
                        // them.
                        if (!more) {
                            mComments.removeAllViews();
                        }
                        // A failed status or null data counts as zero rows, which hides the more
                        // button and, on a first page, leaves the list empty.
                        int count = result.getStatus() == 1 && result.getData() != null ? result.getData().size() : 0;
                        for (int i = 0; i < count; i++) {
                            TextView row = new TextView(LifeInfoActivity.this);
                            row.setPadding(0, 8, 0, 8);
                            row.setText(result.getData().get(i).getUsername() + "：" + result.getData().get(i).getContent());
                            mComments.addView(row);
                            // Overwritten on each row, so after the loop it holds the last row's
                            // id, the cursor for the next page.
                            mLastCommentId = result.getData().get(i).getId();
                        }
                        // With COMMENT_PAGE 5, a page of 5 rows keeps more visible and 3 rows
                        // hides it. A final page of exactly 5 still shows more, and the next tap
                        // returns 0 rows and hides it.
                        mMoreComments.setVisibility(count < COMMENT_PAGE ? View.GONE : View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    // A failed request leaves the list and the more button as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 发表评论，成功后刷新评论列表
     */
    private void comment(String content) {
        // Signs the request the same way params() does, but every value is a String, so the id is
        // converted.
        String time = DateUtil.getTempDate();
        Map<String, String> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", "" + mId);
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        maps.put("content", content);
        maps.put("from", "2");
        RetrofitHelper.getLminfolistAPI().commentside(maps)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        ToastHelper.showToastShort(result.getMessage());
                        // On success page one is reloaded, so the new comment appears and the
                        // paging cursor starts over.
                        if (result.getStatus() == 1) {
                            loadComments();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败，请稍后重试");
                    }
                });
    }

    /**
     * 点赞或收藏：已选中时取消(type 0)，否则添加(type 1)
     */
    private HashMap<String, Object> userParams(ImageView button) {
        HashMap<String, Object> maps = params();
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A selected button sends 0 (undo) and an unselected one sends 1 (add).
        maps.put("type", button.isSelected() ? 0 : 1);
        return maps;
    }

    /**
     * The button flips only when the server returns status 1, so the view follows the server; the
     * message is shown either way.
     */
    private void toggle(final ImageView button, Observable<BaseInfo> request) {
        request.compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        if (result.getStatus() == 1) {
                            button.setSelected(!button.isSelected());
                        }
                        ToastHelper.showToastShort(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("操作失败，请稍后重试");
                    }
                });
    }

    /**
     * Base request map: a timestamp from DateUtil, apitoken as the md5 of that timestamp followed
     * by the app token, and the item id. Each call builds a new map, so callers can add keys
     * without affecting other requests.
     */
    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", mId);
        return maps;
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
