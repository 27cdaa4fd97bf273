/*
 * Connects MoneyToWalletActivity's four view fields to the views in its layout and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up each id with findRequiredViewAsType, which also checks the
 * view's type.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class MoneyToWalletActivity_ViewBinding implements Unbinder {
  private MoneyToWalletActivity target;

  @UiThread
  public MoneyToWalletActivity_ViewBinding(MoneyToWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyToWalletActivity_ViewBinding(MoneyToWalletActivity target, View source) {
    this.target = target;

    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_trade_type = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tv_trade_type'", TextView.class);
    target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tv_count_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyToWalletActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stops referencing the activity even
    // though the local copy is still used below.
    this.target = null;

    target.et_money = null;
    target.et_code = null;
    target.tv_trade_type = null;
    target.tv_count_time = null;
  }
}
