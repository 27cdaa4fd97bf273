/*
 * Binds the et_pwd EditText of MoneyPasswordActivity, looked up by default in the window's decor
 * view, and clears that field again in unbind.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class MoneyPasswordActivity_ViewBinding implements Unbinder {
  private MoneyPasswordActivity target;

  @UiThread
  public MoneyPasswordActivity_ViewBinding(MoneyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyPasswordActivity_ViewBinding(MoneyPasswordActivity target, View source) {
    this.target = target;

    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPasswordActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
  }
}
