/*
 * Builds the launch Intent for a media picker screen and reads back what it returns. of stores the
 * config, withIntent packs the config and any preselected media into an Intent for the given
 * screen class, and start launches it for a result. withIntent must run before start, because
 * start sends the Intent it built. The picker returns its list under EXTRA_RESULT, and getResult
 * unpacks it.
 */
package com.smart.photo.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * 媒体选择器入口：Boxing.of(config).withIntent(context, 选择界面).start(activity, requestCode)，
 * 在 onActivityResult 里用 getResult(data) 取选中的文件。
 */
public class Boxing {
    /**
     * Extra keys shared with the picker screen: it reads the first two and writes its result under
     * the third.
     */
    public static final String EXTRA_CONFIG = "com.smart.photo.boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.smart.photo.boxing.selected_media";
    public static final String EXTRA_RESULT = "com.smart.photo.boxing.result";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        this.mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    /**
     * selectedMedias 为已选中的文件，打开时显示为选中
     */
    public Boxing withIntent(Context context, Class<?> cls, ArrayList<BaseMedia> selectedMedias) {
        mIntent = new Intent(context, cls);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        if (selectedMedias != null) {
            // Copying into a fresh ArrayList keeps later changes to the caller's list out of this
            // extra.
            mIntent.putExtra(EXTRA_SELECTED_MEDIA, new ArrayList<>(selectedMedias));
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * 选择界面返回的文件，没有时为 null
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
