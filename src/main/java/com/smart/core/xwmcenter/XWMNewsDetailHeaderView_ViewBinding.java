/*
 * Binds the view fields of XWMNewsDetailHeaderView to views found in a source view and sends
 * clicks on its five share icons to its onViewClicked. The constructor looks up each required view
 * by id and type. It keeps each share icon in its own field so unbind can detach its listener, and
 * gives each icon a DebouncingOnClickListener. unbind clears every bound field and listener, and
 * it can run only once.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class XWMNewsDetailHeaderView_ViewBinding implements Unbinder {
  private com.smart.core.xwmcenter.XWMNewsDetailHeaderView target;

  private View view2131296985;

  private View view2131296986;

  private View view2131296987;

  private View view2131296988;

  private View view2131296989;

  /**
   * With one argument, the target also serves as the source of the views, which matches
   * ButterKnife.bind(this, this) in initView.
   */
  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(com.smart.core.xwmcenter.XWMNewsDetailHeaderView target) {
    this(target, target);
  }

  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(final com.smart.core.xwmcenter.XWMNewsDetailHeaderView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The
    // description string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    // Share icons are first looked up as plain views, because each one serves both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    target.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    // The icon is also kept here, so unbind can remove its listener even after the target's field
    // has been cleared.
    view2131296985 = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so one tap
    // starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    target.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    target.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    target.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    target.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    com.smart.core.xwmcenter.XWMNewsDetailHeaderView target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.share_icon1 = null;
    target.share_icon2 = null;
    target.share_icon3 = null;
    target.share_icon4 = null;
    target.share_icon5 = null;

    // Removing the listeners stops the icons from calling onViewClicked on the released target.
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
  }
}
