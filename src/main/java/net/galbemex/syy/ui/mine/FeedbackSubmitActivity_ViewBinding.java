/*
 * Connects btn_ok, found under the given root view, to FeedbackSubmitActivity.onClick, and unbind
 * removes that link. The one-argument constructor uses the window's decor view as the root.
 */
package net.galbemex.syy.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class FeedbackSubmitActivity_ViewBinding implements Unbinder {
  private FeedbackSubmitActivity target;

  private View view2131296308;

  @UiThread
  public FeedbackSubmitActivity_ViewBinding(FeedbackSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackSubmitActivity_ViewBinding(final FeedbackSubmitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_ok is absent from source, naming onClick in the message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131296308 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
