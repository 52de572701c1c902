/*
 * Assigns the fragment's list, progress view and refresh layout from views found under the given
 * source, and nulls them on unbind. Each lookup throws if the id is absent or the view has another
 * type. A second unbind fails because the target reference is already cleared.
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

public class BianMingFragment_ViewBinding implements Unbinder {
    private BianMingFragment target;

    /**
     * Only the two-argument form exists, because a fragment is not a View and cannot be its own
     * search root.
     */
    @UiThread
    public BianMingFragment_ViewBinding(BianMingFragment target, View source) {
        this.target = target;

        // Each field name is passed into the error message, so a failed lookup names the field
        // whose view is missing or mistyped.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BianMingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are nulled, the fragment's null checks on mProgress and mRefreshLayout keep
        // callbacks that arrive later from touching cleared views.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
