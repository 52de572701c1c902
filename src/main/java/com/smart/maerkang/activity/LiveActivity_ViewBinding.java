/*
 * Finds fifteen views of the live screen by id in a view tree, stores each in an activity field,
 * and nulls them all on unbind. The one-argument constructor searches the window's decor view, so
 * it needs the activity's layout to be set already. No listeners are attached here.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.maerkang.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * Binds the live screen's player, programme and channel panels; the screen sets its own listeners.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Set while the bindings are live; null after unbind, which marks them as cleared.
   */
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view is of another class, and the
    // quoted field name appears in that error.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.live_radio_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.radio_top = Utils.findRequiredViewAsType(source, R.id.live_radio_top, "field 'radio_top'", RadioGroup.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    // Untyped lookups like this accept any view class with the id.
    target.commentView = Utils.findRequiredView(source, R.id.live_comment_layout, "field 'commentView'");
    target.comment_layout = Utils.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.program_layout = Utils.findRequiredView(source, R.id.program_layout, "field 'program_layout'");
    target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", ImageView.class);
    target.live_change_to_program_btn = Utils.findRequiredViewAsType(source, R.id.live_change_to_program_btn, "field 'live_change_to_program_btn'", ImageView.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.livelistLayout = Utils.findRequiredView(source, R.id.live_list_layout, "field 'livelistLayout'");
    target.iv_top_more = Utils.findRequiredViewAsType(source, R.id.iv_top_more, "field 'iv_top_more'", ImageView.class);
    // Field back takes the view whose id is iv_back.
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // The first unbind nulls target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no references to these views after unbind.
    target.mFrameLayout = null;
    target.radio_top = null;
    target.mPlayerView = null;
    target.live_comment_edittext = null;
    target.live_listview = null;
    target.mhsv = null;
    target.commentView = null;
    target.comment_layout = null;
    target.program_layout = null;
    target.comment_btn = null;
    target.live_change_to_program_btn = null;
    target.contentLayout = null;
    target.livelistLayout = null;
    target.iv_top_more = null;
    target.back = null;
  }
}
