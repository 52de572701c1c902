/*
 * Process-wide entry point for network calls. A lazily created singleton wraps a RetrofitNetServer
 * and forwards context setup, GET and POST requests to it unchanged. It also exposes that same
 * object as an INetAdapter when it implements that interface, and offers a static helper that
 * classifies the active connection.
 */
package com.example.sdk.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.sdk.http.bean.Params;
import com.example.sdk.http.retrofit.RetrofitNetServer;

public class NetUtils implements NetServer {
    private static NetUtils instance;
    private NetServer netServerImpl;
    private INetAdapter netAdapter;
    private NetUtils(NetServer impl){
        netServerImpl = impl;
        // If the implementation does not implement INetAdapter, netAdapter stays null and
        // getNetAdapter returns null.
        if(impl instanceof INetAdapter){
            netAdapter = (INetAdapter) impl;
        }
    }

    /**
     * 判断网络状态
     * @param context
     * @return -1=无网络或其他 1=wifi 2=移动网络 3=移动网络(cmnet)
     */
    public static int GetNetype(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                // Matches the access point name case-insensitively, so extra info "CMNET" gives 3
                // and any other or missing value gives 2. Network types other than mobile and
                // Wi-Fi keep -1.
                if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                    netType = 3;
                }
                else {
                    netType = 2;
                }
            }
            else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized NetUtils getInstance(){
        if(instance == null){
            instance = new NetUtils(new RetrofitNetServer());
        }
        return instance;
    }

    /**
     * 获取网络请求实现
     */
    public NetServer getNetServerImpl(){
        // Reads through the singleton, not through this receiver's own field.
        return getInstance().netServerImpl;
    }

    /**
     * 网络参数设置类
     */
    public static INetAdapter getNetAdapter(){
        return getInstance().netAdapter;
    }

    @Override
    public void setContext(Context context) {
        netServerImpl.setContext(context);
    }

    @Override
    public boolean hasSetContext() {
        return netServerImpl.hasSetContext();
    }

    @Override
    public <T> void get(String url, INetCallback<T> callback) {
        netServerImpl.get(url, callback);
    }

    @Override
    public <T> void post(String url, Params params, INetCallback<T> callback) {
        netServerImpl.post(url, params, callback);
    }
}
