/*
 * Fills NewsDetailActivity's view fields and attaches click listeners to five views, and every
 * listener forwards to the activity's onViewClicked. Views that have listeners are also kept in
 * this binding's own fields, so unbind can remove the listeners after it clears the activity
 * fields. Lookups throw at construction time when an id is missing or a view has the wrong type.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.maerkang.R;

/**
 * Binds the article screen's views and routes its five click targets to onViewClicked.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * These five references exist only so unbind can remove the listeners. tv_comment, news_share
   * and fl_comment_icon have no field in the activity at all.
   */
  private View news_diggView;
  private View news_favView;
  private View tv_commentView;
  private View news_shareView;
  private View fl_comment_iconView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn.
    View view;
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // The description names both the field and the method, so the error for a missing news_digg id
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    // castView checks that the view already found is an ImageView before it is stored, so the
    // lookup is not repeated.
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    news_diggView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the first one, so a quick double tap on like reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five views call the same handler, which gets the clicked view so it can branch on
        // its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    news_favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click is bound here, because the activity has no field for tv_comment.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tv_commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    news_shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    fl_comment_iconView = view;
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
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.mFlContent = null;
    target.news_digg = null;
    target.news_fav = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the unbound activity.
    news_diggView.setOnClickListener(null);
    news_diggView = null;
    news_favView.setOnClickListener(null);
    news_favView = null;
    tv_commentView.setOnClickListener(null);
    tv_commentView = null;
    news_shareView.setOnClickListener(null);
    news_shareView = null;
    fl_comment_iconView.setOnClickListener(null);
    fl_comment_iconView = null;
  }
}
