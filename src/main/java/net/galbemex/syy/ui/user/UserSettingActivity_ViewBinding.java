/*
 * Wires four clickable views of the user settings screen to the activity's single onClickSetting
 * handler and later removes that wiring. The constructor looks up each view by id under a root
 * view, keeps it in a field and attaches a click listener. unbind clears those listeners and
 * fields, so it may run only once for each binding.
 */
package net.galbemex.syy.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'onClickSetting'");
    rlSwitchView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls onClickSetting once. All four
    // views share that handler, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSetting(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_faceback, "method 'onClickSetting'");
    llFacebackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSetting(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onClickSetting'");
    llKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSetting(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClickSetting'");
    btnLogoutView = view;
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
    // A second call fails here rather than dereferencing the fields already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlSwitchView.setOnClickListener(null);
    rlSwitchView = null;
    llFacebackView.setOnClickListener(null);
    llFacebackView = null;
    llKefuView.setOnClickListener(null);
    llKefuView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }

  /**
   * Kept only so unbind can detach the listeners, which hold a reference to the activity.
   */
  private View rlSwitchView;
  private View llFacebackView;
  private View llKefuView;
  private View btnLogoutView;
}
