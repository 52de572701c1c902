/*
 * Binds the activity's JCameraView into its mJCameraView field and clears that field again on
 * unbind.
 */
package com.smart.core.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.smart.maerkang.R;

public class VideoCameraActivity_ViewBinding implements Unbinder {
	private VideoCameraActivity target;

	@UiThread
	public VideoCameraActivity_ViewBinding(VideoCameraActivity target) {
		// Uses the window's decor view as the root, so the lookup searches the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VideoCameraActivity_ViewBinding(VideoCameraActivity target, View source) {
		this.target = target;

		// Throws if no view has this id or if it is not a JCameraView.
		target.mJCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'mJCameraView'", JCameraView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoCameraActivity target = this.target;
		// A second unbind throws, since the target was cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mJCameraView = null;
	}
}
