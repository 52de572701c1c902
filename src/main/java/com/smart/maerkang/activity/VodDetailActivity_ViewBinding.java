/*
 * Binds the video detail screen's player, comment list and toolbar icons into the activity and
 * hooks a click handler onto five views, each passing the clicked view on so the activity can tell
 * them apart by id. Two of the clickable views also fill activity fields, while three are held
 * only here. unbind reverses both halves: it nulls the activity's fields and removes each listener
 * through the references this class kept.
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * Binds the video screen's player and detail views and routes its five click targets to
 * onViewClicked.
 */
public class VodDetailActivity_ViewBinding implements Unbinder {
  private VodDetailActivity target;

  /**
   * References to the five clickable views, kept only so unbind can detach their listeners; three
   * of them have no field in the activity.
   */
  private View news_diggView;
  private View news_favView;
  private View fl_comment_iconView;
  private View news_shareView;
  private View tv_commentView;

  @UiThread
  public VodDetailActivity_ViewBinding(VodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before its listener is attached.
    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the activity.
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    news_diggView = view;
    // The debouncing listener drops clicks that land immediately after an accepted one, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Only the click is bound for fl_comment_icon, news_share and tv_comment; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    fl_comment_iconView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tv_commentView = view;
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
    VodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw here.
    this.target = null;

    target.mPlayerView = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.mRvComment = null;
    target.mFlContent = null;
    target.iv_back = null;

    // Listeners are removed because each holds the final target; otherwise the views would keep
    // referencing the activity after unbind.
    news_diggView.setOnClickListener(null);
    news_diggView = null;
    news_favView.setOnClickListener(null);
    news_favView = null;
    fl_comment_iconView.setOnClickListener(null);
    fl_comment_iconView = null;
    news_shareView.setOnClickListener(null);
    news_shareView = null;
    tv_commentView.setOnClickListener(null);
    tv_commentView = null;
  }
}
