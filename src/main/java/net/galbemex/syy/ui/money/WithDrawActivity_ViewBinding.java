/*
 * Binds three fields of a WithDrawActivity to views found under a root view, and sends clicks on
 * five other views to the activity's onClickSelect. The five clickable views are kept so unbind
 * can detach them later. The one-argument constructor uses the window's decor view as the root, so
 * the content view must already be set. Butter Knife's findRequired calls throw if an id is
 * missing under the root. unbind clears the activity's fields and the listeners, and a second call
 * throws because target is already null.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * These five views are held only so unbind can remove their listeners; the activity gets no
   * field for them.
   */
  private View tvTxxzView;
  private View ivRechargeAddressView;
  private View btnOkView;
  private View llTradeTypeView;
  private View tvAddressSelectView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // The decor view contains the whole window, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.tv_trade_type = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tv_trade_type'", TextView.class);
    View view;
    // All five views share one handler, so onClickSelect can tell them apart only through the View
    // it receives.
    view = Utils.findRequiredView(source, R.id.tv_txxz, "method 'onClickSelect'");
    tvTxxzView = view;
    // After one click, the debouncing listener ignores further clicks until a reset posted to the
    // main thread runs, so a fast double tap reaches onClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge_address, "method 'onClickSelect'");
    ivRechargeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickSelect'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trade_type, "method 'onClickSelect'");
    llTradeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_select, "method 'onClickSelect'");
    tvAddressSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the check above.
    this.target = null;

    target.tv_address = null;
    target.et_num = null;
    target.tv_trade_type = null;

    // The anonymous listeners hold the activity, so removing them keeps the views from keeping it
    // reachable.
    tvTxxzView.setOnClickListener(null);
    tvTxxzView = null;
    ivRechargeAddressView.setOnClickListener(null);
    ivRechargeAddressView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llTradeTypeView.setOnClickListener(null);
    llTradeTypeView = null;
    tvAddressSelectView.setOnClickListener(null);
    tvAddressSelectView = null;
  }
}
