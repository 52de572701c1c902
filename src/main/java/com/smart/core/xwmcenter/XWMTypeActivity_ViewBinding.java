/*
 * Connects XWMTypeActivity's three annotated view fields to their views in the inflated layout,
 * and clears them again on unbind. The single-argument constructor searches the activity's decor
 * view.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class XWMTypeActivity_ViewBinding implements Unbinder {
  private XWMTypeActivity target;

  @UiThread
  public XWMTypeActivity_ViewBinding(XWMTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMTypeActivity_ViewBinding(XWMTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, so a layout without back, title or
    // live_share fails at bind time rather than later.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMTypeActivity target = this.target;
    // The null target marks an earlier unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
