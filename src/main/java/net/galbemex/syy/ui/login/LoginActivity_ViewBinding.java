/*
 * Binds LoginActivity's three view fields and routes clicks on five views to onClickSelect, then
 * undoes all of it in unbind. The constructor looks up each view by id in the given root and fails
 * at once if a required view is missing or has the wrong type. unbind clears the fields and
 * listeners and may run only once per binding.
 */
package net.galbemex.syy.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;
import net.galbemex.syy.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses it to detect a second call.
     */
    private LoginActivity target;

    /**
     * Each click view is kept so unbind can remove its listener.
     */
    private View ivPwdView;
    private View tvOkView;
    private View tvForgetPwdView;
    private View tvLeftView;
    private View tvRegistView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // For an activity, the root is the window's decor view, which contains the whole inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ClearEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
        // iv_pwd is both a bound field and a click target, so it is fetched once and then cast to
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClickSelect'");
        target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
        ivPwdView = view;
        // The debouncing listener filters out repeated clicks that arrive in quick succession
        // before calling onClickSelect, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClickSelect'");
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClickSelect'");
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClickSelect'");
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onClickSelect'");
        tvRegistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.etPassword = null;
        target.ivPwd = null;

        // Removing the listeners drops their references to the activity, so these views no longer
        // keep it reachable.
        ivPwdView.setOnClickListener(null);
        ivPwdView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRegistView.setOnClickListener(null);
        tvRegistView = null;
    }
}
