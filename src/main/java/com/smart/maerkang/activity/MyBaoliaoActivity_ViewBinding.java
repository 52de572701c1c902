/*
 * Fills MyBaoliaoActivity's back and titleview fields from the window's decor view and nulls them
 * again on unbind. back accepts any View, titleview must be a TextView, and a missing id throws
 * during construction.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class MyBaoliaoActivity_ViewBinding implements Unbinder {
  private MyBaoliaoActivity target;

  @UiThread
  public MyBaoliaoActivity_ViewBinding(MyBaoliaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBaoliaoActivity_ViewBinding(MyBaoliaoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBaoliaoActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
