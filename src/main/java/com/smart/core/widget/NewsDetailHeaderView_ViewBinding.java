/*
 * Connects NewsDetailHeaderView to its inflated layout. The constructor looks up each required
 * child by id and stores it in the target's matching field, and it gives the five share icons
 * debounced click listeners that forward to onViewClicked. unbind() reverses this by nulling the
 * target's fields and removing the listeners. It may be called only once.
 */
package com.smart.core.widget;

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

public class NewsDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means the bindings have already been
   * released.
   */
  private NewsDetailHeaderView target;

  /**
   * The share icon views are kept here so unbind() can detach their click listeners.
   */
  private View shareIcon1View;
  private View shareIcon2View;
  private View shareIcon3View;
  private View shareIcon4View;
  private View shareIcon5View;

  @UiThread
  public NewsDetailHeaderView_ViewBinding(NewsDetailHeaderView target) {
    // Uses the target as its own source, so lookups search the header's inflated children.
    this(target, target);
  }

  @UiThread
  public NewsDetailHeaderView_ViewBinding(final NewsDetailHeaderView target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is missing
    // or the view has the wrong type. A layout mismatch therefore fails at bind time rather than
    // later as a null field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    View view;
    // Share icons are found as plain views first, so the same reference can carry the click
    // listener and also be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    target.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    shareIcon1View = view;
    // The debouncing listener drops clicks that arrive while a previous click is still being
    // dispatched, so a rapid double tap triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    target.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    target.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    target.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    target.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailHeaderView target = this.target;
    // A second unbind() throws instead of doing nothing.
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

    // Removing the listeners means the views no longer refer to the target through the anonymous
    // listener objects.
    shareIcon1View.setOnClickListener(null);
    shareIcon1View = null;
    shareIcon2View.setOnClickListener(null);
    shareIcon2View = null;
    shareIcon3View.setOnClickListener(null);
    shareIcon3View = null;
    shareIcon4View.setOnClickListener(null);
    shareIcon4View = null;
    shareIcon5View.setOnClickListener(null);
    shareIcon5View = null;
  }
}
