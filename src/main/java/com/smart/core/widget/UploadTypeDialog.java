/*
 * Asks the user what to publish: the image option reports type 1, the video option reports type 2,
 * and cancel only closes the dialog. When showImage is false, the image option is hidden and only
 * video and cancel remain. Every tap dismisses the dialog first, and the listener runs afterwards
 * only when it is not null.
 */
package com.smart.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.smart.maerkang.R;

/**
 * 选择发布类型：图文（1）或视频（2）；showImage 为 false 时只能发视频
 */
public class UploadTypeDialog extends DialogFragment implements View.OnClickListener {
    private ClickListener mListener;
    private boolean showImage;

    public UploadTypeDialog(ClickListener listener, boolean showImage) {
        this.mListener = listener;
        this.showImage = showImage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title bar must be turned off before content reaches the window, because
            // requestWindowFeature has to run before the content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_upload_type, container, false);
        View image = view.findViewById(R.id.upload_type_img);
        image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        image.setOnClickListener(this);
        view.findViewById(R.id.upload_type_vod).setOnClickListener(this);
        view.findViewById(R.id.upload_type_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the null check, so any tap closes the dialog even without a
        // listener. The cancel id matches neither branch below, so it sends no type.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.upload_type_img) {
            mListener.ClickType(1);
        } else if (v.getId() == R.id.upload_type_vod) {
            mListener.ClickType(2);
        }
    }

    public interface ClickListener {
        /**
         * type 1 图文，2 视频
         */
        void ClickType(int type);
    }
}
