/*
 * Fills MoneyAddressAddActivity's et_address and et_tips fields and sends clicks on btn_ok and
 * iv_recharge_address to onClickSelect through debouncing listeners. The single-argument
 * constructor searches the activity's decor view; a missing view makes findRequiredView or
 * findRequiredViewAsType throw. unbind may run only once: it clears the fields and listeners, and
 * it throws if called again.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class MoneyAddressAddActivity_ViewBinding implements Unbinder {
  private MoneyAddressAddActivity target;

  /**
   * Keeps the btn_ok view so unbind can remove its listener.
   */
  private View view2131296308;

  /**
   * Keeps the iv_recharge_address view for the same purpose.
   */
  private View view2131296513;

  @UiThread
  public MoneyAddressAddActivity_ViewBinding(MoneyAddressAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyAddressAddActivity_ViewBinding(final MoneyAddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_tips = Utils.findRequiredViewAsType(source, R.id.et_tips, "field 'et_tips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickSelect'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge_address, "method 'onClickSelect'");
    view2131296513 = view;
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
    // The local copy lets the activity's fields be cleared after this.target has been set to null.
    MoneyAddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_address = null;
    target.et_tips = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
  }
}
