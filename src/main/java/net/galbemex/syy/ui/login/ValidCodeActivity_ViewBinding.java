/*
 * Connects ValidCodeActivity to its layout by finding six views in a source view and storing them
 * in the activity's fields; unbind clears them again. The one-argument constructor uses the
 * activity window's decor view as the source. No click listeners are set here, because initView
 * registers its own for tv_count_time and tv_ok.
 */
package net.galbemex.syy.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;
import net.galbemex.syy.widget.ClearEditText;

public class ValidCodeActivity_ViewBinding implements Unbinder {
  private ValidCodeActivity target;

  @UiThread
  public ValidCodeActivity_ViewBinding(ValidCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidCodeActivity_ViewBinding(ValidCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, and the
    // quoted description appears in the message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", ClearEditText.class);
    target.et_id_card1 = Utils.findRequiredViewAsType(source, R.id.et_id_card1, "field 'et_id_card1'", ClearEditText.class);
    target.et_invitation_code = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'et_invitation_code'", ClearEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tv_count_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidCodeActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_id_card = null;
    target.et_id_card1 = null;
    target.et_invitation_code = null;
    target.et_code = null;
    target.tv_count_time = null;
  }
}
