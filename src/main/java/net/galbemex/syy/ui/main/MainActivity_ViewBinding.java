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

  private View view2131296973;

  private View view2131296974;

  private View view2131296975;

  private View view2131296976;

  private View view2131296977;

  private View view2131296978;

  private View view2131296961;

  private View view2131296685;

  private View view2131296686;

  private View view2131296967;

  private View view2131296968;

  private View view2131296972;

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
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_backpack, "method 'onClickItem'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_gonggao, "method 'onClickItem'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_more, "method 'onClickItem'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_gold, "method 'onClickItem'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_click_wallet, "method 'onClickItem'");
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge, "method 'onClickOther'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ll_ldl, "method 'onClickOther'");
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agc, "method 'onClickOther'");
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "method 'onClickOther'");
    view2131296972 = view;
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

    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
  }
}
