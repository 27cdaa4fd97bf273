/*
 * Fills FuelRechargeActivity's et_money and tv_trade_num fields from the view hierarchy and routes
 * clicks on btn_ok to onClickSelect through a debouncing listener. unbind nulls those fields and
 * removes the listener, so the activity's view fields must not be used after it runs.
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

public class FuelRechargeActivity_ViewBinding implements Unbinder {
  private FuelRechargeActivity target;

  /**
   * Keeps the btn_ok view so unbind can remove its listener.
   */
  private View view2131296308;

  @UiThread
  public FuelRechargeActivity_ViewBinding(FuelRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuelRechargeActivity_ViewBinding(final FuelRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_trade_num = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tv_trade_num'", TextView.class);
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
    FuelRechargeActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.et_money = null;
    target.tv_trade_num = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
