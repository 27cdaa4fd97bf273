/*
 * Connects WalletActivity's four clickable views to its onClickSelect method, and later
 * disconnects them. The constructor looks up each id in the source view, keeps the view in a field
 * and installs a debouncing listener that passes the clicked view to onClickSelect. unbind removes
 * those listeners and drops the fields, and it may run only once per instance.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View tvRightView;
  private View btnChongzhiView;
  private View btnTixianView;
  private View btnJinkuView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The one-argument form uses the activity's decor view as the lookup root, so all four ids
    // must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error whose message names onClickSelect when the id is absent,
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClickSelect'");
    tvRightView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chongzhi, "method 'onClickSelect'");
    btnChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tixian, "method 'onClickSelect'");
    btnTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jinku, "method 'onClickSelect'");
    btnJinkuView = view;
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
    // Because target is nulled on the first call, a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is dropped, so the views keep no reference back to
    // the activity through this binding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnChongzhiView.setOnClickListener(null);
    btnChongzhiView = null;
    btnTixianView.setOnClickListener(null);
    btnTixianView = null;
    btnJinkuView.setOnClickListener(null);
    btnJinkuView = null;
  }
}
