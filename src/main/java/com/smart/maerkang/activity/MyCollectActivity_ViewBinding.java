/*
 * Fills MyCollectActivity's back, title, list and empty-view fields from the window's decor view
 * and clears them on unbind. back and list_empty accept any View. The other two must be a TextView
 * and a RecyclerView. A missing id throws while the binding is built, and calling unbind twice
 * throws.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the title bar and the list of the user's collected, commented, liked or viewed items.
 */
public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    // The target is kept so unbind can later clear the same fields; a null target marks a binding
    // that is already finished.
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.list_empty = Utils.findRequiredView(source, R.id.list_empty, "field 'list_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.list_empty = null;
  }
}
