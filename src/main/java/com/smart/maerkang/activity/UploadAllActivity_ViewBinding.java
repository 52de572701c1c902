/*
 * Connects UploadAllActivity's view fields to its layout. The constructor looks each field up by
 * its R.id in the given view and assigns it, and unbind sets them all back to null.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class UploadAllActivity_ViewBinding implements Unbinder {
  private UploadAllActivity target;

  @UiThread
  public UploadAllActivity_ViewBinding(UploadAllActivity target) {
    // Without an explicit source, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadAllActivity_ViewBinding(UploadAllActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name in its message when the ID is missing from
    // the layout.
    target.back = Utils.findRequiredView(source, R.id.exit, "field 'back'");
    // The AsType variant also casts the found view to the given class.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.upload_baoliao = Utils.findRequiredViewAsType(source, R.id.upload_baoliao, "field 'upload_baoliao'", ImageView.class);
    target.choose_video = Utils.findRequiredViewAsType(source, R.id.choose_video, "field 'choose_video'", ImageView.class);
    target.mShowContent = Utils.findRequiredViewAsType(source, R.id.baoliao_content, "field 'mShowContent'", FrameLayout.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.my_upload = Utils.findRequiredViewAsType(source, R.id.my_upload, "field 'my_upload'", TextView.class);
    target.input_title = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'input_title'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadAllActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload_baoliao = null;
    target.choose_video = null;
    target.mShowContent = null;
    target.input_circle = null;
    target.total_length = null;
    target.my_upload = null;
    target.input_title = null;
  }
}
