/*
 * Binds HomePageFragment's three view fields from the inflated layout and sets them back to null
 * when unbound.
 */
package com.smart.maerkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;

public class HomePageFragment_ViewBinding implements Unbinder
{
  private HomePageFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, so binding
   * fails at once instead of leaving a null field.
   */
  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source)
  {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Can run only once, since a second call throws; afterwards the fragment's view fields are null,
   * which is why HomePageFragment checks them for null.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
