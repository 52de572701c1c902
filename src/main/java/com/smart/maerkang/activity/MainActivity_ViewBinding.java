/*
 * Looks up each view of MainActivity's layout by resource id and stores it in the matching
 * activity field, then sets those fields back to null on unbind. The one-argument constructor
 * searches from the window's decor view and passes that view to the two-argument constructor,
 * which does every lookup. Each required lookup throws if the id is absent, and typed lookups also
 * throw if the view is of another class, so a layout mismatch fails while the binding is being
 * built. Each binding can be unbound once, because target is cleared on the first call.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.maerkang.R;

/**
 * Binds the home shell's views: content frame, bottom tabs, search bar and the search panel.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is set in the constructor and cleared in
   * unbind, and unbind uses null here to detect a repeated call.
   */
  private MainActivity target;

  /**
   * Because this searches the whole window, it must run after the activity's content view has been
   * set, or the required lookups find nothing and throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Typed lookup: the quoted string names the field in the error message, and the class argument
    // checks the view's type, so changing the widget in the layout fails here instead of at first
    // use.
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    target.main_left = Utils.findRequiredViewAsType(source, R.id.main_left, "field 'main_left'", ImageView.class);
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
    // This is an untyped lookup, so home_topview, like rl_bottom, is stored as a plain View and
    // any widget class is accepted for the id.
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    target.mian_sao = Utils.findRequiredViewAsType(source, R.id.mian_sao, "field 'mian_sao'", ImageView.class);
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.tab_channel1 = Utils.findRequiredViewAsType(source, R.id.tab_channel1, "field 'tab_channel1'", ImageView.class);
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The local copy is checked and target is then cleared, so a second unbind call fails instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This removes the activity's references to its views. Any field added to the constructor
    // needs a matching line here, or that reference stays behind after unbind.
    target.main_fl = null;
    target.mMainBottomRG = null;
    target.main_left = null;
    target.main_topimg = null;
    target.home_topview = null;
    target.top_search_layout = null;
    target.mian_back = null;
    target.top_search = null;
    target.mian_search = null;
    target.mian_sao = null;
    target.search_scrollview = null;
    target.llRecommend1Bar = null;
    target.recyclerViewRecommend1 = null;
    target.tvHistory = null;
    target.tvHistoryDeleteFinish = null;
    target.ivHistoryDelete = null;
    target.recyclerViewRecommend2 = null;
    target.llRecommend2Bar = null;
    target.recyclerViewHistory = null;
    target.llShowRecommendBar = null;
    target.tab_channel1 = null;
    target.rl_bottom = null;
  }
}
