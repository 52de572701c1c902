/*
 * Shows the profile screen. When a user is logged in, the avatar is loaded with Glide and cut to a
 * circle. The profile rows come from the persional_list string array through PersionalListAdapter.
 * Only a tap on the logout row does anything: logout overwrites the saved user record, clears the
 * application's current user, shows a toast and closes the screen.
 */
package com.smart.maerkang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.PersionalListAdapter;
import com.smart.maerkang.app.MyApplication;

import java.util.Arrays;

/**
 * 个人资料: 头像和当前用户的各项资料, 最后一行退出登录
 */
public class PersionalActivity extends RxBaseActivity {

    /*
     * 退出登录所在的行
     */
    private static final int LOGOUT_POSITION = 6;

    @BindView(R.id.back)
    View back;
    @BindView(R.id.persional_head)
    ImageView headImage;
    @BindView(R.id.persional_list)
    ListView mListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persional;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no current user the image request is skipped entirely.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            GlideApp.with(this)
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this))
                    .into(headImage);
        }
        mListView.setAdapter(new PersionalListAdapter(this,
                Arrays.asList(getResources().getStringArray(R.array.persional_list)), R.layout.persional_list_item));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on every other row are ignored here.
                if (position == LOGOUT_POSITION) {
                    logout();
                }
            }
        });
    }

    /**
     * 清除当前用户和保存的sid(不再自动登录), 记住的用户名密码保留
     */
    private void logout() {
        // The saved record is read as an array; entries 0, 1 and 3 are written back unchanged,
        // while entries 2 and 4 are replaced with empty strings.
        String[] user = PreferencesHelper.getInstance().getUser();
        PreferencesHelper.getInstance().saveUser(user[0], user[1], "", user[3], "");
        // The in-memory user is cleared after the saved record, so screens that check
        // getCurrentUser() then see no one logged in.
        MyApplication.getInstance().setCurrentUser(null);
        ToastHelper.showToastShort("已退出登录");
        finish();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
