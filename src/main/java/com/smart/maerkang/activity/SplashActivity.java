/*
 * Runs at launch. It plays a frame animation and initialises the statistics SDK with a device id,
 * IP and network type, then chains two requests. The first fetches the apitoken and stores it in
 * the application. Only on success does the second request, signed with the new token, fetch the
 * start images. If images arrive they rotate in the banner for SHOW_TIME before the main screen
 * opens; any failure or empty list goes straight there. startToMain is the single exit, and isGone
 * makes it open MainActivity once per instance.
 */
package com.smart.maerkang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.sdk.http.utils.NetUtils;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.GlideApp;
import com.smart.core.FrameAnimation.FrameAnimView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Apitoken;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TXTManager;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 启动页: 初始化统计, 取应用的apitoken, 显示启动图后进入首页
 */
public class SplashActivity extends RxBaseActivity {

    /*
     * 统计用的地区编号(马尔康市行政区划代码)
     */
    private static final String AREA_ID = "513201";
    /*
     * 启动图显示的时长(毫秒)
     */
    private static final int SHOW_TIME = 3000;
    /**
     * Drawables the background animation plays in turn, 300 ms each as set in initViews.
     */
    private static final int[] FRAMES = {R.drawable.splash_frame1, R.drawable.splash_frame2, R.drawable.splash_frame3};

    @BindView(R.id.splash_img)
    Banner splash_img;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.splash_bg)
    FrameAnimView splash_bg;

    private Handler mHandler = new Handler();
    /**
     * Set by the first startToMain call, so later calls from the timer or a failure handler return
     * without opening a second main screen.
     */
    private boolean isGone = false;

    /**
     * Posted by showImgs with a SHOW_TIME delay and removed again in onDestroy.
     */
    private Runnable goMain = new Runnable() {
        @Override
        public void run() {
            startToMain();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        splash_bg.setFrames(FRAMES, 300);
        splash_bg.start();
        // Statistics are initialised before the network requests start.
        initStatistics();
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    /**
     * 先取apitoken(此时应用的token为空, 签名即md5(time)), 取到后再取启动图
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        // Signed as the MD5 of the timestamp plus whatever apitoken the application holds at this
        // point.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.GetTokenAPI().getapitoken(params)
                .compose(this.<Apitoken>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Apitoken>() {
                    @Override
                    public void accept(Apitoken apitoken) throws Exception {
                        if (apitoken.getStatus() == 1 && apitoken.getData() != null) {
                            // The new token is stored before GetStartImgs runs, because that
                            // request signs with it.
                            MyApplication.getInstance().setApitoken(apitoken.getData().getApitoken());
                            GetStartImgs();
                        } else {
                            // A refused token request shows the server's message and still moves
                            // on to the main screen.
                            ToastHelper.showToastShort(apitoken.getMessage());
                            startToMain();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络连接失败，请检查网络");
                        // A network failure also moves on to the main screen after the toast.
                        startToMain();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * 有启动图时轮播显示SHOW_TIME后进入首页, 没有或出错时直接进入
     */
    private void GetStartImgs() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getImgAPI().getImgList(params)
                .compose(this.<StartImgList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartImgList>() {
                    @Override
                    public void accept(StartImgList startImgList) throws Exception {
                        // Collects each start image's address. A status other than 1 or null data
                        // leaves the list empty, which goes straight to the main screen.
                        List<String> imgs = new ArrayList<>();
                        if (startImgList.getStatus() == 1 && startImgList.getData() != null) {
                            for (StartImgList.StartImg img : startImgList.getData()) {
                                imgs.add(img.getImg());
                            }
                        }
                        if (imgs.isEmpty()) {
                            startToMain();
                        } else {
                            showImgs(imgs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed image request is not reported; launch simply continues.
                        startToMain();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void showImgs(List<String> imgs) {
        // The rotation is spread over SHOW_TIME. With 3 images each shows for 3000 / 3 = 1000 ms;
        // with 7, integer division gives 428 ms each. imgs is never empty here, because
        // GetStartImgs checks that first.
        splash_img.setImages(imgs).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideApp.with(context).load(path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut375_667)
                        .into(imageView);
            }
        }).setDelayTime(SHOW_TIME / imgs.size()).start();
        splash_img.setVisibility(View.VISIBLE);
        // The frame animation stops once the banner takes over.
        splash_bg.stop();
        // 遮罩盖住切换, 再淡出
        mask.setVisibility(View.VISIBLE);
        // The 500 ms fade ends well inside SHOW_TIME.
        mask.animate().alpha(0f).setDuration(500).start();
        // The main screen opens SHOW_TIME after the banner starts, unless the activity is
        // destroyed first.
        mHandler.postDelayed(goMain, SHOW_TIME);
    }

    private void startToMain() {
        if (isGone) {
            return;
        }
        isGone = true;
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    /**
     * 统计SDK初始化并记录启动
     */
    private void initStatistics() {
        // Network type is a number from NetUtils and is passed to the SDK as a string.
        StatisticsMainInit.initSDK(AREA_ID, Getuuid(), MyApplication.getInstance().getVersionName(),
                getIp(), String.valueOf(NetUtils.GetNetype(this)));
        StatisticsMainInit.appStart("android", getClass().getSimpleName());
    }

    /**
     * 设备号: 先取IMEI, 再读缓存的client.txt, 都没有时生成UUID并保存
     */
    private String Getuuid() {
        String sDeviceId = TXTManager.getIMEI(this);
        if (StringUtil.isEmpty(sDeviceId)) {
            sDeviceId = TXTManager.readFromFile(SmartContent.APP_CACHE_PATH + "/client.txt");
            if (StringUtil.isEmpty(sDeviceId)) {
                // A random UUID is made only when both the IMEI and the cached file give an empty
                // value.
                sDeviceId = UUID.randomUUID().toString();
                TXTManager.writeToFile("client", sDeviceId);
            }
        }
        return sDeviceId;
    }

    /**
     * 本机的IPv4地址, 优先非回环地址
     */
    private String getIp() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return ip;
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address found. A loopback IPv4 address
                    // is only kept as a fallback, and a later one overwrites an earlier one; IPv6
                    // addresses are skipped. With only a loopback interface the result is its
                    // address, and with no IPv4 address at all it is an empty string.
                    if (address instanceof Inet4Address) {
                        if (!address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                        ip = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A socket error ends the scan and returns whatever fallback was found, possibly an
            // empty string.
            e.printStackTrace(System.err);
        }
        return ip;
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the timer from opening the main screen after the activity is
        // gone; the animation is stopped as well.
        mHandler.removeCallbacks(goMain);
        splash_bg.stop();
        super.onDestroy();
    }
}
