/*
 * Connects UserDetailActivity to its views: it finds the required views under source, which is the
 * window's decor view by default, fills the two ImageView fields, and attaches debounced listeners
 * that forward the avatar, save, avatar-row and name-row clicks to onClickS. unbind undoes all of
 * this and clears the target, so it may be called only once.
 */
package net.galbemex.syy.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UserDetailActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View ivHeadImgView;
  private View tvSaveView;
  private View llUserImgView;
  private View llNameView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Binds against the whole window, so the ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception that is thrown if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img' and method 'onClickS'");
    target.iv_head_img = Utils.castView(view, R.id.iv_head_img, "field 'iv_head_img'", ImageView.class);
    ivHeadImgView = view;
    // The debouncing listener drops a click that arrives immediately after another, which prevents
    // double submits and double popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickS(p0);
      }
    });
    target.rl_head_img = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'rl_head_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickS'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickS(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_img, "method 'onClickS'");
    llUserImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickS(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClickS'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickS(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_img = null;
    target.rl_head_img = null;

    ivHeadImgView.setOnClickListener(null);
    ivHeadImgView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llUserImgView.setOnClickListener(null);
    llUserImgView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
  }
}
