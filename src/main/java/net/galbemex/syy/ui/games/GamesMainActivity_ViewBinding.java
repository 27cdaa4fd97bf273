/*
 * Wires GamesMainActivity's two header tiles to onClickOther with debounced listeners and undoes
 * that wiring on unbind. The fields keep the tile views so unbind can detach their listeners;
 * unbind may run only once.
 */
package net.galbemex.syy.ui.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class GamesMainActivity_ViewBinding implements Unbinder {
  private GamesMainActivity target;

  private View view2131296685;

  private View view2131296686;

  @UiThread
  public GamesMainActivity_ViewBinding(GamesMainActivity target) {
    // Uses the window's decor view as the root for finding the tiles.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamesMainActivity_ViewBinding(final GamesMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the tile, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_star_1, "method 'onClickOther'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_star_2, "method 'onClickOther'");
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target and the listeners drops the references to the activity so it can be garbage
    // collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
