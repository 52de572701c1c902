/*
 * Finds the login screen's ten views under a root view and writes them into the activity's fields;
 * unbind nulls the same ten fields and drops the activity reference. No click listeners are
 * attached here.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the login form, its buttons and the third-party login icons.
 */
public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    // login, registe and back are bound as plain Views; every other field is cast to its widget
    // type, and the lookup fails if the layout element is of a different class.
    target.login = Utils.findRequiredView(source, R.id.login, "field 'login'");
    target.registe = Utils.findRequiredView(source, R.id.registe, "field 'registe'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.menu_qq = Utils.findRequiredViewAsType(source, R.id.menu_qq, "field 'menu_qq'", ImageView.class);
    target.menu_weixin = Utils.findRequiredViewAsType(source, R.id.menu_weixin, "field 'menu_weixin'", ImageView.class);
    target.menu_xinlang = Utils.findRequiredViewAsType(source, R.id.menu_xinlang, "field 'menu_xinlang'", ImageView.class);
    // The two text fields map to login_username and login_password, ids that differ from the field
    // names.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    target.find_password = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'find_password'", TextView.class);
    target.remember_password = Utils.findRequiredViewAsType(source, R.id.remember_password, "field 'remember_password'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
    target.registe = null;
    target.back = null;
    target.menu_qq = null;
    target.menu_weixin = null;
    target.menu_xinlang = null;
    target.mUserName = null;
    target.mPassword = null;
    target.find_password = null;
    target.remember_password = null;
  }
}
