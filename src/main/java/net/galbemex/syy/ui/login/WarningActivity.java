/*
 * Shows a full-screen splash image that fades in over two seconds and then sends the user on. When
 * no network is available at launch, the fade is never started. Instead a dialog offers the
 * wireless settings screen, and either choice closes this screen. When the fade ends, doRedirect
 * picks the next screen from the stored user: the main screen if isHasLogin accepts it, otherwise
 * the login screen.
 */
package net.galbemex.syy.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.ui.splash.GuideActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.NetWorkUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;

/**
 * 启动页：检查网络，播放渐显动画后跳转。
 */
public class WarningActivity extends AppCompatActivity {

    /**
     * 生命周期方法。
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView because window features must be
        // set before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_warning);
        final ImageView ivWelcome = (ImageView) findViewById(R.id.ivWelcome);
        // The stock fade-in is reused, but its duration is forced to 2000 ms with linear timing,
        // so onAnimationEnd and the redirect fire about two seconds after the fade starts.
        Animation mAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(2000);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The network is checked again at the end of the fade. Losing it only shows a
                // toast, and the redirect still happens.
                if (!NetWorkUtils.isNetworkAvailable(WarningActivity.this)) {
                    ToastUtils.shortToast(getBaseContext(), "请连接网络后重新打开应用程序！");
                }
                doRedirect();
            }
        });
        // 判断网络
        if (!NetWorkUtils.isNetworkAvailable(WarningActivity.this)) {
            // 提示设置网络
            showSetNetworkDialog();
        } else {
            ivWelcome.startAnimation(mAnimation);
        }
    }

    /**
     * 显示设置网络对话框。
     */
    private void showSetNetworkDialog() {
        // Both buttons close this screen. The first one opens the system wireless settings before
        // closing, so this screen does not wait for a connection.
        AlertUtils.alert(this, "设置网络", "网络连接不可用，请检查网络状态", "设置网络", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 设置网络
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        onBackPressed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
    }

    /**
     * 执行页面跳转。<p/>
     * 若用户已登录，跳转到首页。<p/>
     * 若用户未登录，跳转到登录页。<p/>
     */
    private void doRedirect() {
        // Each branch calls onBackPressed right after startActivity, so this splash is finished
        // and not left beneath the next screen.
        if (isHasLogin()) {
            // 是否已登录
            startActivity(new Intent(this, MainActivity.class));
            onBackPressed();
        } else {
            // 引导页判断固定为已引导
            SharePreferenceUtils.getBooleanValue("is_guide");
            boolean is_guide = true;
            if (!is_guide) {
                startActivity(new Intent(this, GuideActivity.class));
                onBackPressed();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                onBackPressed();
            }
        }
    }

    /**
     * 是否已登录。
     */
    private boolean isHasLogin() {
        // A stored user counts as logged in only with a non-empty email, password and token and
        // is_role equal to 1. For example, a saved user with is_role 2 returns false and goes to
        // login. On success the user is also placed in the App instance for later screens.
        UserVO us = SharePreferenceUtils.getObject("curr_user", UserVO.class);
        if (us != null && !TextUtils.isEmpty(us.getEmail()) && !TextUtils.isEmpty(us.getPwd()) && !TextUtils.isEmpty(us.getToken()) && us.getIs_role() == 1) {
            App.getInstance().setUser(us);
            return true;
        }
        return false;
    }
}
