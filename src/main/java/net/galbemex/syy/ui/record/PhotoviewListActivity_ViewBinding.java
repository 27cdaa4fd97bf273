/*
 * Fills PhotoviewListActivity's view fields once, when the binding is built on the UI thread, by
 * looking up the pager and three title-bar views in the source view. No listeners are attached, so
 * unbind only nulls those fields on the activity and may run once.
 */
package net.galbemex.syy.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.imagepicker.view.ViewPagerFixed;

import net.galbemex.syy.R;

/**
 * Binds PhotoviewListActivity's pager and title-bar views.
 */
public class PhotoviewListActivity_ViewBinding implements Unbinder {
  private PhotoviewListActivity target;

  @UiThread
  public PhotoviewListActivity_ViewBinding(PhotoviewListActivity target) {
    // The decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoviewListActivity_ViewBinding(PhotoviewListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not of the class given.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable while its fields are cleared.
    PhotoviewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.imgLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
