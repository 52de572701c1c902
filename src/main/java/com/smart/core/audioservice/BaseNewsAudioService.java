/*
 * Connects the app to the shared radio service. When playback closes it reports the listening
 * length through the statistics SDK's tvPlay. When the service is cleared it empties the app's
 * radio list, resets the current radio, audio and day to -1, and drops the app's reference to the
 * service.
 */
package com.smart.core.audioservice;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.maerkang.app.MyApplication;

import general.smart.uicompotent.radioservice.NativeRadioService;

/**
 * 应用的广播播放服务：关闭时上报收听时长，未绑定时清空应用记下的播放列表和当前播放
 */
public class BaseNewsAudioService extends NativeRadioService {

    @Override
    public void closeRadioService(long starttime, int timelong, String Title, long AudioId) {
        // With no logged-in user the id sent is the empty string; the + "" turns a null mobile
        // into the text null.
        String mobile = MyApplication.getInstance().getCurrentUser() != null
                ? MyApplication.getInstance().getCurrentUser().getMobile() + "" : "";
        StatisticsMainInit.tvPlay(mobile, "" + AudioId, "" + Title, timelong);
    }

    @Override
    public void clearRadioServiceCache() {
        MyApplication app = MyApplication.getInstance();
        app.getRadioCache().clear();
        app.setCurRadio_id(-1);
        app.setCurAudio_id(-1);
        app.setCurDay(-1);
        MyApplication.setAudioService(null);
    }
}
