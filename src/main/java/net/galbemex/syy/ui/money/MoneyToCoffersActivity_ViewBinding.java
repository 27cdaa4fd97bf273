/*
 * Fills MoneyToCoffersActivity's tv_trade_type and et_money fields from the source view and nulls
 * them again in unbind. The one-argument form searches the window's decor view, so the layout must
 * already be set.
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

/**
 * Binds MoneyToCoffersActivity's trade type and amount fields.
 */
public class MoneyToCoffersActivity_ViewBinding implements Unbinder {
  private MoneyToCoffersActivity target;

  @UiThread
  public MoneyToCoffersActivity_ViewBinding(MoneyToCoffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyToCoffersActivity_ViewBinding(MoneyToCoffersActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not the named class, so a
    // layout change fails here rather than later.
    target.tv_trade_type = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tv_trade_type'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared on the target after this.target is set to null.
    MoneyToCoffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trade_type = null;
    target.et_money = null;
  }
}
