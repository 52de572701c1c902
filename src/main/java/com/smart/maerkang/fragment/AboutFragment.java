/*
 * About screen that shows the app version and a line of two tappable agreement titles.
 * finishCreateView writes the version text and builds the link line. Each link opens a
 * ProtocolDialog with a "data" argument of 1 for the first title and 0 for the second. The load
 * callbacks are empty because this screen fetches nothing.
 */
package com.smart.maerkang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.ProtocolDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

public class AboutFragment  extends RxLazyFragment {

    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.serect)
    TextView serect;

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_about_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void finishCreateView(Bundle state) {

        // The version name comes from the application instance and is prefixed with V.
        info.setText("版本信息: V"+MyApplication.getInstance().getVersionName());

        inittv();
    }
    private void inittv(){

        SpannableString spannableString = new SpannableString("《用户服务协议》、《隐私政策》");                                 //设置一个Span
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //ForegroundColorSpan（）设置前景色

        // The string is 15 characters long: 《用户服务协议》 covers indexes 0 to 7, the separator 、 is at
        // 8, and 《隐私政策》 runs from 9 to 14. The end index 8 stops the first link just before the
        // separator, which stays coloured but cannot be clicked.
        spannableString.setSpan(new MyClickableSpan(), 0, 8,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan2(), 9, spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        serect.setMovementMethod(LinkMovementMethod.getInstance());
        serect.setText(spannableString);
    }

    class MyClickableSpan extends ClickableSpan {

        public MyClickableSpan(){}
        @Override
        public void onClick(View widget) {//显示协议对话框
            ProtocolDialog dialog=new ProtocolDialog();

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            dialog.setArguments(bundle);

            // Shown through the fragment's manager under a fixed tag.
            dialog.show(getFragmentManager(), "ProtocolDialog");

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, ClickableSpan does not apply its link colour or
            // underline, so the text keeps the ForegroundColorSpan colour and has no underline.
            ds.setUnderlineText(false);
        }

    }
    class MyClickableSpan2 extends ClickableSpan {

        public MyClickableSpan2(){}
        @Override
        public void onClick(View widget) {//显示协议对话框
            ProtocolDialog dialog=new ProtocolDialog();
            Bundle bundle = new Bundle();
            // Differs from the first span only in passing 0 as data.
            bundle.putSerializable("data", 0);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "ProtocolDialog");

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }
}
