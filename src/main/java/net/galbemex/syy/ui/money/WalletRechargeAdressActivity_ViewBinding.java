/*
 * Injects WalletRechargeAdressActivity's tv_clip field from the view with that id, and clears it
 * on unbind. findRequiredViewAsType fails if the view is missing or is not a TextView. unbind
 * throws if it has already run, and otherwise nulls both its own reference and the activity field.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class WalletRechargeAdressActivity_ViewBinding implements Unbinder {
  private WalletRechargeAdressActivity target;

  @UiThread
  public WalletRechargeAdressActivity_ViewBinding(WalletRechargeAdressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletRechargeAdressActivity_ViewBinding(WalletRechargeAdressActivity target,
      View source) {
    this.target = target;

    target.tv_clip = Utils.findRequiredViewAsType(source, R.id.tv_clip, "field 'tv_clip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeAdressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_clip = null;
  }
}
