/*
 * Looks up the ViewPager with id vpager in the activity's decor view, or in a supplied source
 * view, and stores it in VPagerActivity.viewPager. unbind nulls that field and forgets the target,
 * so calling unbind twice throws IllegalStateException.
 */
package net.galbemex.syy.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class VPagerActivity_ViewBinding implements Unbinder {
	private VPagerActivity target;

	@UiThread
	public VPagerActivity_ViewBinding(VPagerActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VPagerActivity_ViewBinding(VPagerActivity target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'viewPager'", ViewPager.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		VPagerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
	}
}
