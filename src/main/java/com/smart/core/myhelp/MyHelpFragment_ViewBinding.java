/*
 * Connects MyHelpFragment's view fields to the views found under a given root view, and clears
 * them again. The constructor looks each view up by id and writes it straight into the fragment's
 * fields, so those fields must not be private. unbind nulls every field and can run only once.
 */
package com.smart.core.myhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;

public class MyHelpFragment_ViewBinding implements Unbinder {
  private MyHelpFragment target;

  @UiThread
  public MyHelpFragment_ViewBinding(MyHelpFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not under source, and the quoted text names the field
    // in that error. The AsType lookups also fail when the view is not of the given class.
    target.mBar = Utils.findRequiredView(source, R.id.myhelp_bar, "field 'mBar'");
    target.mClassView = Utils.findRequiredViewAsType(source, R.id.myhelp_class, "field 'mClassView'", RecyclerView.class);
    target.mAsk = Utils.findRequiredViewAsType(source, R.id.myhelp_ask, "field 'mAsk'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.myhelp_empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpFragment target = this.target;
    // A second call finds target already null and throws here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBar = null;
    target.mClassView = null;
    target.mAsk = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgress = null;
    target.mEmpty = null;
  }
}
