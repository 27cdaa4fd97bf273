/*
 * Shows a full-screen splash image for about three seconds, then opens MainActivity and finishes
 * itself. The image URL is cached in preferences under "loading_img": onCreate shows the cached
 * image at once, and loadBanner asks the server for the current one. It replaces the picture and
 * the cache when the URL differs, or clears the cache and falls back to a bundled drawable when
 * the reply is unusable. Without a network, a dialog offers the wireless settings and onCreate
 * does not start the countdown. The Rx subscription is kept so onDestroy can cancel a pending
 * request.
 */
package net.galbemex.syy.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.BannerEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.NetWorkUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingActivity extends AppCompatActivity {

    private ImageView ivWelcome;
    /**
     * Three-second countdown built in initCountDownTimer; its onFinish is the only path to
     * MainActivity in this class.
     */
    private CountDownTimer countDowntimer;
    private Animation anim;
    /**
     * Image URL read from preferences in onCreate; loadBanner compares the server's URL with it to
     * decide whether a reload is needed.
     */
    private String img;
    /**
     * Held so onDestroy can unsubscribe, which stops banner callbacks from touching the views of a
     * destroyed activity.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ivWelcome=(ImageView)findViewById(R.id.ivWelcome);
        LogUtils.error("asd","onCreate");
        initCountDownTimer();
        anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(3000);
        img= SharePreferenceUtils.getStringValue("loading_img","");
        if (!TextUtils.isEmpty(img)) {
            // Shows the cached splash straight away, so a repeat launch does not wait for the
            // network before an image appears.
            Glide.with(this).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(500).into(ivWelcome);

        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // The countdown is not started on this path, so the activity stays until the user
            // picks a dialog button.
            showSetNetworkDialog();
        } else {
            loadBanner();
            // The countdown runs alongside the banner request; every banner outcome also calls
            // startAnim, which starts this same timer again.
            countDowntimer.start();
        }
    }
    private void initCountDownTimer() {
        // Runs 3000 ms in total with a tick every 1000 ms; the ticks do no work, and only onFinish
        // matters.
        countDowntimer = new CountDownTimer(3*1000,1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {

                }


            }
            @Override
            public void onFinish() {

                // Skips navigation when the activity is already finishing, for example after the
                // user left through the network dialog.
                if (!isFinishing()) {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    // Finishing removes the splash from the back stack, so Back in MainActivity
                    // does not return here.
                    finish();
                }
            }
        };
    }
    private void showSetNetworkDialog() {
        AlertUtils.alert(this, "设置网络", "网络连接不可用，请检查网络状态", "设置网络", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system wireless settings, then closes the splash; the user must start
                // the app again once connected.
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

    private void loadBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");

        subscription = RetrofitUtils.getInstance().getLoginService().getBannerImg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerEntity>() {
                    @Override
                    public void onCompleted() {
                        // Dismisses any shared progress dialog; this class never shows one itself.
                        ProgressUtils.disShowProgress();
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("asd","loadBanner出错");
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa","loadBanner出错"+e.getMessage());
                        // A failed request clears the cached URL, so the next launch starts with
                        // no cached image; only the bundled drawable is set here.
                        SharePreferenceUtils.saveString("loading_img", "");
                        ivWelcome.setBackgroundResource(R.mipmap.welcome_spalsh);
                        startAnim();
                    }
                    @Override
                    public void onNext(BannerEntity bannerEntity) {
                        // Only code 1001 with a non-empty data list counts as a usable reply, and
                        // only its first entry is used.
                        if(bannerEntity.getCode()==1001&&bannerEntity.getData()!=null&&bannerEntity.getData().size()>0) {
                            BannerEntity.DataBean dataBean=bannerEntity.getData().get(0);
                            LogUtils.error("asd","onNext");
                            if(!TextUtils.isEmpty(dataBean.getImage())){
                                // Same URL as the cached one: onCreate already loaded it, so only
                                // the countdown is needed. Example: with cache "" and server URL
                                // A, the else branch loads A and saves it; the next launch shows A
                                // from the cache and takes this branch.
                                if (img.equals(dataBean.getImage())){
                                    startAnim();
                                    LogUtils.error("asd","!TextUtils.isEmpty(dataBean.getImage())");
                                } else
                                {
                                    Glide.with(LoadingActivity.this).load(dataBean.getImage()).crossFade(500).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivWelcome);
                                    SharePreferenceUtils.saveString("loading_img", dataBean.getImage());
                                    startAnim();
                                    LogUtils.error("asd"," .load(dataBean.getImage())");
                                }

                            }else{
                                LogUtils.error("asd","else");
                                // An entry without an image clears the cache and falls back to the
                                // bundled splash drawable.
                                SharePreferenceUtils.saveString("loading_img","");
                                ivWelcome.setBackgroundResource(R.mipmap.welcome_spalsh);
                                startAnim();
                            }
                        }else{
                            LogUtils.error("asd","400Error");
                            SharePreferenceUtils.saveString("loading_img","");
                            ivWelcome.setBackgroundResource(R.mipmap.welcome_spalsh);
                            startAnim();
                        }

                    }
                });
    }
    @Override
    protected void onDestroy() {
        LogUtils.error("asd","onDestroy");
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    private void startAnim() {

        // Called from every banner outcome; it only starts the countdown timer.
        countDowntimer.start();
    }
}
