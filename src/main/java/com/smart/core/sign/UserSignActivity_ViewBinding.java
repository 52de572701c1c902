/*
 * Looks up the activity's views by id and stores them in its fields. unbind nulls those fields and
 * can run only once.
 */
package com.smart.core.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the sign-in days, the credit text and the sign button.
 */
public class UserSignActivity_ViewBinding implements Unbinder {
  private UserSignActivity target;

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target) {
    // This form searches the whole window's decor view, so it must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, naming the field in the message. The
    // typed lookups also fail when the view is not a TextView.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.sign_days = Utils.findRequiredViewAsType(source, R.id.sign_days, "field 'sign_days'", TextView.class);
    target.sign_credit = Utils.findRequiredViewAsType(source, R.id.sign_credit, "field 'sign_credit'", TextView.class);
    target.sign_button = Utils.findRequiredViewAsType(source, R.id.sign_button, "field 'sign_button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.sign_days = null;
    target.sign_credit = null;
    target.sign_button = null;
  }
}
