/*
 * Connects GameStarMainActivity to its views. The constructor finds ll_1 and ll_2, sends their
 * clicks to target.onClick, and fills the tvs and lines lists in tab order; unbind undoes this.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set.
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

public class GameStarMainActivity_ViewBinding implements Unbinder {
  private GameStarMainActivity target;

  private View viewLl1;

  private View viewLl2;

  @UiThread
  public GameStarMainActivity_ViewBinding(GameStarMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameStarMainActivity_ViewBinding(final GameStarMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message string names what the view was
    // looked up for.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    viewLl1 = view;
    // The debouncing listener drops clicks that arrive in a burst, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_title_customer, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_title_chance, "field 'tvs'", TextView.class));
    target.lines = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_title_customer, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.line_title_chance, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStarMainActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvs = null;
    target.lines = null;

    // Listeners are removed so the held views no longer call back into the released activity.
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
  }
}
