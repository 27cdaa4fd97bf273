package net.galbemex.syy.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;
import net.galbemex.syy.ui.menu.ETurntableMenuView;
import net.galbemex.syy.widget.textviewscrollv.TextSwitcherView;

/**
 * Binds MainActivity's head images, menu and notice views, and routes the item and other clicks.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131558588;

  private View view2131558589;

  private View view2131558590;

  private View view2131558591;

  private View view2131558592;

  private View view2131558593;

  private View view2131558576;

  private View view2131558555;

  private View view2131558556;

  private View view2131558582;

  private View view2131558583;

  private View view2131558587;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", ImageView.class);
    target.rl_head_img = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'rl_head_img'", ImageView.class);
    target.mETurntableMenuView = Utils.findRequiredViewAsType(source, R.id.eturnable_view, "field 'mETurntableMenuView'", ETurntableMenuView.class);
    target.textSwitcherView = Utils.findRequiredViewAsType(source, R.id.tv_home_message, "field 'textSwitcherView'", TextSwitcherView.class);
    view = Utils.findRequiredView(source, R.id.item_click_huodong, "method 'onClickItem'");
    view2131558588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_backpack, "method 'onClickItem'");
    view2131558589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_gonggao, "method 'onClickItem'");
    view2131558590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_more, "method 'onClickItem'");
    view2131558591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_gold, "method 'onClickItem'");
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_wallet, "method 'onClickItem'");
    view2131558593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'onClickOther'");
    view2131558576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_star_1, "method 'onClickOther'");
    view2131558555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_star_2, "method 'onClickOther'");
    view2131558556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ldl, "method 'onClickOther'");
    view2131558582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agc, "method 'onClickOther'");
    view2131558583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "method 'onClickOther'");
    view2131558587 = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_img = null;
    target.rl_head_img = null;
    target.mETurntableMenuView = null;
    target.textSwitcherView = null;

    view2131558588.setOnClickListener(null);
    view2131558588 = null;
    view2131558589.setOnClickListener(null);
    view2131558589 = null;
    view2131558590.setOnClickListener(null);
    view2131558590 = null;
    view2131558591.setOnClickListener(null);
    view2131558591 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
    view2131558593.setOnClickListener(null);
    view2131558593 = null;
    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558555.setOnClickListener(null);
    view2131558555 = null;
    view2131558556.setOnClickListener(null);
    view2131558556 = null;
    view2131558582.setOnClickListener(null);
    view2131558582 = null;
    view2131558583.setOnClickListener(null);
    view2131558583 = null;
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
  }
}
