/*
 * Finds the three countdown TextViews by id in the given root view and assigns them to
 * StarListFragment's time_1, time_2 and time_3; findRequiredViewAsType fails if a view is missing
 * or of another type. unbind clears those fields and the target reference, and calling it a second
 * time throws IllegalStateException.
 */
package net.galbemex.syy.ui.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class StarListFragment_ViewBinding implements Unbinder {
  private StarListFragment target;

  @UiThread
  public StarListFragment_ViewBinding(StarListFragment target, View source) {
    this.target = target;

    target.time_1 = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'time_1'", TextView.class);
    target.time_2 = Utils.findRequiredViewAsType(source, R.id.time_2, "field 'time_2'", TextView.class);
    target.time_3 = Utils.findRequiredViewAsType(source, R.id.time_3, "field 'time_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_1 = null;
    target.time_2 = null;
    target.time_3 = null;
  }
}
