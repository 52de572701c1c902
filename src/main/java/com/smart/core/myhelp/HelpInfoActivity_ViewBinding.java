/*
 * Binds HelpInfoActivity's view fields to views in its layout. The constructor looks up each
 * required id under a root view and assigns the result to the matching field, and unbind later
 * clears every field. The one-argument constructor uses the activity window's decor view as that
 * root, so it has to run after the content view is set.
 */
package com.smart.core.myhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.SmartGridView;
import com.smart.maerkang.R;

public class HelpInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which marks the binding as
   * released.
   */
  private HelpInfoActivity target;

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target) {
    // Uses the decor view so that any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent. The quoted field name appears in that error, so
    // a layout missing a view fails here rather than later.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from a different R class than the other ids, so that view must exist in
    // the inflated layout under that id.
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.headimage = Utils.findRequiredViewAsType(source, R.id.myhelp_headimage, "field 'headimage'", ImageView.class);
    target.myhelp_follow = Utils.findRequiredViewAsType(source, R.id.myhelp_follow, "field 'myhelp_follow'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.myhelp_nickname, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.myhelp_posttime, "field 'time'", TextView.class);
    target.myhelp_finishs = Utils.findRequiredViewAsType(source, R.id.myhelp_finishs, "field 'myhelp_finishs'", TextView.class);
    target.myhelp_follows = Utils.findRequiredViewAsType(source, R.id.myhelp_follows, "field 'myhelp_follows'", TextView.class);
    target.myhelp_finish = Utils.findRequiredViewAsType(source, R.id.myhelp_finish, "field 'myhelp_finish'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.myhelp_text_content, "field 'content'", TextView.class);
    target.myhelp_gridviwe = Utils.findRequiredViewAsType(source, R.id.myhelp_gridviwe, "field 'myhelp_gridviwe'", SmartGridView.class);
    target.rl_video = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
    target.vod_bg = Utils.findRequiredViewAsType(source, R.id.homepage_sub_item_img, "field 'vod_bg'", ImageView.class);
    target.myhelp_reply = Utils.findRequiredViewAsType(source, R.id.myhelp_reply, "field 'myhelp_reply'", TextView.class);
    target.myhelp_replytime = Utils.findRequiredViewAsType(source, R.id.myhelp_replytime, "field 'myhelp_replytime'", TextView.class);
    target.myhelp_text_classname = Utils.findRequiredViewAsType(source, R.id.myhelp_text_classname, "field 'myhelp_text_classname'", TextView.class);
    target.myhelp_oneimg = Utils.findRequiredViewAsType(source, R.id.myhelp_oneimg, "field 'myhelp_oneimg'", ImageView.class);
    target.myhelp_replyview = Utils.findRequiredView(source, R.id.myhelp_replyview, "field 'myhelp_replyview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.back = null;
    target.titleview = null;
    target.headimage = null;
    target.myhelp_follow = null;
    target.nickname = null;
    target.time = null;
    target.myhelp_finishs = null;
    target.myhelp_follows = null;
    target.myhelp_finish = null;
    target.content = null;
    target.myhelp_gridviwe = null;
    target.rl_video = null;
    target.vod_bg = null;
    target.myhelp_reply = null;
    target.myhelp_replytime = null;
    target.myhelp_text_classname = null;
    target.myhelp_oneimg = null;
    target.myhelp_replyview = null;
  }
}
