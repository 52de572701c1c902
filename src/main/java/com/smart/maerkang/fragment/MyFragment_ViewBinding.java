/*
 * Butter Knife binding for MyFragment. The constructor looks up each view in source by id and
 * stores it into the fragment's fields, and unbind later nulls the same fields. The TextViews and
 * the ImageView are bound with a type check, while the entry rows are bound as plain View. unbind
 * must follow the constructor and may run only once; a second call throws.
 */
package com.smart.maerkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the header, the counters and every entry row of the "my" page.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and clearing it marks the binding as used up.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, and the quoted field name goes into that error message.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
    target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
    target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
    target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    // These rows are only needed as plain View, so no class is checked.
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_credit = Utils.findRequiredView(source, R.id.my_credit, "field 'my_credit'");
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
    target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
    target.my_sign = Utils.findRequiredView(source, R.id.my_sign, "field 'my_sign'");
    target.my_uploadhelp = Utils.findRequiredView(source, R.id.my_uploadhelp, "field 'my_uploadhelp'");
    target.my_volunteer = Utils.findRequiredView(source, R.id.my_volunteer, "field 'my_volunteer'");
    target.my_followhelp = Utils.findRequiredView(source, R.id.my_followhelp, "field 'my_followhelp'");
    target.my_help = Utils.findRequiredView(source, R.id.my_help, "field 'my_help'");
    target.my_baoliao = Utils.findRequiredView(source, R.id.my_baoliao, "field 'my_baoliao'");
    target.my_point = Utils.findRequiredView(source, R.id.my_point, "field 'my_point'");
    target.my_join = Utils.findRequiredView(source, R.id.my_join, "field 'my_join'");
    target.my_service = Utils.findRequiredView(source, R.id.my_service, "field 'my_service'");
    target.my_apply = Utils.findRequiredView(source, R.id.my_apply, "field 'my_apply'");
    target.my_secret = Utils.findRequiredView(source, R.id.my_secret, "field 'my_secret'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A null target means unbind has already run, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each view field drops the fragment's references to the old layout's views.
    target.headImage = null;
    target.nickName = null;
    target.my_collect = null;
    target.my_comment = null;
    target.my_zan = null;
    target.my_history = null;
    target.my_cache_size = null;
    target.my_version = null;
    target.my_clean_cache = null;
    target.my_credit = null;
    target.my_share = null;
    target.my_update = null;
    target.my_sao = null;
    target.my_shake = null;
    target.my_sign = null;
    target.my_uploadhelp = null;
    target.my_volunteer = null;
    target.my_followhelp = null;
    target.my_help = null;
    target.my_baoliao = null;
    target.my_point = null;
    target.my_join = null;
    target.my_service = null;
    target.my_apply = null;
    target.my_secret = null;
  }
}
