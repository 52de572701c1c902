/*
 * Holds a Toolbar and its ActionBar and sets text and click handlers on TextViews that the toolbar
 * layout must contain under the ids toolbar_back, toolbar_menu_title and toolbar_title.
 */
package com.smart.core.videocut;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.smart.maerkang.R;

public class ToolbarHelper {
    private Toolbar mToolbar;
    private ActionBar mActionBar;

    public ToolbarHelper(Toolbar toolbar, ActionBar actionBar) {
        mToolbar = toolbar;
        mActionBar = actionBar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 隐藏掉ActionBar左侧的箭头ActionBar.setDisplayHomeAsUpEnabled()
     */
    public void hideBackArrow() {
        // Hides only the ActionBar's own up arrow; the custom back text set by setBack is a
        // separate view.
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }

    /**
     * 设置Toolbar后退按钮的文字和点击事件
     *
     * @param text
     * @param onClickListener
     */
    public void setBack(String text, View.OnClickListener onClickListener) {
        // findViewById returns null if the toolbar layout has no view with this id, and setText
        // would then throw.
        TextView backTv = (TextView) mToolbar.findViewById(R.id.toolbar_back);
        backTv.setText(text);
        backTv.setOnClickListener(onClickListener);
    }

    /**
     * 设置Toolbar右侧按钮的文字和点击事件
     *
     * @param text
     * @param onClickListener
     */
    public void setMenuTitle(String text, View.OnClickListener onClickListener) {
        TextView rightTitle = (TextView) mToolbar.findViewById(R.id.toolbar_menu_title);
        rightTitle.setText(text);
        rightTitle.setOnClickListener(onClickListener);
    }

    /**
     * 设置Toolbar标题
     *
     * @param title
     */
    public void setTitle(String title) {
        TextView titleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }
}
