/*
 * Shows a row of swipeable column tabs loaded from the server, each tab hosting a fragment picked
 * from the column's type and style. When lazyLoad lets a fetch through, loadData first asks for
 * the colour of unselected tab titles and stores it in mcolor, then, whether that succeeds or
 * fails, loadcoldata asks for the column list. That request ends in finishLoadData, which rebuilds
 * the pager only when columnList has entries. columnList is shared by reference with
 * HomeColPagerAdapter, which builds all its page fragments once, in its constructor. The flags
 * islazyload and isInit, together with the base class's isViewCreated and isVisible, decide
 * whether lazyLoad fetches, reuses the cached list or does nothing.
 */
package com.smart.maerkang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.TitleColor;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 栏目
 */
public class ColFragment extends RxLazyFragment {

    /**
     * Cleared and refilled in place by loadcoldata, and only when a response has status 1, so the
     * same list object is the one each adapter holds.
     */
    private List<ColInfoList.ColInfo> columnList = new ArrayList<>();
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line)
    public View colhome_line;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    /**
     * When true, lazyLoad fetches only once the view exists, the fragment is visible and no fetch
     * has started yet; when false, every lazyLoad call fetches.
     */
    private boolean islazyload = true;
    /**
     * Set once the first fetch has started; later passes through lazyLoad reuse columnList instead
     * of fetching again.
     */
    private boolean isInit = false;
    /**
     * Empty means no usable server colour has arrived yet, and unselected titles use text_dark.
     */
    private String mcolor = "";

    /**
     * Passing false makes every lazyLoad call fetch, whatever the visibility flags say.
     */
    public static ColFragment newInstance(boolean islazyload) {
        ColFragment fragment = new ColFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }


    /**
     * Narrows the tab indicator to a third of the measured title width at 17sp, e.g. a 90px title
     * gives a 30px indicator. Throws if position is outside columnList.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String title = columnList.get(position).getName();
        TextView textView = mSlidingTab.getTitleView(position);
        // The size is set before measuring so the paint measures the title at the size the tab
        // displays.
        textView.setTextSize(17.0f);
        float textWidth = textView.getPaint().measureText(title);//得到总体长度
        mSlidingTab.setIndicatorWidth(textWidth / 3); //控制导航条long
    }

    /**
     * Rebuilds the whole pager from columnList. Callers must make sure the list is non-empty,
     * because the first tab is measured straight away.
     */
    private void RefreshViewPager() {
        // A new adapter is made on every refresh, and its constructor creates one fragment per
        // column at once, under this fragment's child manager.
        HomeColPagerAdapter newsTitleAdapter = new HomeColPagerAdapter(getChildFragmentManager(), columnList);
        mViewPager.setAdapter(newsTitleAdapter);
        // A limit equal to the column count keeps every page alive, so switching tabs does not
        // rebuild pages; with 6 columns the limit is 6.
        mViewPager.setOffscreenPageLimit(columnList.size());
        // The tab layout is attached after the adapter is set so it takes its titles from
        // getPageTitle.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        // mcolor is only set to a server value that starts with "#" and parses as a colour.
        if (!mcolor.equals("")) {
            mSlidingTab.setTextUnselectColor(Color.parseColor(mcolor));
        } else {
            mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        }
        mSlidingTab.setTextsize(17);
        // Page 0 is shown first and no selection event fires for it, so its indicator is sized
        // here.
        MeasureTabLayoutTextWidth(0);
        // Resizes the indicator each time a page is selected, so its width follows that tab's
        // title.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Signs the request with the MD5 of the timestamp joined to the app's API token and sends the
     * same timestamp as "time"; on success or failure it ends in finishLoadData.
     */
    private void loadcoldata() {
        String newdate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(newdate + MyApplication.getInstance().getApitoken()));
        params.put("time", newdate);
        // The subscription is tied to the fragment's lifecycle, runs the request on the IO
        // scheduler and delivers results on the main thread, where the view updates in
        // finishLoadData must happen.
        RetrofitHelper.getIndexAPI().getcolList(params)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList colInfoList) throws Exception {
                        // A null response or a status other than 1 leaves columnList as it was, so
                        // the columns from an earlier load are shown again.
                        if (colInfoList != null && colInfoList.getStatus() == 1) {
                            if (colInfoList.getData() != null) {
                                columnList.clear();
                                if (colInfoList.getData() != null)
                                    columnList.addAll(colInfoList.getData());
                            } else {
                                columnList.clear();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络不流畅不处理
                        hideProgressBar();
                        // On a network error columnList keeps its old entries; if it has any, the
                        // pager is rebuilt from them, otherwise nothing is shown.
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion needs no work because both result paths already finish the load.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain view_pager, colhome_line and sliding_tabs, since all three are
        // bound as required views.
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The flag is set before lazyLoad so its gate can let the first fetch through when the
        // fragment is already visible.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        if (columnList != null && columnList.size() > 0) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    protected final void lazyLoad() {
        // Trace with islazyload true: view created, visible and not yet initialised leads to a
        // fetch; view created, visible and already initialised rebuilds the pager from the cached
        // list; any other combination does nothing.
        if ((islazyload) && (!isViewCreated || !isVisible || isInit)) {
            if (isViewCreated && isVisible && isInit) {
                finishLoadData();
            }
            return;
        } else {
            showProgressBar();
            loadData();
            // Clearing the flag stops a later lazyLoad on the same view from rebuilding again;
            // only a new view, through finishCreateView, leads to the cached rebuild.
            isViewCreated = false;
            isInit = true;
        }
    }

    @Override
    public void loadData() {
        // Uses the same token scheme as loadcoldata; the colour is fetched first so it is known
        // before the pager is built.
        String newdate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(newdate + MyApplication.getInstance().getApitoken()));
        params.put("time", newdate);
        RetrofitHelper.getIndexAPI().getapp_tit_picker(params)
                .compose(this.<TitleColor>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TitleColor>() {
                    @Override
                    public void accept(TitleColor titleColor) throws Exception {
                        if (titleColor != null && titleColor.getStatus() == 1) {
                            if (titleColor.getData() != null) {
                                // Only values beginning with "#" that parse as a colour are kept.
                                // Anything else leaves mcolor as before, and RefreshViewPager
                                // falls back to text_dark while it is empty.
                                if (titleColor.getData().getApp_tit_picker() != null && titleColor.getData().getApp_tit_picker().startsWith("#")) {
                                    try {
                                        Color.parseColor(titleColor.getData().getApp_tit_picker());
                                        mcolor = titleColor.getData().getApp_tit_picker();
                                    } catch (IllegalArgumentException ignored) {
                                    }
                                }
                            }
                        }
                        // Chaining the column request here means mcolor is already updated when
                        // RefreshViewPager runs.
                        loadcoldata();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed colour request still loads the columns, keeping whatever mcolor
                        // held before.
                        loadcoldata();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        // Read by lazyLoad, so a change takes effect on its next call.
        this.islazyload = islazyload;
    }


    /**
     * Page adapter that maps each column to a fragment once and hands out those instances; titles
     * and the page count come from the live list.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object as ColFragment's columnList, not a copy.
         */
        private List<ColInfoList.ColInfo> colList = null;
        /**
         * Position i holds the fragment made for colList entry i at the time the adapter was
         * built.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public HomeColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> list) {
            super(fm);
            this.colList = list;

            InitFragments();
        }

        /**
         * Most branches turn the column's content into a numeric id with parseInt; for example
         * type 2, style 3 with content "42" gives a SingleFragment for id 42 with the column's
         * banner flag. Types not matched below fall back to FragmentColNews.
         */
        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if (colList.get(i).getType() == 0) {/*首页*/
                        // Type 0 ignores the column's content.
                        fragments.add(HomePageFragment.newInstance());
                    } else if (colList.get(i).getType() == 1) {  /*wap*/
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                    } else if (colList.get(i).getType() == 2) {  /*视频自媒体*/
                        // For type 2 the style picks the page kind; any style outside 1 to 8 uses
                        // HomeFragment, which gets no banner flag.
                        if (colList.get(i).getStyle() == 1) {  /*政闻（新版点播）*/
                            fragments.add(ZhengWuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 2) {  /*乡情*/
                            fragments.add(XiangZhengFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 3) {   /*单视频*/
                            fragments.add(SingleFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 4) {   /*天府微评*/
                            fragments.add(TianFuFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 5) {  /*列表*/
                            fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 6) {  /*新闻秒（竖屏）*/
                            fragments.add(XWMFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 7) {  /*新闻秒（横屏）*/
                            fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 8) {  /*乡情二*/
                            fragments.add(XiangZhengTwoFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else {
                            fragments.add(HomeFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        }
                    } else if (colList.get(i).getType() == 3) {  /*活动*/
                        // For type 3, styles 100, 2 and 1 are matched; every other style falls
                        // back to FragmentColNews.
                        if (colList.get(i).getStyle() == 100) {  /*三农精品*/
                            fragments.add(BigShopFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 2) {  /*轮膺*/
                            fragments.add(LunYingFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 1) {  /*全部活动*/
                            fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        }
                    } else if (colList.get(i).getType() == 5) {  /*专题列表*/
                        fragments.add(SubjectListFragment.newInstance(true, colList.get(i).getHasbanner()));
                    } else if (colList.get(i).getType() == 6) {  /*分发接口含子类*/
                        // Type 6 compares content as text, so "05" matches none of "5", "6" or "7"
                        // and becomes a FragmentColNews for id 5.
                        if (colList.get(i).getContent().equals("5"))  /*爆料*/ {
                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        }else if (colList.get(i).getContent().equals("6"))  /*爆料视频*/ {
                            fragments.add(HostVideoFragment.newInstance());
                        } else if (colList.get(i).getContent().equals("7"))  /*直播栏目*/ {
                            fragments.add(LivelistFragment.newInstance());
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                        }
                    } else if (colList.get(i).getType() == 10) {  /*本地资讯*/
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    } else if (colList.get(i).getType() == 15) {  /*圈子*/
                        // Type 15 uses neither content nor style.
                        fragments.add(new FragmentCircle());
                    } else if (colList.get(i).getType() == 24) {  /*空间*/
                        // For type 24, style 1 opens the live-video page and any other style the
                        // circle page, both with the parsed content id.
                        if (colList.get(i).getStyle() == 1) {  /*直播间*/
                            fragments.add(LivingVideoFragment.newInstance(parseInt(colList.get(i).getContent())));
                        } else {
                            fragments.add(CircleFragment.newInstance(parseInt(colList.get(i).getContent())));
                        }
                    } else if (colList.get(i).getType() == 25) {  /*百人访谈*/
                        // For type 25, style 1 ignores content, style 2 passes content as a type
                        // id and other styles pass it to SubjectBossFragment.
                        if (colList.get(i).getStyle() == 1) {  /*民生*/
                            fragments.add(SubjectListFragment.newInstance(true, colList.get(i).getHasbanner()));
                        } else if (colList.get(i).getStyle() == 2) {  /*人物：content为类型cid*/
                            fragments.add(TypeSubjectListFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        } else {
                            fragments.add(SubjectBossFragment.newInstance(parseInt(colList.get(i).getContent()), true));
                        }
                    } else {
                        // Any type not handled above is shown as a news list for the parsed
                        // content id.
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()), true, colList.get(i).getHasbanner()));
                    }
                }
            }
        }

        /**
         * Reads the size of the shared columnList, so clearing that list in place changes the count
         * this adapter reports.
         */
        @Override
        public int getCount() {
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so the position must be below the number of fragments
            // made in the constructor.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read from the live list at each call.
            return colList != null ? colList.get(position).getName() : "";
        }

        /**
         * Returns -1 when the text is not a valid int, including null; "12" gives 12 and "abc"
         * gives -1.
         */
        public int parseInt(String str) {
            int id = -1;
            try {
                id = Integer.parseInt(str);
            } catch (NumberFormatException ignored) {
            }
            return id;
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no saved state for the pages when the adapter's state is saved
            // and restored.
            return null;
        }
    }
}
