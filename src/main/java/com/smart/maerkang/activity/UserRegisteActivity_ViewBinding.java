/*
 * Fills the registration activity's ten view fields from a root view and nulls them again on
 * unbind, without attaching any listeners. Lookups fail with an exception naming the field when an
 * id is missing or the view has the wrong type, so the layout must contain every one of these ids,
 * including inputs the activity only hides.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the registration form, its mode switch and its buttons.
 */
public class UserRegisteActivity_ViewBinding implements Unbinder {
  private UserRegisteActivity target;

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target) {
    // Searches from the window's decor view, which needs the content view set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target, View source) {
    this.target = target;

    // back, code_layout, registe_getcode and registe_ok are plain Views because the activity only
    // sets their visibility or click listener.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.registe_mode = Utils.findRequiredViewAsType(source, R.id.registe_mode, "field 'registe_mode'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.registe_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.registe_phone, "field 'mPhone'", EditText.class);
    target.code_layout = Utils.findRequiredView(source, R.id.registe_code_layout, "field 'code_layout'");
    target.mCode = Utils.findRequiredViewAsType(source, R.id.registe_code, "field 'mCode'", EditText.class);
    target.registe_getcode = Utils.findRequiredView(source, R.id.registe_getcode, "field 'registe_getcode'");
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.registe_password, "field 'mPassword'", EditText.class);
    target.mPassword2 = Utils.findRequiredViewAsType(source, R.id.registe_password2, "field 'mPassword2'", EditText.class);
    target.registe_ok = Utils.findRequiredView(source, R.id.registe_ok, "field 'registe_ok'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisteActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.registe_mode = null;
    target.mName = null;
    target.mPhone = null;
    target.code_layout = null;
    target.mCode = null;
    target.registe_getcode = null;
    target.mPassword = null;
    target.mPassword2 = null;
    target.registe_ok = null;
  }
}
