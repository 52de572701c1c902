/*
 * Binds the fragment's annotated view fields to views found by id in its layout, and clears them
 * again. The constructor looks up each id and casts it to the field's type. unbind sets every
 * bound field and the stored target to null, so a second unbind throws.
 */
package com.smart.maerkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;

public class TypeSubjectInfoFragment_ViewBinding implements Unbinder {
    private TypeSubjectInfoFragment target;

    @UiThread
    public TypeSubjectInfoFragment_ViewBinding(TypeSubjectInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", com.smart.core.widget.CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);

        target.boss_faceimg = Utils.findRequiredViewAsType(source, R.id.boss_faceimg, "field 'boss_faceimg'", ImageView.class);
        target.boss_name = Utils.findRequiredViewAsType(source, R.id.boss_name, "field 'boss_name'", TextView.class);
        target.boss_position1 = Utils.findRequiredViewAsType(source, R.id.boss_position1, "field 'boss_position1'", TextView.class);
        target.boss_des = Utils.findRequiredViewAsType(source, R.id.boss_des, "field 'boss_des'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TypeSubjectInfoFragment target = this.target;
        // target is cleared below, so this check rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after they are released.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;

        target.boss_faceimg = null;
        target.boss_name = null;
        target.boss_position1 = null;
        target.boss_des = null;
    }
}
