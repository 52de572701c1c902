/*
 * Shows the help requests of one problem class as a paged list, with pull-to-refresh, load-more on
 * scroll and a follow toggle on each item. initViews reads the class id, builds the list and its
 * footer, then runs the first loadData. loadData replaces mlist with the first page, and
 * loadMoreData appends further pages keyed by the id of the last item. Each request ends in
 * finishLoadData or finishLoadMoreData, which refresh the wrapping header/footer adapter.
 * mIsRefreshing blocks touches on the list while a refresh runs.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.PlayVideoActivity;
import com.smart.maerkang.activity.ScanPictureActivity;
import com.smart.maerkang.activity.UploadImgActivity;
import com.smart.maerkang.activity.UploadVodActivity;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类求助信息列表
 */

public class ClassHelpActivity extends RxBaseActivity {

    /**
     * These view fields are filled by the view binding from the layout, and set back to null when
     * it unbinds.
     */
    @BindView(R.id.back)
    View back;
    /**
     * The title is looked up through a different package's R class than the other views.
     */
    @BindView(com.smart.photo.R.id.title)
    TextView titleview;
    @BindView(R.id.myhelp_upload)
    ImageView myhelp_upload;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is true, the touch listener
     * swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;
    /**
     * Expected page length for load-more: a page shorter than this ends paging, and the load-more
     * footer is removed.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Wraps mAdapter to add the load-more footer; change notifications go to this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list shared with mAdapter: loadData replaces its contents, loadMoreData appends to
     * it, and click handlers read item ids from it.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();
    /**
     * Class filter sent with every list request; it stays 0 when the intent has no send_int.
     */
    private int classid = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_help;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The starting intent must carry an extras bundle, otherwise getExtras() returns null
        // here.
        classid = getIntent().getExtras().getInt("send_int", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The recycler and its footer must exist before loadData, because finishLoadData reads
        // mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;

        // Publishing needs a logged-in user; otherwise only a toast appears. In the dialog, type 1
        // opens the image-text upload screen and type 2 the video one, both tagged with
        // send_string "help". Any other type does nothing.
        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            //type , 1:图文题 2：视频
                            if (type == 1) {
                                Intent intent = new Intent();
                                intent.setClass(ClassHelpActivity.this, UploadImgActivity.class);
                                intent.putExtra("send_string", "help");
                                startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent();
                                intent.setClass(ClassHelpActivity.this, UploadVodActivity.class);
                                intent.putExtra("send_string", "help");
                                startActivity(intent);
                            }

                        }
                    }, true).show(getSupportFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布提问");
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        // This listener's onItemClick and the adapter's own OnItemClickListener set below both
        // open the detail screen with the clicked item's id.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onClassNameClick(int id) {

            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info, int pos) {
                // A non-negative pos is the index of the tapped image, and the picture viewer
                // opens at it. A negative pos means the video area, which plays only when the item
                // has a media URL.
                if (pos >= 0) {
                    ScanPictureActivity.startActivity(ClassHelpActivity.this, info.getImgs(), pos);
                } else {
                    if (!StringUtil.isEmpty(info.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(ClassHelpActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", info.getMediaurl());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            }

            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info) {
                // Following requires a logged-in user, because StartCare reads the session id
                // without checking for one.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare(holder, info);
                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(ClassHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(ClassHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(pos).getId());
                startActivity(intent);
            }
        });
        // Order matters: createLoadMoreView adds its footer to mHeaderFooterViewAdapter, which is
        // created just above.
        createLoadMoreView();
        SetRecycleNoScroll();
        // At the end of the list this requests the next page and shows the footer spinner;
        // loadMoreData itself does nothing while mlist is empty.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list ignores taps and scrolls while a refresh
        // is running.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }


    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so that touches stay blocked until finishLoadData
                // clears it. The scroll listener's counter is reset along with the reload.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishLoadData() {
        // This runs on success and on error alike, so the spinner, the progress bar and the touch
        // block end either way.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the load-more footer when no footer is attached, for example after loadMoreData
        // removed it at the last page, so paging can work again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void loadData() {
        // Each request is signed: apitoken is the MD5 of the current time string followed by the
        // app's API token, and the same time string is sent as time.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("classid", classid);
        // sid is sent only for a logged-in user; anonymous requests leave it out.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The subscription is tied to the activity lifecycle; the call runs on the io scheduler
        // and results arrive on the main thread.
        RetrofitHelper.getMyHelpAPI()
                .gethelpinfolist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ProblemList result = (ProblemList) o;
                            // mlist is replaced only when the status is 1 and data is non-null.
                            // Any other response keeps the old rows but still ends the refresh.
                            if (result != null && result.getStatus() == 1 && result.getData() != null) {
                                mlist.clear();
                                mlist.addAll(result.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also ends the refresh, so the spinner stops.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected final void loadMoreData() {
        // Paging is keyed by the last loaded item's id, so nothing is requested while the list is
        // empty.
        if (mlist.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("classid", classid);
            // The last row's id is the paging cursor: with rows ending at id 57, the request sends
            // id 57.
            params.put("id", mlist.get(mlist.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getMyHelpAPI()
                    .gethelpinfomore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                ProblemList result = (ProblemList) o;
                                // On status 1, null data or a page with fewer than PAGE_SIZE items
                                // marks the end. A page of 3 hides and removes the footer, while a
                                // full page of 4 keeps it so that scrolling can load again. Any
                                // rows received are appended either way.
                                if (result.getStatus() == 1) {
                                    if (result.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (result.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(result.getData());
                                    }
                                }
                            }
                            // Every non-null response reaches this, whatever its status, so
                            // appended rows are shown and the footer is hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and finishLoadMoreData is not called;
                            // only the footer and the progress bar are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and the progress bar again after the
                            // success path has run.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Toggles the follow state of one item and updates its row in place, without rebinding it. The
     * caller must make sure a user is logged in, since the session id is read directly.
     */
    private void StartCare(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final ProblemList.ProblemInfo info) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", info.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 unfollows an item whose isfollow is 1; any other isfollow value sends 1 to follow
        // it.
        params.put("type", info.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI()
                .followhelp(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo data = (BaseInfo) o;
                            // Local state changes only on status 1; any other status shows the
                            // server's message. For example, an item with 5 followers and isfollow
                            // 1 becomes isfollow 0 with 4 followers, and its row shows the count
                            // again.
                            if (data.getStatus() == 1) {
                                if (info.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsfollow(0);
                                    info.setFollows(info.getFollows() - 1);
                                    // The row is updated according to its holder type, image-text
                                    // or video; any other holder type keeps its old look until it
                                    // is rebound.
                                    if (viewHolder instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder viewHolder1 = (MyHelpAdapter.MyHelpItemViewHolder) viewHolder;
                                        viewHolder1.myhelp_follows.setText(info.getFollows() + "人关注");
                                        viewHolder1.myhelp_follows.setBackground(null);
                                        viewHolder1.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                                        viewHolder1.myhelp_follow.setVisibility(View.VISIBLE);
                                        viewHolder1.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    } else if (viewHolder instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        MyHelpAdapter.MyHelpVodViewHolder viewHolder1 = (MyHelpAdapter.MyHelpVodViewHolder) viewHolder;
                                        viewHolder1.followsText.setText(info.getFollows() + "人关注");
                                        viewHolder1.followsText.setBackground(null);
                                        viewHolder1.followImage.setBackgroundResource(R.drawable.myhelp_follow);
                                        viewHolder1.followImage.setVisibility(View.VISIBLE);
                                        viewHolder1.followsText.setTextColor(Color.parseColor("#b0b0b0"));
                                    }
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    // Following sets isfollow to 1 and adds one follower, and the
                                    // row shows the followed label instead of the count.
                                    info.setIsfollow(1);
                                    info.setFollows(info.getFollows() + 1);
                                    if (viewHolder instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder viewHolder1 = (MyHelpAdapter.MyHelpItemViewHolder) viewHolder;
                                        viewHolder1.myhelp_follows.setText("已关注");
                                        viewHolder1.myhelp_follow.setVisibility(View.GONE);
                                        viewHolder1.myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
                                        viewHolder1.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    } else if (viewHolder instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        MyHelpAdapter.MyHelpVodViewHolder viewHolder1 = (MyHelpAdapter.MyHelpVodViewHolder) viewHolder;
                                        viewHolder1.followsText.setText("已关注");
                                        viewHolder1.followImage.setVisibility(View.GONE);
                                        viewHolder1.followsText.setBackground(getResources().getDrawable(R.drawable.border_care));
                                        viewHolder1.followsText.setTextColor(getResources().getColor(R.color.red));
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(data.getMessage());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure leaves the item's follow state and its row unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void createLoadMoreView() {
        // The footer is added once here and starts hidden; onLoadMore shows it, and the load
        // callbacks hide it.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

}
