/*
 * Binds the reply screen's back button, RecyclerView, input box and send button onto
 * CircleReplyActivity's fields, and clears them in unbind. The one-argument constructor searches
 * the window's decor view, while the two-argument one searches any given root view. unbind may run
 * only once; after it, every bound field on the activity is null.
 */
package com.smart.core.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

public class CircleReplyActivity_ViewBinding implements Unbinder {
  private CircleReplyActivity target;

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this runs or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw when the id is missing from source, with the quoted
    // field name in the message; the AsType variants also cast to the given class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.reply_input = Utils.findRequiredViewAsType(source, R.id.reply_input, "field 'reply_input'", EditText.class);
    target.reply_send = Utils.findRequiredViewAsType(source, R.id.reply_send, "field 'reply_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.back = null;
    target.mRecyclerView = null;
    target.reply_input = null;
    target.reply_send = null;
  }
}
