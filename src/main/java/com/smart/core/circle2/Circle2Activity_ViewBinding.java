/*
 * Binds Circle2Activity's back view and title TextView onto its fields and nulls them on unbind.
 * The constructors search either the window's decor view or a given root view. A second unbind
 * throws IllegalStateException.
 */
package com.smart.core.circle2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class Circle2Activity_ViewBinding implements Unbinder {
  private Circle2Activity target;

  @UiThread
  public Circle2Activity_ViewBinding(Circle2Activity target) {
    // The content view must already be set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Circle2Activity_ViewBinding(Circle2Activity target, View source) {
    this.target = target;

    // Throws if R.id.back is absent, naming the field in the message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Circle2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail the check above.
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
