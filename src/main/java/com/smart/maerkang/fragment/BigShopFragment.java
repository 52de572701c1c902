/*
 * Shows the subjects of one column in a two-column grid, with an optional carousel header of the
 * first three subjects. initRecyclerView builds the grid and the header once. loadData fetches the
 * subject list with signed parameters and refills both the grid list and bannerList, then calls
 * ColumnFragment's finishLoadData to rebuild the carousel and refresh the grid. A tap on a grid
 * cell or on a carousel page opens the subject the same way.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.SubjectGirdAdapter;
import com.smart.maerkang.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大商圈(三农精品)：栏目下的专题两列宫格，带轮播时轮播前三个，点击打开专题
 */
public class BigShopFragment extends ColumnFragment {

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<SubjectContent.Subject> subjectList = new ArrayList<>();

    public static BigShopFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new BigShopFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        //轮播头占整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a carousel, the header sits at position 0 and takes both spans; every other
                // cell takes one span, giving two cells per row.
                return hasbanner && position == 0 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        SubjectGirdAdapter adapter = new SubjectGirdAdapter(getActivity(), R.layout.shop_gv_item, subjectList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped subject in subjectList by the position the click listener
                // passes.
                openSubject(subjectList.get(position));
            }
        });
        mRecyclerView.setAdapter(adapter);
        if (hasbanner) {
            adapter.addHeaderView(createBannerView(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object dataObj) {
                    if (dataObj != null) {
                        openSubject((SubjectContent.Subject) dataObj);
                    }
                }
            }, new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object dataObj) {
                    NewsBannerItemView view = new NewsBannerItemView(getActivity(), R.layout.widget_banner_item);
                    // Carousel items are the Subject objects that loadData put into bannerList.
                    view.attachEntity_Subject((SubjectContent.Subject) dataObj);
                    return view;
                }
            }));
        }
    }

    private void openSubject(SubjectContent.Subject subject) {
        // Opens the subject page with its id and title; the string and the trailing 1 are passed
        // as given.
        NewsUtil.GoTypeinforActivity(getActivity(), subject.getId(), "SubjectFragment", subject.getTitle(), 1);
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = signedParams();
        params.put("cid", mLmID);
        RetrofitHelper.getLminfolistAPI().getspeciallist(params)
                .compose(this.<SubjectContent>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectContent>() {
                    @Override
                    public void accept(SubjectContent result) throws Exception {
                        // On any status other than 1, both lists keep their old contents, but
                        // finishLoadData still runs to stop the refresh and the spinner.
                        if (result.getStatus() == 1) {
                            subjectList.clear();
                            bannerList.clear();
                            if (result.getData() != null) {
                                subjectList.addAll(result.getData());
                                // Takes at most three subjects. With five, min(3, 5) = 3 gives the
                                // first three; with two, both. addAll copies the elements, so the
                                // carousel doesn't depend on the subList view afterwards.
                                bannerList.addAll(subjectList.subList(0, Math.min(3, subjectList.size())));
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error the fail state is shown, and loading is still finished so
                        // the indicators stop.
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }
}
