/*
 * Fills PersionalActivity's back, avatar and list fields from the window's decor view and nulls
 * them on unbind. back accepts any View, while the avatar must be an ImageView and the list a
 * ListView. A missing id throws during construction.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the avatar and the profile rows.
 */
public class PersionalActivity_ViewBinding implements Unbinder {
  private PersionalActivity target;

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.headImage = Utils.findRequiredViewAsType(source, R.id.persional_head, "field 'headImage'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.persional_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    this.target = null;

    target.back = null;
    target.headImage = null;
    target.mListView = null;
  }
}
