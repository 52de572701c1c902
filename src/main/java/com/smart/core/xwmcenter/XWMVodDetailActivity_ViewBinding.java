/*
 * Binds XWMVodDetailActivity's player, comment list, container and action views, and routes taps
 * on five of them to the activity's single onViewClicked method. Each clickable view is also held
 * in a field here so that unbind can remove its listener. Because all listeners call the same
 * method, onViewClicked has to tell the views apart itself, presumably by the clicked view's id.
 * unbind reverses the binding and may be called only once.
 */
package com.smart.core.xwmcenter;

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

public class XWMVodDetailActivity_ViewBinding implements Unbinder {
  private XWMVodDetailActivity target;

  /**
   * These references exist only to detach listeners in unbind. fl_comment_icon, tv_comment and
   * news_share have no field on the activity, so this class holds the only references to them.
   */
  private View news_diggView;
  private View news_favView;
  private View fl_comment_iconView;
  private View tv_commentView;
  private View news_shareView;

  @UiThread
  public XWMVodDetailActivity_ViewBinding(XWMVodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMVodDetailActivity_ViewBinding(final XWMVodDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The local view is reused for each clickable lookup. news_digg and news_fav are both stored
    // on the activity and given a listener, while the last three only get a listener.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    news_diggView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still pending. A
    // quick double tap on like or favourite therefore reaches onViewClicked only once.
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
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    fl_comment_iconView = view;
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
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    news_shareView = view;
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
    XWMVodDetailActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mPlayerView = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;

    // Listeners are cleared before the references are dropped. Otherwise the views would keep
    // pointing at listeners that hold the activity.
    news_diggView.setOnClickListener(null);
    news_diggView = null;
    news_favView.setOnClickListener(null);
    news_favView = null;
    fl_comment_iconView.setOnClickListener(null);
    fl_comment_iconView = null;
    tv_commentView.setOnClickListener(null);
    tv_commentView = null;
    news_shareView.setOnClickListener(null);
    news_shareView = null;
  }
}
