/*
 * Binds SplashActivity's views with ButterKnife. The constructor looks up the splash_img banner,
 * the mask view and the splash_bg frame-animation view inside source, which defaults to the
 * window's decor view, and stores them in the activity's fields. A missing or wrongly typed view
 * makes the lookup throw. unbind clears those fields and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.FrameAnimation.FrameAnimView;
import com.smart.maerkang.R;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", Banner.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.splash_bg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splash_bg'", FrameAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_img = null;
    target.mask = null;
    target.splash_bg = null;
  }
}
