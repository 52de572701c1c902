/*
 * Shows the subjects of one category as a two-column grid under a header that features two of
 * them. finishCreateView builds the list, wraps the grid adapter in a header/footer adapter, sets
 * up pull-to-refresh and starts the first request, and each pull repeats loadData. loadData signs
 * a request, fetches the list off the main thread and, on status 1, replaces subjectList and sets
 * isNewList. finishLoadData runs after both success and error: it moves the first two subjects
 * into topSubjectList, fills the header and notifies the wrapping adapter. mIsRefreshing is set by
 * the refresh listener and cleared in finishLoadData, and while it is set the touch listener
 * swallows touches on the list.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.TypeSubjectAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeSubjectListFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set to true once finishCreateView has built the views and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; the touch listener returns it, so the
     * list consumes no touches meanwhile.
     */
    private boolean mIsRefreshing = false;
    private TextView boss_name;
    private TextView boss_name2;
    private TextView boss_position;
    private TextView boss_position2;
    /**
     * This is the adapter the RecyclerView actually uses, with mGirdadapter inside it and the
     * header in front of the grid items.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private ImageView boss_faceimg, boss_faceimg2;

    private TypeSubjectAdapter mGirdadapter;
    /**
     * Handed to mGirdadapter when it is built and afterwards only cleared and refilled in place,
     * never reassigned.
     */
    private List<SubjectContent.Subject> subjectList = new ArrayList<SubjectContent.Subject>();
    /**
     * Holds either zero or two subjects, because it is cleared only for a new list and filled only
     * in pairs.
     */
    private List<SubjectContent.Subject> topSubjectList = new ArrayList<SubjectContent.Subject>();
    private View centerView = null;
    /**
     * Category id sent as "cid" with every request; newInstance sets it before the view exists.
     */
    private int cid = 0;
    // 新取回的列表才分出头部两项
    private boolean isNewList = false;
    private boolean islazyload = true;

    /**
     * Configures the new fragment through setters; setMulti is not defined in this class and comes
     * from RxLazyFragment.
     */
    public static TypeSubjectListFragment newInstance(int cid, boolean islazyload) {
        TypeSubjectListFragment fragment = new TypeSubjectListFragment();
        fragment.setMulti(false);
        fragment.setCid(cid);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_type_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    // Blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mGirdadapter = new TypeSubjectAdapter(mRecyclerView, subjectList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The position is an index into subjectList, which no longer holds the two header
                // subjects after finishLoadData.
                NewsUtil.GoTypeinforActivity(getContext(), subjectList.get(position).getId(), "TypeSubjectInfoFragment", subjectList.get(position).getTitle(), 0);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    private void createHeadView() {
        // Inflated against the RecyclerView for its layout params but not attached; the wrapping
        // adapter shows it as a header.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.people_top, mRecyclerView, false);
        boss_faceimg = centerView.findViewById(R.id.boss_faceimg);
        boss_faceimg2 = centerView.findViewById(R.id.boss_faceimg2);
        boss_name = centerView.findViewById(R.id.boss_name);
        boss_position = centerView.findViewById(R.id.boss_position);
        boss_name2 = centerView.findViewById(R.id.boss_name2);
        boss_position2 = centerView.findViewById(R.id.boss_position2);
        boss_faceimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both header images check for two entries, because topSubjectList is empty until a
                // load returns at least two subjects.
                if (topSubjectList != null && topSubjectList.size() >= 2) {
                    NewsUtil.GoTypeinforActivity(getContext(), topSubjectList.get(0).getId(), "TypeSubjectInfoFragment", topSubjectList.get(0).getTitle(), 0);
                }
            }
        });
        boss_faceimg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topSubjectList != null && topSubjectList.size() >= 2) {
                    NewsUtil.GoTypeinforActivity(getContext(), topSubjectList.get(1).getId(), "TypeSubjectInfoFragment", topSubjectList.get(1).getTitle(), 0);
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked for the whole reload.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<String, Object>();
        // The token is the md5 of the time string followed by the app's api token, and the same
        // tempDate is sent as "time", so both values must come from this one call.
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("cid", cid);

        RetrofitHelper.getLminfolistAPI()
                .getspeciallist(map)
                .compose(this.<SubjectContent>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectContent>() {
                    @Override
                    public void accept(SubjectContent subject) throws Exception {
                        // The list is replaced only when the status is 1. Any other status, or a
                        // null response, leaves subjectList and the header as they were.
                        if (subject != null) {
                            if (subject.getStatus() == 1) {
                                isNewList = true;
                                // Both branches clear the list: status 1 with null data leaves the
                                // grid empty and, because isNewList is set, finishLoadData also
                                // empties topSubjectList.
                                if (subject.getData() != null) {
                                    subjectList.clear();
                                    if (subject.getData() != null)
                                        subjectList.addAll(subject.getData());
                                } else {
                                    subjectList.clear();
                                }
                            }
                        }

                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error isNewList stays false, so finishLoadData keeps both lists and
                        // redraws the previous header.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected final void loadMoreData() {
    }

    @Override
    protected final void showProgressBar() {
        // mProgress is null after the view binding is cleared, so a late callback skips it.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected final void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void finishLoadData() {
        // Same null guard as in the progress methods, for a load that finishes after the views
        // were unbound.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // The first two subjects are shown in the header, the rest in the grid
        if (isNewList) topSubjectList.clear();
        // Moves the first two subjects out of subjectList into the header, so the grid never shows
        // them twice. With 5 subjects, the header gets 2 and the grid keeps 3. With fewer than 2,
        // nothing moves and the header is left as it was.
        if (isNewList && subjectList.size() >= 2) {
            topSubjectList.add(subjectList.get(0));
            topSubjectList.add(subjectList.get(1));
            // Removing index 0 twice drops the first two subjects: after the first removal the old
            // second item has moved to index 0. With [A, B, C], the header gets A and B and the
            // grid keeps [C].
            subjectList.remove(0);
            subjectList.remove(0);
        }
        // Reset so a later error, or a response whose status is not 1, does not clear the header.
        isNewList = false;
        // Also true when no new list arrived, so the header is rebound from the previous pair on
        // every finish.
        if (topSubjectList.size() == 2) {
            boss_name.setText(topSubjectList.get(0).getTitle());
            boss_name2.setText(topSubjectList.get(1).getTitle());
            boss_position.setText(topSubjectList.get(0).getDes());
            boss_position2.setText(topSubjectList.get(1).getDes());
            // An image is loaded only for a non-empty URL, cached on disk and shown without
            // animation.
            if (topSubjectList.get(0).getImg() != null && topSubjectList.get(0).getImg().length() > 0) {
                GlideApp.with(getContext()).load(topSubjectList.get(0).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut375_667).dontAnimate().into(boss_faceimg);
            } else {
                // Drops the image of an earlier subject and uses the placeholder as a background
                // when the subject has no image URL.
                GlideApp.with(getContext()).clear(boss_faceimg);
                boss_faceimg.setBackgroundResource(R.mipmap.defaut375_667);
            }
            if (topSubjectList.get(1).getImg() != null && topSubjectList.get(1).getImg().length() > 0) {
                GlideApp.with(getContext()).load(topSubjectList.get(1).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut375_667).dontAnimate().into(boss_faceimg2);
            } else {
                GlideApp.with(getContext()).clear(boss_faceimg2);
                boss_faceimg2.setBackgroundResource(R.mipmap.defaut375_667);
            }
        }
        // Notifies the wrapping adapter, not mGirdadapter, so header and grid positions are
        // rebound together; every load, also one with fewer than two subjects, ends the refresh.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the adapter was notified, so touches resume only on the updated
        // list.
        mIsRefreshing = false;

    }

    @Override
    protected void finishLoadMoreData() {
        // Nothing here sets mIsRefreshing back, unlike finishLoadData.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

}
