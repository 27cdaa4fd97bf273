/*
 * Connects CoffersActivity's tv_right and btn_jinku views to its onClickSelect handler through
 * debouncing listeners, and detaches them again in unbind. The single-argument constructor binds
 * against the activity's window decor view; both views must exist there or findRequiredView
 * throws.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class CoffersActivity_ViewBinding implements Unbinder {
  private CoffersActivity target;

  /**
   * Holds the tv_right view so unbind can clear its listener.
   */
  private View view2131296857;

  /**
   * Holds the btn_jinku view for the same reason.
   */
  private View view2131296301;

  @UiThread
  public CoffersActivity_ViewBinding(CoffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoffersActivity_ViewBinding(final CoffersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClickSelect'");
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jinku, "method 'onClickSelect'");
    view2131296301 = view;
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
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
  }
}
