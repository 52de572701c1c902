/*
 * Looks up the upload screen's views under a root view and stores them in the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor searches from the
 * window's decor view, so it must run after the activity's content view is set. Each lookup fails
 * with an exception naming the field if its id is missing or its view has the wrong type.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class UploadImgActivity_ViewBinding implements Unbinder {
  private UploadImgActivity target;

  @UiThread
  public UploadImgActivity_ViewBinding(UploadImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadImgActivity_ViewBinding(UploadImgActivity target, View source) {
    this.target = target;

    // The back field is bound to the exit id, not to an id named back.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
    // class_layout is kept as a plain View, so only View methods such as visibility apply to it.
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImgActivity target = this.target;
    // target is nulled before the fields, so a second unbind reaches this check and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload = null;
    target.total_length = null;
    target.input_circle = null;
    target.recyclerView_class = null;
    target.class_layout = null;
  }
}
