/*
 * Connects SettingActivity's five rows to its single onClick. The constructor finds each view by
 * id in the source view and gives it a debouncing listener that forwards the clicked view, so
 * onClick must tell the rows apart by id. unbind drops the target and removes every listener, and
 * a second call throws IllegalStateException. The one-argument constructor searches the window's
 * decor view, so it needs the activity's content view already set.
 */
package net.galbemex.syy.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

/**
 * Routes SettingActivity's five rows to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each found view is kept only so that unbind can detach its listener.
   */
  private View view2131297026;

  private View view2131297025;

  private View view2131297027;

  private View view2131297028;

  private View view2131297029;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in the layout, naming the
    // onClick method in the message.
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view2131297026 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its posted
    // re-enable runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faceback, "method 'onClick'");
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_update, "method 'onClick'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_test_1, "method 'onClick'");
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_test_2, "method 'onClick'");
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bindings can be cleared only once, and this guard also keeps the view fields from being
    // touched after they are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
