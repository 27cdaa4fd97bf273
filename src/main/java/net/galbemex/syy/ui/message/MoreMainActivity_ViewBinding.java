/*
 * Binds the two menu rows of MoreMainActivity to onClickSetting with debouncing click listeners,
 * and keeps both views so that unbind can detach them. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package net.galbemex.syy.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class MoreMainActivity_ViewBinding implements Unbinder {
  private MoreMainActivity target;

  private View viewFaceback;

  private View viewKefu;

  @UiThread
  public MoreMainActivity_ViewBinding(MoreMainActivity target) {
    // The one-argument form binds against the decor view of the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreMainActivity_ViewBinding(final MoreMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.ll_faceback, "method 'onClickSetting'");
    viewFaceback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSetting(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onClickSetting'");
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSetting(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFaceback.setOnClickListener(null);
    viewFaceback = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
  }
}
