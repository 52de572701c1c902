/*
 * Connects GirdBannerItemView's gridview field to the RecyclerView with id recycle_bianming_item,
 * and clears that field again on unbind.
 */
package com.smart.maerkang.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class GirdBannerItemView_ViewBinding implements Unbinder {
    private GirdBannerItemView target;

    @UiThread
    public GirdBannerItemView_ViewBinding(GirdBannerItemView target) {
        // The target view itself is used as the root to search in.
        this(target, target);
    }

    @UiThread
    public GirdBannerItemView_ViewBinding(GirdBannerItemView target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source, or if that view is not a
        // RecyclerView.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GirdBannerItemView target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
    }
}
