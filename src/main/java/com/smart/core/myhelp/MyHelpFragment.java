/*
 * Lists public-affairs questions in one of three modes chosen at construction: all questions of a
 * selected class, the user's own questions, or the ones the user follows. finishCreateView builds
 * the list with a load-more footer, the pull-to-refresh handler, the horizontal class bar and the
 * ask button, then calls lazyLoad for the first fetch. Every list request is signed by params,
 * runs on the IO thread and updates mlist on the main thread, ending in finishLoadData or
 * finishLoadMoreData. Whether the footer is present in HeaderFooterViewAdapter serves as the flag
 * that more pages exist: a short page removes it and a full reload puts it back.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问政列表：按分类列出全部问政（可发布提问），或当前用户的提问、关注的问政；下拉刷新、上拉加载更多、关注。
 */
public class MyHelpFragment extends RxLazyFragment {
    /** 全部问政（按分类） */
    public static final int TYPE_ALL = 0;
    /** 我的提问 */
    public static final int TYPE_MINE = 1;
    /** 我关注的问政 */
    public static final int TYPE_FOLLOW = 2;

    @BindView(R.id.myhelp_bar)
    View mBar;
    @BindView(R.id.myhelp_class)
    RecyclerView mClassView;
    @BindView(R.id.myhelp_ask)
    TextView mAsk;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.myhelp_empty)
    TextView mEmpty;

    /**
     * 服务器每页的条数，不足一页即到底
     */
    private static final int PAGE_SIZE = 4;
    /**
     * When true, the first load waits until the fragment is visible to the user; when false, it
     * runs as soon as the view exists.
     */
    private boolean islazyload = true;
    private int type = TYPE_ALL;
    /**
     * Set by the first lazyLoad call that passes its guards, so later calls do not repeat the
     * first load.
     */
    private boolean isInit = false;
    /**
     * Class whose questions TYPE_ALL shows; it stays 0 until loadClasses selects the first class
     * or the user taps one.
     */
    private int classid = 0;
    /**
     * Backing list for MyHelpAdapter; it is cleared and appended in place, so the adapter keeps
     * reading the same object.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();
    private List<ProblemClassList.ProblemClass> mClassList = new ArrayList<>();
    private ChannelAdapter mChannelAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    /**
     * Footer row that shows a spinner during load-more. It is added once in initRecyclerView,
     * removed when a page comes back short, and re-added by finishLoadData.
     */
    private View loadMoreView;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;

    public static MyHelpFragment newInstance(boolean islazyload) {
        return newInstance(islazyload, TYPE_ALL);
    }

    /**
     * type selects the requests in loadData and loadMoreData; any value other than TYPE_MINE or
     * TYPE_FOLLOW takes the class-based requests.
     */
    public static MyHelpFragment newInstance(boolean islazyload, int type) {
        MyHelpFragment f = new MyHelpFragment();
        f.islazyload = islazyload;
        f.type = type;
        f.setMulti(true);
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myhelp;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // The class bar is visible only in TYPE_ALL, the one mode that filters by class.
        mBar.setVisibility(type == TYPE_ALL ? View.VISIBLE : View.GONE);
        mClassView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mChannelAdapter = new ChannelAdapter(mClassView, mClassList);
        mClassView.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Tapping a class switches classid, highlights that chip and reloads the list from
                // the first page of the new class.
                classid = mClassList.get(position).getId();
                mChannelAdapter.notifychange(position);
                showProgressBar();
                loadData();
            }
        });
        mAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking requires a logged-in user. In the dialog, type 1 opens image upload and
                // any other value opens video upload, and both are tagged "help" through
                // send_string.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能发布提问");
                    return;
                }
                new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                    @Override
                    public void ClickType(int type) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), type == 1 ? UploadImgActivity.class : UploadVodActivity.class);
                        intent.putExtra("send_string", "help");
                        startActivity(intent);
                    }
                }, true).show(getFragmentManager(), "upload");
            }
        });
        lazyLoad();
    }

    /**
     * 视图已建好且（需要懒加载时）可见，才加载第一次；全部问政先取分类，默认第一个分类
     */
    @Override
    protected void lazyLoad() {
        // Returns early when the view is not built yet, when the first load has already run, or
        // when lazy loading is on and the fragment is hidden; e.g. with islazyload true and the
        // page off-screen, nothing loads and isInit stays false.
        if (!isViewCreated || isInit || (islazyload && !isVisibleToUser)) {
            return;
        }
        isInit = true;
        showProgressBar();
        if (type == TYPE_ALL) {
            loadClasses();
        } else {
            loadData();
        }
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Item, follow, class-name and media taps all arrive through this listener; openDetail and
        // the class page index mlist by position, so adapter positions must match mlist.
        MyHelpAdapter adapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onItemClick(int position) {
                openDetail(position);
            }

            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info) {
                // Following needs a login; a tap while logged out only shows a toast.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare(info);
                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }

            @Override
            public void onClassNameClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClassHelpActivity.class);
                intent.putExtra("send_int", mlist.get(position).getClassid());
                startActivity(intent);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info, int pos) {
                // pos 为图片序号，负数是点了视频
                if (pos >= 0) {
                    // Opens the picture viewer at the tapped image's index within info's image
                    // list.
                    ScanPictureActivity.startActivity(getActivity(), info.getImgs(), pos);
                } else if (!StringUtil.isEmpty(info.getMediaurl())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("send_string", info.getMediaurl());
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("视频不存在");
                }
            }
        });
        // Plain row taps go to the same detail page as onItemClick above.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                openDetail(position);
            }
        });
        // The RecyclerView holds this wrapper, so later refreshes call notifyDataSetChanged on the
        // wrapper rather than on the inner adapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer stays hidden until loadMoreData starts a request; its visibility drives the
        // spinner, while its presence in the adapter marks whether more pages exist.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // onLoadMore only forwards to loadMoreData, which decides whether a request is allowed.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the scroll listener's counter before reloading from the first page.
                mLoadMoreOnScrollListener.resetCurrentCount();
                // If the class list never loaded, for example because the first fetch failed, a
                // refresh fetches the classes first, because TYPE_ALL questions need a classid.
                if (type == TYPE_ALL && mClassList.isEmpty()) {
                    loadClasses();
                } else {
                    loadData();
                }
            }
        });
    }

    private void openDetail(int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HelpInfoActivity.class);
        intent.putExtra("send_int", mlist.get(position).getId());
        startActivity(intent);
    }

    /**
     * 签名参数，登录时带 sid
     */
    private HashMap<String, Object> params() {
        // apitoken is the MD5 of the time string followed by the app's API token, and time is sent
        // along with it; sid is added only for a logged-in user, so anonymous users can still
        // browse.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return params;
    }

    private void loadClasses() {
        // Signs the request the same way as params, but with String values and never a sid.
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getMyHelpAPI().getclasslist(params)
                .compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList result) throws Exception {
                        // On success with at least one class, the first class becomes selected and
                        // its questions load. An empty or failed reply skips loading questions and
                        // only finishes, leaving mlist as it was.
                        if (result.getStatus() == 1 && result.getData() != null && !result.getData().isEmpty()) {
                            mClassList.clear();
                            mClassList.addAll(result.getData());
                            classid = mClassList.get(0).getId();
                            mChannelAdapter.notifychange(0);
                            loadData();
                        } else {
                            finishLoadData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = params();
        MyHelpService api = RetrofitHelper.getMyHelpAPI();
        Observable<ProblemList> request;
        // The request depends on the mode: TYPE_ALL adds classid, while the two user modes rely on
        // the sid from params.
        if (type == TYPE_MINE) {
            request = api.getuserhelplist(params);
        } else if (type == TYPE_FOLLOW) {
            request = api.gethelpfollows(params);
        } else {
            params.put("classid", classid);
            request = api.gethelpinfolist(params);
        }
        request.compose(this.<ProblemList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList result) throws Exception {
                        if (result.getStatus() == 1) {
                            // A successful reply replaces the list wholesale; a failed status
                            // keeps the old rows and only shows the message.
                            mlist.clear();
                            if (result.getData() != null) {
                                mlist.addAll(result.getData());
                            }
                        } else {
                            // Appending "" turns a null message into the text "null" rather than
                            // passing null to the toast.
                            ToastHelper.showToastShort(result.getMessage() + "");
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // 到底时去掉的加载更多，刷新后加回来
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The empty view follows mlist on every outcome, including failures that kept the old
        // rows.
        mEmpty.setVisibility(mlist.isEmpty() ? View.VISIBLE : View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * 从列表最后一条的 id 之后接着取
     */
    @Override
    protected void loadMoreData() {
        // Does nothing when the list is empty, since there is no last id to page from, or when the
        // footer is gone, meaning the last page has been reached.
        if (mlist.isEmpty() || mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = params();
        // The last row's id is the paging cursor: if the last shown question has id 37, the next
        // request sends id=37.
        params.put("id", mlist.get(mlist.size() - 1).getId());
        MyHelpService api = RetrofitHelper.getMyHelpAPI();
        Observable<ProblemList> request;
        // TYPE_MINE uses getuserhelplist for the first page and for later pages alike; only the id
        // parameter set above tells the two apart.
        if (type == TYPE_MINE) {
            request = api.getuserhelplist(params);
        } else if (type == TYPE_FOLLOW) {
            request = api.gethelpfollowsmore(params);
        } else {
            params.put("classid", classid);
            request = api.gethelpinfomore(params);
        }
        request.compose(this.<ProblemList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList result) throws Exception {
                        // A failed status appends nothing and keeps the footer, so a later scroll
                        // can retry.
                        if (result.getStatus() == 1) {
                            if (result.getData() != null) {
                                mlist.addAll(result.getData());
                            }
                            // A page shorter than PAGE_SIZE ends paging: 3 new rows remove the
                            // footer, while 4 keep it and the next scroll asks again, which may
                            // return an empty page that then removes it.
                            if (result.getData() == null || result.getData().size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error only hides the spinner; the footer stays, so paging can
                        // be retried.
                        finishLoadMoreData();
                    }
                });
    }

    @Override
    protected void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 已关注则取消（type 0），否则关注（type 1）；成功后改本地的关注状态和人数
     */
    private void StartCare(final ProblemList.ProblemInfo info) {
        HashMap<String, Object> params = params();
        params.put("id", info.getId());
        // Sends the opposite of the current state: isfollow 1 sends type 0 to unfollow, and any
        // other value sends 1 to follow.
        params.put("type", info.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo data) throws Exception {
                        if (data.getStatus() == 1) {
                            // Local state flips only after the server confirms, e.g. follows 10
                            // with isfollow 1 becomes 9 with isfollow 0.
                            if (info.getIsfollow() == 1) {
                                ToastHelper.showToastShort("已取消");
                                info.setIsfollow(0);
                                info.setFollows(info.getFollows() - 1);
                            } else {
                                ToastHelper.showToastShort("关注成功");
                                info.setIsfollow(1);
                                info.setFollows(info.getFollows() + 1);
                            }
                            mHeaderFooterViewAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToastShort(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                });
    }

    @Override
    protected void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        // Does nothing while mProgress is null, so it can be called when no view is bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
