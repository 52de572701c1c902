/*
 * Extends the picture viewer so it loads one photo set from the server. startActivity puts the set
 * id into the intent. initViews reads the id after the parent's setup and calls loadData. loadData
 * signs and sends the request and, on a good reply, fills the scan_des caption and passes the
 * image list to showImages.
 */
package com.smart.maerkang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 图集：按图集新闻的id取图片(getphotodetail)，翻看图片，下方显示图集的标题和说明
 */
public class NewsScanPicActivity extends ScanPictureActivity {

    /**
     * Holds the photo-set id taken from send_int; it is 0 when the extra is missing.
     */
    private int mId;

    /**
     * Static entry point that packs the id under send_int, the key initViews reads back.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, NewsScanPicActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The parent's setup runs before mId is read and loadData starts, so the viewer is
        // prepared before any images arrive.
        super.initViews(savedInstanceState);
        mId = getIntent().getIntExtra("send_int", 0);
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        // The token is the MD5 of the timestamp joined to the app token, and the same time is sent
        // with it.
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", mId);
        RetrofitHelper.getImgAPI().getphotodetail(maps)
                .compose(this.<ScanPic>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScanPic>() {
                    @Override
                    public void accept(ScanPic result) throws Exception {
                        // Images are shown only when the status is 1 and both the data and its
                        // image list are present. Any other reply shows the server's message
                        // instead.
                        if (result.getStatus() == 1 && result.getData() != null && result.getData().getImgs() != null) {
                            TextView des = (TextView) findViewById(R.id.scan_des);
                            // A null description becomes an empty string. For example, title "A"
                            // with no description gives "A" followed by an empty second line.
                            des.setText(result.getData().getTitle() + "\n" + (result.getData().getDes() == null ? "" : result.getData().getDes()));
                            des.setVisibility(View.VISIBLE);
                            // Viewing starts at the first image, index 0.
                            showImages(result.getData().getImgs(), 0);
                        } else {
                            ToastHelper.showToastShort(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure only shows a toast; nothing is retried and no caption
                        // is set.
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                    }
                });
    }
}
