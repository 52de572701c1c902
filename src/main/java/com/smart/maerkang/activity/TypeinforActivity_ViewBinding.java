/*
 * Binds TypeinforActivity's back view, title TextView and live_share ImageView with ButterKnife.
 * It searches the given source view or, by default, the window's decor view, and a missing or
 * wrongly typed view makes the lookup throw. unbind nulls those fields and the stored target, and
 * calling it twice throws IllegalStateException.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class TypeinforActivity_ViewBinding implements Unbinder {
  private TypeinforActivity target;

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
    this.target = target;

    // back is kept as a plain View, so any view type with this id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeinforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
