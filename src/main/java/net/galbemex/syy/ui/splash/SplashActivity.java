/*
 * Start screen that goes full-screen and fades in a welcome image over one second, then opens
 * WarningActivity and finishes when the fade ends. If no network is available at start, a dialog
 * offering network settings replaces the animation, and both of its buttons close the screen.
 * Helpers are also defined for picking the next screen from a saved user, and for fetching a
 * splash image from the server, storing its URL in preferences and starting the same animation.
 */
package net.galbemex.syy.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.bean.BannerEntity;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.login.WarningActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.NetWorkUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {

    /**
     * Shared fade-in animation whose end listener drives navigation, so each call of
     * startAnimation with it ends in WarningActivity.
     */
    private Animation anim;

    private ImageView ivWelcome;
    private String img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ivWelcome = (ImageView) findViewById(R.id.ivWelcome);
        anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        anim.setInterpolator(new LinearInterpolator());//匀速
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A connection lost during the fade only shows a toast, and navigation still goes
                // ahead.
                if (!NetWorkUtils.isNetworkAvailable(SplashActivity.this)) {
                    ToastUtils.shortToast(getBaseContext(), "请连接网络后重新打开应用程序！");
                }
                startActivity(new Intent(SplashActivity.this, WarningActivity.class));
                // finish removes the splash from the back stack so that Back does not return here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The network is checked before animating; with no connection the dialog is shown instead,
        // the animation never starts and no redirect happens.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            showSetNetworkDialog();
        } else {
            ivWelcome.startAnimation(anim);
        }
    }

    private void doRedirect() {
        // A saved, complete login goes to WarningActivity; otherwise the local is_guide decides
        // between GuideActivity and LoginActivity. onBackPressed then closes the splash.
        if (isHasLogin()) {
            startActivity(new Intent(SplashActivity.this, WarningActivity.class));
            onBackPressed();
        } else {
            SharePreferenceUtils.getBooleanValue("is_guide");
            boolean is_guide = true;
            if (!is_guide) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                onBackPressed();
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                onBackPressed();
            }
        }
    }

    private boolean isHasLogin() {
        boolean isLogin = false;
        UserVO user = SharePreferenceUtils.getObject("curr_user", UserVO.class);
        // A user counts as logged in only if the stored object exists, email, password and token
        // are all non-empty, and is_role equals 1. Only then is it made the app's current user.
        if (user != null && !TextUtils.isEmpty(user.getEmail()) && !TextUtils.isEmpty(user.getPwd()) && !TextUtils.isEmpty(user.getToken())) {
            if (user.getIs_role() == 1) {
                App.setUser(user);
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * 开启网络设置对话框
     */
    private void showSetNetworkDialog() {
        AlertUtils.alert(this, "设置网络", "网络连接不可用，请检查网络状态", "设置网络", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button opens the system wireless settings and closes the splash, so
                // the app must be started again to get past this screen.
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                onBackPressed();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the splash.
                onBackPressed();
            }
        });
    }

    /**
     * 加载启动页图片
     */
    private void loadBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // The request runs on an IO thread and its callbacks run on the main thread, so onNext can
        // touch ivWelcome directly.
        RetrofitUtils.getInstance().getLoginService().getBannerImg(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerEntity>() {

            @Override
            public void onCompleted() {

                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {

                ProgressUtils.disShowProgress();
                LogUtils.error("aaa", "loadBanner出错" + e.getMessage());
            }

            @Override
            public void onNext(BannerEntity bannerEntity) {

                // Only code 1001 with a non-empty first image uses the server image. Every other
                // case clears splash_img and shows the built-in welcome image, and all cases then
                // start the animation.
                if (bannerEntity.getCode() == 1001) {
                    if (bannerEntity.getData() != null && bannerEntity.getData().size() > 0) {
                        BannerEntity.DataBean bean = bannerEntity.getData().get(0);
                        if (!TextUtils.isEmpty(bean.getImage())) {
                            // When the image matches img, the view is left as is and only the
                            // animation starts. A different image is loaded with full disk caching
                            // and saved under splash_img.
                            if (img.equals(bean.getImage())) {
                                startAnim();
                            } else {
                                //加载了新图片
                                Glide.with(SplashActivity.this).load(bean.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivWelcome);
                                SharePreferenceUtils.saveString("splash_img", bean.getImage());
                                startAnim();
                            }
                        } else {
                            SharePreferenceUtils.saveString("splash_img", "");
                            ivWelcome.setBackgroundResource(R.mipmap.welcome_spalsh);
                            startAnim();
                        }
                    } else {
                        SharePreferenceUtils.saveString("splash_img", "");
                        ivWelcome.setBackgroundResource(R.mipmap.welcome_spalsh);
                        startAnim();
                    }
                } else {
                    SharePreferenceUtils.saveString("splash_img", "");
                    ivWelcome.setBackgroundResource(R.mipmap.welcome_spalsh);
                    startAnim();
                }
            }
        });
    }

    /**
     * 开始动画1秒
     */
    private void startAnim() {
        // runOnUiThread runs the action at once when already on the main thread, as it is from
        // onNext, and otherwise posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ivWelcome.startAnimation(anim);
            }
        });
    }

}
