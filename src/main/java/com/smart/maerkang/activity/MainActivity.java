/*
 * Runs the app's home screen: a bottom tab bar swaps fragments inside one container, and a top
 * search box, when focused, shrinks and opens a panel of fixed suggestions, hot keywords and
 * recent searches. Any chosen search term is run in the search fragment at index 5 and saved to
 * history through PreferencesHelper. initViews wires everything at startup: auto-login, update
 * check, fragments, tabs, push setup, network loads, list adapters and a broadcast receiver that
 * switches tabs. curIndex keeps the last real tab so that leaving search can restore it. Focus on
 * the search box drives the reduce/expand layout swap.
 */
package com.smart.maerkang.activity;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AllUrl;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.PushNews;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TXTManager;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.ContentAdapter1;
import com.smart.maerkang.adapter.section.ContentAdapter2;
import com.smart.maerkang.adapter.section.OnItemClickListener;
import com.smart.maerkang.adapter.section.OnItemDeleteListener;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.smart.maerkang.fragment.BianMingFragment;
import com.smart.maerkang.fragment.ColFragment;
import com.smart.maerkang.fragment.MyFragment;
import com.smart.maerkang.fragment.NewslistFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {

    //fragemnt的切换
    @BindView(R.id.main_fl)
    FrameLayout main_fl;
    /**
     * Bottom tab bar; its positions match the indexes of mFragments, and position 2 is hidden in
     * setRadioButtonId.
     */
    @BindView(R.id.main_bottom)
    CommonTabLayout mMainBottomRG;
    @BindView(R.id.main_left)
    ImageView main_left;
    @BindView(R.id.main_topimg)
    ImageView main_topimg;
    @BindView(R.id.home_topview)
    View home_topview;

    //自定义搜索
    @BindView(R.id.top_search_layout)
    AutoHintLayout top_search_layout;
    @BindView(R.id.mian_back)
    ImageView mian_back;
    @BindView(R.id.top_search)
    EditText top_search;
    @BindView(R.id.mian_search)
    TextView mian_search;
    @BindView(R.id.mian_sao)
    ImageView mian_sao;

    //推荐内容、历史记录
    @BindView(R.id.search_scrollview)
    NestedScrollView search_scrollview;
    @BindView(R.id.linear_recommendbar1)
    LinearLayout llRecommend1Bar;
    @BindView(R.id.rv_recommend_bar_1)
    RecyclerView recyclerViewRecommend1;

    //顶部搜索历史
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_finish)
    TextView tvHistoryDeleteFinish;
    @BindView(R.id.iv_delete)
    ImageView ivHistoryDelete;
    @BindView(R.id.rv_recommend_bar_2)
    RecyclerView recyclerViewRecommend2;
    @BindView(R.id.linear_recommendbar2)
    LinearLayout llRecommend2Bar;
    @BindView(R.id.rv_recommend_bar_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.linear_show_recommend)
    LinearLayout llShowRecommendBar;

    /**
     * Set through hideTopAndBottom/showTopAndBottom; while true, onKeyDown swallows the back key
     * entirely.
     */
    private boolean playerIsFullScreen = false;

    @BindView(R.id.tab_channel1)
    ImageView tab_channel1;

    private MyFragment mMyFragment;
    private ColFragment mMyColFragment;
    /**
     * Filled by createFragment in the fixed order home, 1, placeholder, service, my, search, so
     * every index passed to replaceFragment refers to this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;
    /**
     * Index of the last tab fragment shown, -1 before the first replaceFragment; never set to 5,
     * so it still names the tab to return to after a search.
     */
    private int curIndex = -1;

    private BroadcastReceiver mReceiver;
    private TransitionSet mSet;
    private ContentAdapter1 recommend1Adapter;
    private ContentAdapter1 recommend2Adapter;
    /**
     * Mirrors the search box focus; onKeyDown uses it to decide whether back should leave search
     * instead of counting toward exit.
     */
    boolean searchFocused = false;
    private List<String> recommend1ContentList = new ArrayList<>();
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * Entries of historyList in display order; items are always removed and inserted at the same
     * index in both lists so they stay in step.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * The list that is saved through PreferencesHelper; replaced by the saved list in initData.
     */
    private List<String> historyList = new ArrayList<>();
    private boolean isShowRecommend = true;
    /**
     * True while the history grid shows at most four items; onHistoryHideToggle flips it.
     */
    private boolean isHidePartialHistory = true;
    /**
     * While true, history taps only offer deletion and do not start a search.
     */
    private boolean isInHistoryDelete = false;
    private ContentAdapter2 historyAdapter;
    private PushNews mPushNews;

    private NewslistFragment searchFragment;
    @BindView(R.id.rl_bottom)
    View rl_bottom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        //首页头部的热搜关键字
        String time = DateUtil.getTempDate();
        Map<String,String> timemap = new HashMap<>();

        timemap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        timemap.put("time",time);

        // Hot keywords feed both the rolling hint in the search box and the hot grid. The result
        // is delivered on the main thread, so it runs only after initViews has returned and
        // intView has created recommend2Adapter.
        RetrofitHelper.getLminfolistAPI().gethotsearchlist(timemap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o!=null){
                            KeywordList keywordList = (KeywordList)o;
                            // Only a status of 1 with a non-null keyword list changes the UI; any
                            // other reply or an error leaves the hint and hot grid empty.
                            if (keywordList.getStatus()==1){
                                if (keywordList.getData()!=null){
                                    List<String> list = keywordList.getData().getKeywords();
                                    if (list!=null){
                                        top_search_layout.setTextList(list);
                                        recommend2ContentList.addAll(list);
                                        recommend2Adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        //分享、上传等地址
        String uploadTime = DateUtil.getTempDate();
        Map<String,String> uploadmap = new HashMap<>();
        uploadmap.put("apitoken", StringUtil.md5(uploadTime + MyApplication.getInstance().getApitoken()));
        uploadmap.put("time",uploadTime);

        // Fetches the share and upload addresses and stores them through SaveUrl when the status
        // is 1; errors are ignored.
        RetrofitHelper.getImgAPI().getotherinterface(uploadmap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o!=null){
                            AllUrl allUrl = (AllUrl)o;
                            if (allUrl.getStatus()==1){
                                SaveUrl(allUrl.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initLogin();

        startToUpdate();

        createFragment();

        setRadioButtonId();

        initPush();

        // 搜索框编辑监听
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    reduce();
                    searchFocused = hasFocus;
                }else {
                    expand();
                    searchFocused = hasFocus;
                }
            }
        });

        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of the compound drawables is the right-hand icon, which intView and
                // expand set and reduce removes, so this check only acts in the collapsed state.
                Drawable drawableClear = top_search.getCompoundDrawables()[2];
                if (drawableClear != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release right of width minus right padding minus icon width counts as a
                    // tap on the icon; with width 600, padding 20 and a 40-wide icon, any x above
                    // 540 clears the text.
                    if (motionEvent.getX() > (top_search.getWidth()
                            - top_search.getPaddingRight() - drawableClear.getIntrinsicWidth())) {
                        //点击叉
                        top_search.setText("");
                    }
                }
                // Returning false lets the EditText still take the touch, so it gains focus as
                // usual.
                return false;
            }
        });

        //搜索
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty box the hint currently rolling in the AutoHintLayout is searched;
                // only when that is also empty does the toast ask for input.
                if (TextUtils.isEmpty(top_search.getText().toString())){
                    //使用轮播框内容
                    if (!top_search_layout.getcurrenttitle().equals("")){
                        SetHistory(top_search_layout.getcurrenttitle());
                    }else {
                        ToastHelper.showToastShort("请输入搜索内容");
                    }
                }else {
                    SetHistory(top_search.getText().toString());
                }
            }
        });

        //返回键
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断显示情况，显示fragment时返回首页
                if (main_fl.getVisibility()== View.VISIBLE){
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                }else {
                    //取消搜索框焦点并收起键盘
                    top_search.clearFocus();
                    hideSoftKeybord();
                }
            }
        });

        //扫描二维码
        mian_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToSaomiao();
            }
        });

        loadData();
        initData();
        intView();

        //通过广播切换底部标签
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts with this action select tab 1, 2 or 3 from the send_int extra; any
                // other value is ignored.
                if(intent.getAction().equals("com.smatrt.maerkang.bc.homepage_turn_on")){
                    if (intent.getExtras().getInt("send_int")==3){
                        mMainBottomRG.setCurrentTab(3);
                    }else if (intent.getExtras().getInt("send_int")==1){
                        mMainBottomRG.setCurrentTab(1);
                    }else if (intent.getExtras().getInt("send_int")==2){
                        mMainBottomRG.setCurrentTab(2);
                    }

                }
            }
        };
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.smatrt.maerkang.bc.homepage_turn_on");
        registerReceiver(mReceiver, filter);

        //推送进来
        Bundle bundle = getIntent().getExtras();
        // A launch from a push carries a PushNews under send_object; nothing happens unless its
        // type, title and value are all non-null.
        if (bundle!=null){
            mPushNews = (PushNews)bundle.getSerializable("send_object");
            if (mPushNews!=null){
                if (mPushNews.getCtype()!=null&&mPushNews.getTitle()!=null&&mPushNews.getValue()!=null){
                    // Type "1" means the value is a news id whose details are fetched first; other
                    // types are opened from the PushNews itself after a 1000 ms delay.
                    if (mPushNews.getCtype().equals("1")){
                        //新闻推送,跳转到新闻详情接口
                        GetNewsInfo(mPushNews.getValue());
                    }else {
                        //其他就新开一页去跳转
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NewsUtil.showNewsContent(MainActivity.this, mPushNews);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    //扫码相关
    private void startToSaomiao() {
        Intent intent = new Intent(this, CaptureActivity.class);
        /*ZxingConfig是配置类
        * 这里开启提示音和震动
        * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 111);
    }

    public void hideTopAndBottom() {
        playerIsFullScreen = true;
    }

    public void showTopAndBottom() {
        playerIsFullScreen = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Priority: full-screen playback swallows back; then an open search panel is closed via
        // the back button; otherwise two presses within 2000 ms exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (playerIsFullScreen) {
                return true;
            }else{
                //点击了返回键
                //搜索页显示时先退出搜索，否则两次返回退出程序
                if (searchFocused&&search_scrollview.getVisibility()==View.VISIBLE){
                    mian_back.performClick();
                }else {
                    // With exitTime 0, a press at 10000 ms shows the toast and stores 10000; a
                    // second press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows
                    // the toast again.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                        return true;
                    } else {
                        // Records the stop in statistics, finishes all activities and then kills
                        // the process.
                        StatisticsMainInit.appStop();
                        removeALLActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    return true;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On Android M and later, asks PermissionChecker for the app's permissions and shows a toast
     * when any are denied; on earlier versions it always returns true.
     */
    private boolean CheckPermission() {
        boolean result = true;
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!mPermissionChecker.checkPermission()) {
                result = false;
            }
        }
        if (!result){
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 111 is passed on to the "my" fragment; request code 100 is the
        // overlay-permission screen, after which a long toast explains how to grant it if it is
        // still denied.
        if (resultCode == 111){
            //交给"我的"页面处理
            if (mMyFragment !=null){
                mMyFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }else {//检查悬浮窗权限
            if (requestCode == 100) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        ToastHelper.showToastLong("请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 --" + getResources().getString(R.string.app_name) + "-- 运行在其他应用的上层显示");
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Selecting the tab that is already current does nothing.
        if (curIndex != checkedId){
            replaceFragment(checkedId);
        }
    }

    private void setRadioButtonId() {
        // Builds one tab per title with its selected and unselected icons; the three arrays must
        // have the same length.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mMainBottomRG.setTabData(mTabEntities);
        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (curIndex != position){
                    replaceFragment(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the home tab at startup, which also sets curIndex to 0.
        replaceFragment(0);

        // Tab 2 has no icon or title, and replaceFragment rejects it.
        mMainBottomRG.getIconView(2).setVisibility(View.GONE);
        mMainBottomRG.getTitleView(2).setVisibility(View.GONE);
    }

    /**
     * Shows the fragment at index, hiding the one at curIndex, and sets header visibility for that
     * tab. Index 5 is the search results and does not update curIndex.
     */
    private void replaceFragment(int index) {
        if (index==2){
            // Index 2 only holds an empty placeholder fragment, so choosing it moves the bar back
            // to the current tab.
            mMainBottomRG.setCurrentTab(curIndex);
        }else {
            // Tab 4 hides both headers, tabs 1 and 3 show only the image header, and home shows
            // the search header.
            if (index==4){
                main_topimg.setVisibility(View.GONE);
                home_topview.setVisibility(View.GONE);
            }else if (index==1||index==3){
                home_topview.setVisibility(View.GONE);
                main_topimg.setVisibility(View.VISIBLE);
            }else if (index==0){
                //回到首页时切回第一个栏目
                if (mMyColFragment!=null){
                    if (mMyColFragment.mViewPager!=null){
                        if (mMyColFragment.mViewPager.getCurrentItem()!=0){
                            mMyColFragment.mViewPager.setCurrentItem(0,true);
                        }
                    }
                }
                main_topimg.setVisibility(View.GONE);
                home_topview.setVisibility(View.VISIBLE);
            }else {
                main_topimg.setVisibility(View.GONE);
                home_topview.setVisibility(View.VISIBLE);
            }
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added only the first time it is shown, after hiding the current one;
            // later visits use hide/show so each fragment keeps its state.
            if(!mFragments.get(index).isAdded()){
                try {
                    getSupportFragmentManager().beginTransaction();
                    if (curIndex != -1) {
                        beginTransaction.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(index));
                    } else {
                        beginTransaction.add(R.id.main_fl, mFragments.get(index));
                    }
                    beginTransaction.addToBackStack(null);
                } catch (Exception e) {
                    e.getMessage();
                }
            }else{
                // Reaching this branch with the same index happens when expand restores the tab
                // after a search, so the search fragment at 5 is hidden and the tab shown again.
                if (curIndex==index){
                    beginTransaction.hide(mFragments.get(5));
                    beginTransaction.show(mFragments.get(index));
                }else {
                    beginTransaction.hide(mFragments.get(curIndex));
                    beginTransaction.show(mFragments.get(index));
                }
            }
            beginTransaction.commit();
            // Not recording 5 keeps curIndex on the real tab, which expand later restores.
            if (index!=5){
                curIndex = index;
            }
        }
    }

    private void createFragment() {
        //首页：0,问政：1,占位：2,服务：3,我的：4,搜索：5
        mMyColFragment = ColFragment.newInstance(false);
        mFragments.add(mMyColFragment);
        mFragments.add(MyHelpFragment.newInstance(false));
        mFragments.add(new Fragment());
        mFragments.add(BianMingFragment.newInstance());
        mMyFragment = new MyFragment();
        mFragments.add(mMyFragment);

        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);
    }

    //搜索页各按钮点击
    public void onClick(View view) {
        // Click handler for the search panel views; each pair of ids shares one toggle.
        switch (view.getId()) {
            case R.id.iv_recommend_toggle:
            case R.id.linear_show_recommend: {
                onRecommendBarToggle();
                break;
            }
            case R.id.tv_history:
            case R.id.iv_arrow: {
                onHistoryHideToggle();
                break;
            }
            case R.id.tv_finish:
            case R.id.iv_delete: {
                onHistoryDeleteToggle();
                break;
            }
        }
    }

    //推荐关键字点击
    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Runs the tapped fixed suggestion through SetHistory, same as typing it.
            String title = recommend1ContentList.get(position);
            SetHistory(title);
        }
    };

    //热搜调用
    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            String title = recommend2ContentList.get(position);
            SetHistory(title);
        }
    };

    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //点击历史记录
            if (!isInHistoryDelete) {
                top_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                //移动一下位置，只需要在fragment内显示出来即可
                String title = historyContentList.get(position);
                // Removing at position and inserting at 0 moves the entry to the top; with [a, b,
                // c] and a tap on c the lists become [c, a, b].
                historyList.remove(position);
                historyList.add(0,title);
                historyContentList.remove(position);
                historyContentList.add(0,title);
                PreferencesHelper.getInstance().saveSearch(historyList);

                replaceFragment(5);
                if (main_fl.getVisibility()==View.GONE){
                    main_fl.setVisibility(View.VISIBLE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Removes the same position from both lists and saves historyList.
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            // Removes the same index from both lists so they stay aligned, then saves and shows
            // all remaining items.
            historyContentList.remove(position);
            historyList.remove(position);
            PreferencesHelper.getInstance().saveSearch(historyList);
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };

    // 进入搜索列表并设置历史记录
    private void SetHistory(String title){
        top_search.setText(title);
        searchFragment.seach(title);
        int position = -1;
        // Scans for an existing copy so a repeated search moves to the front instead of being
        // added twice.
        for (int i = 0;i<historyContentList.size();i++){
            if (historyContentList.get(i).equals(title)){
                position = i;
            }
        }
        //判断一下，有没有着重复
        if (position!=-1){
            historyList.remove(position);
            historyContentList.remove(position);
        }
        historyList.add(0,title);
        historyContentList.add(0,title);
        //数据只需要4条
        if (historyContentList.size()>4){
            historyContentList.remove(historyContentList.size()-1);
            historyList.remove(historyList.size()-1);
        }
        PreferencesHelper.getInstance().saveSearch(historyList);
        //通过fragment去搜搜，切换到F5，
        replaceFragment(5);
        if (main_fl.getVisibility()==View.GONE){
            main_fl.setVisibility(View.VISIBLE);
        }
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    //推荐内容折叠点击事件
    private void onRecommendBarToggle() {
        // One flag drives both grids and the "show" bar, so exactly one of the grids or the bar is
        // visible.
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    //展开历史隐藏显示事件
    private void onHistoryHideToggle() {
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {
            // In the collapsed state at most four items are shown; otherwise the whole list is
            // shown.
            int count = historyContentList.size() > 4 ? 4 : historyContentList.size();
            historyAdapter.setDisplayCount(count);
        } else {
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    //历史记录删除事件
    private void onHistoryDeleteToggle() {
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            // Entering delete mode first expands a collapsed list so every entry gets its delete
            // control.
            if (isHidePartialHistory) {
                onHistoryHideToggle();
            }
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        // The history title is disabled during delete mode so the list cannot be collapsed while
        // deleting.
        tvHistory.setClickable(!isInHistoryDelete);
        historyAdapter.notifyDataSetChanged();
    }

    //隐藏软键盘
    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token to close whichever input the window has open.
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    // 收缩
    private void reduce(){
        top_search_layout.stop();
        // 设置右外边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(DisplayUtil.dp2px(this,35), 0, DisplayUtil.dp2px(this,48), 0);
        top_search_layout.setLayoutParams(layoutParams);
        beginDelayedTransition(top_search_layout);
        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        mian_sao.setVisibility(View.GONE);
        main_left.setVisibility(View.GONE);
        // 设置左图标
        Drawable image = getResources().getDrawable(R.mipmap.main_topsearch);
        // Both header icons are drawn at reduced size: the search icon at 70% and, in expand, the
        // right icon at 80% of their intrinsic size.
        image.setBounds(0, 0, (int)(image.getIntrinsicWidth()*0.7), (int)(image.getIntrinsicHeight()*0.7));
        top_search.setCompoundDrawables(image,null,null,null);

        //显示历史记录
        search_scrollview.setVisibility(View.VISIBLE);
        //隐藏列表
        main_fl.setVisibility(View.GONE);
        //隐藏底部
        rl_bottom.setVisibility(View.GONE);
    }

    // 扩展
    private void expand(){
        top_search.setText("");
        top_search_layout.restart();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        int toCenter=DisplayUtil.dp2px(this,48);
        layoutParams.setMargins(DisplayUtil.dp2px(this,100), 0, toCenter, 0);
        top_search_layout.setLayoutParams(layoutParams);
        beginDelayedTransition(top_search_layout);
        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        mian_sao.setVisibility(View.VISIBLE);
        main_left.setVisibility(View.VISIBLE);
        //右图标
        Drawable right = getResources().getDrawable(R.mipmap.main_topright);
        right.setBounds(0, 0, (int)(right.getIntrinsicWidth()*0.8), (int)(right.getIntrinsicHeight()*0.8));
        Drawable image = getResources().getDrawable(R.mipmap.main_topsearch);
        image.setBounds(0, 0, (int)(image.getIntrinsicWidth()*0.7), (int)(image.getIntrinsicHeight()*0.7));
        top_search.setCompoundDrawables(image,null,right,null);

        //展开搜索框后，恢复当前页面
        replaceFragment(curIndex);

        //隐藏历史记录
        search_scrollview.setVisibility(View.GONE);
        //显示列表
        main_fl.setVisibility(View.VISIBLE);
        //显示底部
        rl_bottom.setVisibility(View.VISIBLE);
    }

    // 动画效果
    private void beginDelayedTransition(ViewGroup view) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(view, mSet);
    }

    /**
     * Builds the three grids (suggestions in three columns, hot keywords and history in two) with
     * light grey dividers and sets the header's starting icons and margins.
     */
    private void intView(){
        //UI优化
        // 设置分割线
        DividerItemDecoration firstItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        firstItemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration secondItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        secondItemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(layoutManager1);
        recyclerViewRecommend1.addItemDecoration(firstItemDecoration);
        recyclerViewRecommend1.addItemDecoration(secondItemDecoration);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);

        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(layoutManager2);
        recyclerViewRecommend2.addItemDecoration(firstItemDecoration);
        recyclerViewRecommend2.addItemDecoration(secondItemDecoration);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);

        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // History starts collapsed, showing min(size, 4) items, matching isHidePartialHistory
        // being true.
        int displayNum = historyContentList.size()>4?4:historyContentList.size();
        historyAdapter.setDisplayCount(displayNum);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(layoutManager3);
        recyclerViewHistory.addItemDecoration(firstItemDecoration);
        recyclerViewHistory.addItemDecoration(secondItemDecoration);
        recyclerViewHistory.setAdapter(historyAdapter);


        //顶部搜索栏优化
        Drawable right1 = getResources().getDrawable(R.mipmap.main_topright);
        right1.setBounds(0, 0, (int)(right1.getIntrinsicWidth()*0.8), (int)(right1.getIntrinsicHeight()*0.8));
        Drawable image1 = getResources().getDrawable(R.mipmap.main_topsearch);
        image1.setBounds(0, 0, (int)(image1.getIntrinsicWidth()*0.7), (int)(image1.getIntrinsicHeight()*0.7));
        top_search.setCompoundDrawables(image1,null,right1,null);

        // Same margins as expand, so the first layout matches the unfocused state.
        RelativeLayout.LayoutParams toNormal = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        int toCenter1=DisplayUtil.dp2px(this,48);
        toNormal.setMargins(DisplayUtil.dp2px(this,100), 0, toCenter1, 0);
        top_search_layout.setLayoutParams(toNormal);

        //爆料入口
        tab_channel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsUtil.GoTypeinforActivity(MainActivity.this, 0,"UGCBaoLiaoFragment", "爆料", 0);
            }
        });

    }

    //推荐内容
    private void initData() {
        //第一个
        recommend1ContentList.add("马尔康");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");

        //第三个历史
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0;i<historyList.size();i++){
            if (!historyList.get(i).equals("")){
                historyContentList.add(historyList.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(mReceiver);
    }

    private Handler mHandler = new Handler();

    private String[] mTitles = {"首页", "问政", "视听", "服务", "我的"};
    //未选择时候
    private int[] mIconUnselectIds = {
            R.mipmap.home_1, R.mipmap.home_2,
            R.mipmap.home_3, R.mipmap.home_4, R.mipmap.home_5};
    //选择时候
    private int[] mIconSelectIds = {
            R.mipmap.home_1_sel, R.mipmap.home_2_sel,
            R.mipmap.home_3_sel, R.mipmap.home_4_sel, R.mipmap.home_5_sel};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Stores the share, list and upload addresses returned by the server for later use.
     */
    private void SaveUrl(AllUrl.Urls data){
        PreferencesHelper.getInstance().setShare(data.getShare());
        PreferencesHelper.getInstance().setRmtlist(data.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(data.getRmtupload());
        PreferencesHelper.getInstance().setUpload(data.getUpload());
    }

    /**
     * Starts the push service with the API key and registers a custom notification layout under
     * builder id 1, which auto-cancels on tap, vibrates and plays a sound from the internal media
     * store.
     */
    private void initPush(){
        //百度推送
        String BPUSHAPICODE = "YOUR_BAIDU_PUSH_API_KEY";

        PushManager.startWork(this, 0,
                BPUSHAPICODE);

        //自定义推送
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                R.layout.notification_custom_builder,
                R.id.notification_icon,
                R.id.notification_title,
                R.id.notification_text);
        // 点击后自动取消
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        // 默认效果：震动
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        // 设置顶部状态栏小图标
        cBuilder.setStatusbarIcon(getApplicationInfo().icon);
        // Looks the small icon up by name at runtime, so a missing drawable yields id 0 rather
        // than a build error.
        int smallIconId = getResources().getIdentifier(
                "simple_notification_icon", "drawable", getPackageName());
        // 通知栏小图标
        cBuilder.setLayoutDrawable(smallIconId);
        // 音频提示
        cBuilder.setNotificationSound(Uri.withAppendedPath(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
        // 设置自定义natification的id
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    //自动登录
    private void initLogin() {

        String[] user = PreferencesHelper.getInstance().getUser();
        //自动登陆
        String time = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(user[4])){

            Map<String, String> pam = new HashMap<>();
            pam.put("sid", user[4]);
            pam.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            pam.put("time", time);

            RetrofitHelper.LoginAPI().user_lastlogintime(pam)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            BaseInfo mBaseInfo = (BaseInfo) o;
                            if (mBaseInfo.getStatus() == 1) {
                                //获取用户信息
                                GetUserInfo(user[4], user[1]);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    /**
     * Fetches the profile for sid and, on status 1 with ismobilerz equal to 1, attaches sid and
     * pwd and makes it the current user before recording the login with the mobile number.
     */
    private void GetUserInfo(final String sid, final String pwd) {
        String time = DateUtil.getTempDate();
        Map<String, String> pam = new HashMap<>();
        pam.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        pam.put("time", time);
        pam.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(pam)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        User mUser = (User) o;
                        if (mUser.getStatus() == 1) {
                            if (mUser.getData().getIsmobilerz() == 1) {
                                mUser.getData().setPwd(pwd);
                                mUser.getData().setSid(sid);
                                MyApplication.getInstance().setCurrentUser(mUser.getData());
                                //统计登录
                                StatisticsMainInit.appLogin("" + mUser.getData().getMobile());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Starts the update check; the choice callback does nothing.
     */
    private void startToUpdate() {
        new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int type) {
            }

        }).checkUpdateInfo();
    }

    /**
     * Shows a progress bar, fetches the news detail for nid, hides the bar on success or error,
     * and opens the detail screen when data is present.
     */
    private void GetNewsInfo(String nid) {
        showProgressBar();

        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", nid);

        RetrofitHelper.getLminfolistAPI().getnewsdetail(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressBar();
                        if (o != null) {
                            NewsDetailInfo info = (NewsDetailInfo) o;
                            if (info != null) {
                                if (info.getData() != null) {
                                    NewsUtil.GoNewInforActivity(MainActivity.this,info.getData());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Device id: the IMEI, otherwise the value cached in client.txt, otherwise a new random UUID
     * that is then written to the cache.
     */
    private String Getuuid() {
        String sDeviceId = TXTManager.getIMEI(this);

        if (sDeviceId == null || (sDeviceId.equals(""))) {
            //如果没获取到，就从缓存文件读取，仍没有则生成uuid并保存
            sDeviceId = TXTManager
                    .readFromFile(SmartContent.APP_CACHE_PATH + "/client.txt");
            if (sDeviceId == null || sDeviceId.length() <= 0) {

                sDeviceId = UUID.randomUUID().toString();

                TXTManager.writeToFile("client", sDeviceId);
            }
        }
        return sDeviceId;
    }

}
