/*
 * Binds SphereActivity's gl field to the GLSurfaceView with id gLSurfaceView, and unbind clears it
 * again. The view is found in the activity's decor view or in a given source view, since the
 * one-argument constructor passes the decor view to the two-argument one.
 */
package net.galbemex.syy.ui.mine;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class SphereActivity_ViewBinding implements Unbinder {
	private SphereActivity target;

	@UiThread
	public SphereActivity_ViewBinding(SphereActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SphereActivity_ViewBinding(SphereActivity target, View source) {
		this.target = target;

		target.gl = Utils.findRequiredViewAsType(source, R.id.gLSurfaceView, "field 'gl'", GLSurfaceView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		SphereActivity target = this.target;
		// The first unbind nulls target, so any later call fails here instead of clearing fields a
		// second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.gl = null;
	}
}
