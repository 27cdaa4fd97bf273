/*
 * Connects RankMainActivity's views when the binding is built on the UI thread. Four clickable
 * views, ll_1, ll_2, ll_3 and tv_right, are kept in fields and given debouncing listeners that all
 * forward to the same target.onClick, which must tell them apart by view. The activity's tvs and
 * lines fields are filled with three-item lists of title texts and underline views. unbind may run
 * once; it nulls both lists on the activity and removes all four listeners.
 */
package net.galbemex.syy.ui.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

/**
 * Binds RankMainActivity's tab titles and underlines and routes the tabs and the rules button to onClick.
 */
public class RankMainActivity_ViewBinding implements Unbinder {
  private RankMainActivity target;

  private View view2131296929;

  private View view2131296932;

  private View view2131297020;

  private View view2131296857;

  @UiThread
  public RankMainActivity_ViewBinding(RankMainActivity target) {
    // Falls back to the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankMainActivity_ViewBinding(final RankMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout.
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
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rules button shares the tabs' onClick handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list keeps this order: tv_title_customer, tv_title_chance, tv_title_3, so tvs.get(0) is
    // the customer title.
    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_title_customer, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_title_chance, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvs'", TextView.class));
    // lines follows the same order as tvs, so the same index picks a title and its underline.
    target.lines = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_title_customer, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.line_title_chance, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.line_title_3, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after the binding's own
    // reference is nulled.
    RankMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the lists lets the activity's views be released once it is gone.
    target.tvs = null;
    target.lines = null;

    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
