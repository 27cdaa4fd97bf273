package net.galbemex.syy.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

/**
 * Routes EventMainActivity's two tabs to onClick.
 */
public class EventMainActivity_ViewBinding implements Unbinder {
  private EventMainActivity target;

  private View view2131296929;

  private View view2131296932;

  @UiThread
  public EventMainActivity_ViewBinding(EventMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventMainActivity_ViewBinding(final EventMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    view2131296932 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
  }
}
