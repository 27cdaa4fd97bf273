/*
 * Connects RoleActivity to its layout. It finds the pager and four clickable views in a source
 * view, stores the pager in the activity and forwards clicks from the other views to
 * onClickSelect; unbind undoes all of this. The one-argument constructor uses the activity
 * window's decor view as the source. Each clicked view is kept in a field so unbind can detach its
 * listener.
 */
package net.galbemex.syy.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class RoleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private RoleActivity target;

  /**
   * These four fields hold the R.id.iv_man, iv_woman, btn_name and btn_ok views, in that order, so
   * unbind can remove their listeners.
   */
  private View view2131296501;

  private View view2131296524;

  private View view2131296307;

  private View view2131296308;

  @UiThread
  public RoleActivity_ViewBinding(RoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleActivity_ViewBinding(final RoleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and the quoted description names the
    // field or method in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_man, "method 'onClickSelect'");
    view2131296501 = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before its reset is posted
    // back on the main thread, so a quick double tap reaches onClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_woman, "method 'onClickSelect'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name, "method 'onClickSelect'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickSelect'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleActivity target = this.target;
    // Clearing target before anything else allows unbind to succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    // Removing the listeners means the views no longer hold a reference to the activity through
    // them.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
