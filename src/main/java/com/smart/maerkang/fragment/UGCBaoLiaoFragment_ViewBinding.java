/*
 * Binds the report page's five required views (the list, the refresh layout, the spinner, the
 * empty notice and the upload button) from its layout into the fragment's fields, and nulls them
 * again on unbind. A missing id or a wrong view type fails at bind time with the field's name.
 */
package com.smart.maerkang.fragment;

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

public class UGCBaoLiaoFragment_ViewBinding implements Unbinder {
  private UGCBaoLiaoFragment target;

  @UiThread
  public UGCBaoLiaoFragment_ViewBinding(UGCBaoLiaoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.baoliao_empty, "field 'mEmpty'", TextView.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.baoliao_upload, "field 'mUpload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCBaoLiaoFragment target = this.target;
    // Unbinding twice throws; target is cleared before the fields, so a second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgress = null;
    target.mEmpty = null;
    target.mUpload = null;
  }
}
