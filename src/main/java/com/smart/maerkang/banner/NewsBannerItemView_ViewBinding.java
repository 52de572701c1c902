/*
 * Looks up the five child views of NewsBannerItemView by id, assigns them to its fields, and nulls
 * them all again on unbind. The single-argument constructor searches inside the target itself. A
 * missing view, or one of the wrong type, makes the constructor throw, and unbind may run only
 * once.
 */
package com.smart.maerkang.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class NewsBannerItemView_ViewBinding implements Unbinder {
    private NewsBannerItemView target;

    @UiThread
    public NewsBannerItemView_ViewBinding(NewsBannerItemView target) {
        this(target, target);
    }

    @UiThread
    public NewsBannerItemView_ViewBinding(NewsBannerItemView target, View source) {
        this.target = target;

        // Each lookup checks that the view exists and has the right type, and names the field in
        // its error message so a layout mismatch points to that field.
        target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
        target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
        target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsBannerItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind is caught by the check above.
        this.target = null;

        target.img = null;
        target.img_bg = null;
        target.title = null;
        target.contentType = null;
        target.mediaType = null;
    }
}
