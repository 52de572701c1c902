/*
 * Looks up the volunteer screen's back button and record labels under a root view, assigns them to
 * the activity, and nulls them again on unbind; no listeners are attached here.
 */
package com.smart.maerkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.maerkang.R;

/**
 * Binds the four rows of the volunteer record.
 */
public class VolunteerInfoActivity_ViewBinding implements Unbinder {
  private VolunteerInfoActivity target;

  @UiThread
  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target, View source) {
    this.target = target;

    // back is a plain View since the activity only attaches a click listener to it.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", TextView.class);
    target.volunteer_team = Utils.findRequiredViewAsType(source, R.id.volunteer_team, "field 'volunteer_team'", TextView.class);
    target.volunteer_hours = Utils.findRequiredViewAsType(source, R.id.volunteer_hours, "field 'volunteer_hours'", TextView.class);
    target.volunteer_services = Utils.findRequiredViewAsType(source, R.id.volunteer_services, "field 'volunteer_services'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.volunteer_name = null;
    target.volunteer_team = null;
    target.volunteer_hours = null;
    target.volunteer_services = null;
  }
}
