/*
 * Shows either the user agreement or the privacy policy, chosen by the Integer argument "data": 1
 * selects the agreement and any other value the privacy policy. onCreateView sets a placeholder
 * title and starts a signed request for the matching text. On success, the server's title and HTML
 * content replace the placeholder; otherwise a toast shows the server's message or a network
 * error. The request is bound to the fragment lifecycle, so its callbacks stop when the fragment
 * goes away.
 */
package com.smart.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 协议对话框: 参数"data"为1时显示用户服务协议, 为0时显示隐私政策
 */
public class ProtocolDialog extends RxDialogFragment {

    private TextView mTitle;
    private TextView mContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the missing title bar
        // to take effect.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_protocol, container, false);
        mTitle = (TextView) view.findViewById(R.id.protocol_title);
        mContent = (TextView) view.findViewById(R.id.protocol_content);
        view.findViewById(R.id.protocol_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The argument must be present and be an Integer. With no arguments, or no "data" entry,
        // this throws a NullPointerException.
        loadData((Integer) getArguments().getSerializable("data"));
        return view;
    }

    private void loadData(int type) {
        // This title shows until the response arrives; types 0 and 2 both give the privacy title.
        mTitle.setText(type == 1 ? "用户服务协议" : "隐私政策");
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The same signature as the other requests: md5 of the time followed by the API token,
        // with the time sent alongside.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        Observable<Agreement> request = type == 1 ? RetrofitHelper.LoginAPI().getuseragreement(params)
                : RetrofitHelper.LoginAPI().getuserprivacy(params);
        // bindToLifecycle ends the stream at the matching lifecycle event, so the callbacks do not
        // touch views after they are gone.
        request.compose(this.<Agreement>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Agreement>() {
                    @Override
                    public void accept(Agreement agreement) throws Exception {
                        // Success needs status 1 and a non-null data object; any other status, or
                        // missing data, shows the server's message instead.
                        if (agreement.getStatus() == 1 && agreement.getData() != null) {
                            mTitle.setText(agreement.getData().getTitle());
                            mContent.setText(Html.fromHtml(agreement.getData().getContent()));
                        } else {
                            ToastHelper.showToastShort(agreement.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                    }
                }, new Action() {
                    // Completion needs no action, because the success callback has already filled
                    // the views.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
