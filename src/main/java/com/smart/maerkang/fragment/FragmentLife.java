/*
 * Life page for one category: an optional carousel, a paged grid of subcategories four to a page,
 * and an item list with load-more. initRecyclerView wraps ZhengwuAdapter in a
 * HeaderFooterViewAdapter, adds the carousel and the grid as headers and enables load-more.
 * loadData fills bannerList, girdlist and itemList from one response, and loadMoreData asks for
 * items after the last item's id. finishLoadData rebuilds the grid, hides it when empty, then runs
 * the base version.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.ZhengwuAdapter;
import com.smart.maerkang.banner.GirdBannerItemView;
import com.smart.maerkang.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生活：一个分类的轮播、下级分类宫格(每页四个，点击打开该分类)和条目列表(点击打开生活信息页)，
 * 滑到底加载更多
 */
public class FragmentLife extends ColumnFragment {

    /**
     * A more-response with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 8;

    /*
     * 条目以图片和名称显示，id为条目的id
     */
    private List<LmInforList.LmData> itemList = new ArrayList<>();
    /**
     * Each element is one grid page: a list of up to four subcategory entries.
     */
    private List<Object> girdlist = new ArrayList<>();
    private View centerView = null;
    private BannerGirdView centerbannerView = null;

    public static FragmentLife newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new FragmentLife(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps itemList itself, which is filled and cleared in place.
        ZhengwuAdapter adapter = new ZhengwuAdapter(mRecyclerView, itemList);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoLifeActivity(getActivity(), itemList.get(position).getId());
            }
        });
        HeaderFooterViewAdapter headerFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(headerFooterViewAdapter);
        if (hasbanner) {
            // The carousel header is added first, then the grid header.
            headerFooterViewAdapter.addHeaderView(createBannerView(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object dataObj) {
                    if (dataObj != null) {
                        NewsUtil.GoLifeActivity(getActivity(), ((LifeData.LifeBanner) dataObj).getId());
                    }
                }
            }, new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object dataObj) {
                    NewsBannerItemView view = new NewsBannerItemView(getActivity(), R.layout.widget_banner_item);
                    view.attachEntity_Life((LifeData.LifeBanner) dataObj);
                    return view;
                }
            }));
        }
        //下级分类，每页四个
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // The grid's height is a third of the screen width: a 1080-pixel-wide screen gives 360.
        centerbannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) / 3));
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            @SuppressWarnings("unchecked")
            public View oneItemCreate(Object dataObj) {
                GirdBannerItemView view = new GirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                // Each page object is one of the sub-lists built in loadData.
                view.attachEntity_Life((List<LifeData.LifeSidelist>) dataObj);
                return view;
            }
        });
        headerFooterViewAdapter.addHeaderView(centerView);
        // Load-more uses this wrapper and this layout manager, the ones the list shows.
        enableLoadMore(headerFooterViewAdapter, layoutManager);
    }

    @Override
    protected void finishLoadData() {
        // Before any load, girdlist is empty, so the grid header stays hidden.
        centerbannerView.build(girdlist);
        centerView.setVisibility(girdlist.isEmpty() ? View.GONE : View.VISIBLE);
        super.finishLoadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = signedParams();
        params.put("cid", mLmID);
        RetrofitHelper.getLminfolistAPI().getinfolistbycid(params)
                .compose(this.<LifeData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeData>() {
                    @Override
                    public void accept(LifeData result) throws Exception {
                        if (result.getStatus() == 1 && result.getData() != null) {
                            bannerList.clear();
                            if (result.getData().getBanner() != null) {
                                bannerList.addAll(result.getData().getBanner());
                            }
                            girdlist.clear();
                            List<LifeData.LifeSidelist> sidelist = result.getData().getSidelist();
                            // Steps by four: ten subcategories give slices from 0 to 4, 4 to 8 and
                            // 8 to 10, so pages of 4, 4 and 2. A null sidelist gives no pages.
                            for (int i = 0; sidelist != null && i < sidelist.size(); i += 4) {
                                // Each slice is copied into a new list, so a page doesn't depend
                                // on a subList view of the response.
                                girdlist.add(new ArrayList<>(sidelist.subList(i, Math.min(i + 4, sidelist.size()))));
                            }
                            // A full load replaces the items, whereas loadMoreData appends to
                            // them.
                            itemList.clear();
                            addItems(result.getData().getItems());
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
    protected void loadMoreData() {
        // With no items there is no last id to page from, so the load ends at once.
        if (itemList.size() == 0) {
            finishLoadMoreData();
            return;
        }
        HashMap<String, Object> params = signedParams();
        params.put("cid", mLmID);
        // The next page is asked for after the id of the last item shown.
        params.put("id", itemList.get(itemList.size() - 1).getId());
        RetrofitHelper.getLminfolistAPI().getinfolistmore(params)
                .compose(this.<LifeItems>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeItems>() {
                    @Override
                    public void accept(LifeItems result) throws Exception {
                        if (result.getStatus() == 1) {
                            addItems(result.getData());
                            // Null data counts as 0 items, which is below PAGE_SIZE and removes
                            // the footer.
                            pageLoaded(result.getData() == null ? 0 : result.getData().size(), PAGE_SIZE);
                        } else {
                            // A status other than 1 only hides the footer, so scrolling can try
                            // again.
                            finishLoadMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                });
    }

    /**
     * Copies each entry's id, name and image into a new LmData appended to itemList; a null list
     * adds nothing.
     */
    private void addItems(List<LifeData.LifeSidelist> items) {
        for (int i = 0; items != null && i < items.size(); i++) {
            LmInforList.LmData item = new LmInforList.LmData();
            item.setId(items.get(i).getId());
            item.setName(items.get(i).getName());
            item.setImg(items.get(i).getImg());
            itemList.add(item);
        }
    }
}
