/*
 * A settings screen that shows the account email and role name and offers a music switch, links to
 * the support email and feedback screens, and logout. isMusic starts from the "music_play"
 * preference, with true as the default. Each toggle flips it, redraws the two-segment switch,
 * saves it and posts an AudioEvent. exitUser shows a dialog, calls the logout endpoint and then
 * logs out locally whether the call succeeds or fails.
 */
package net.galbemex.syy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.eventbus.AudioEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.mine.FeedbackSubmitActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SoundPoolUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 设置
 */

public class UserSettingActivity extends BaseActivity {
    /**
     * Mirrors the "music_play" preference. It is overwritten in initView before any click can read
     * it.
     */
    private boolean isMusic=true;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("设置");
        // The email is shown only when a user is loaded. Otherwise the field keeps its layout
        // text.
        if (App.getCurrentUser() != null) {
            textView(R.id.tv_email).setText(App.getCurrentUser().getEmail());
        }
        // The role name is read from preferences rather than fetched from the server.
        String name = SharePreferenceUtils.getStringValue("role_name");
        textView(R.id.tv_role_name).setText(name);
        isMusic = SharePreferenceUtils.getBooleanValue("music_play",true);
        // Exactly one segment gets the on background. With music on, tv_switch_2 is highlighted
        // with white text, and tv_switch_1 is plain with normal text.
        textView(R.id.tv_switch_1).setBackgroundResource(isMusic?0:R.mipmap.set_switch_on);
        textView(R.id.tv_switch_2).setBackgroundResource(isMusic?R.mipmap.set_switch_on:0);
        textView(R.id.tv_switch_1).setTextColor(isMusic?ContextCompat.getColor(mActivity, R.color.text_normal):ContextCompat.getColor(mActivity, R.color.white));
        textView(R.id.tv_switch_2).setTextColor(isMusic?ContextCompat.getColor(mActivity, R.color.white):ContextCompat.getColor(mActivity, R.color.text_normal));

    }

    @OnClick({R.id.ll_kefu, R.id.btn_logout,R.id.ll_faceback,R.id.rl_switch})
    public void onClickSetting(View view) {
        // Plays the click sound even when the music switch is being turned off.
        SoundPoolUtil.getInstance(mActivity).play(1);

        switch (view.getId()) {
            case R.id.ll_kefu:
                startActivity(new Intent(mActivity, EmailActivity.class));
                break;
            case R.id.btn_logout:
                exitUser();
                break;
            case R.id.rl_switch:
                // The flag is flipped before the redraw, so the switch shows the new state.
                isMusic=!isMusic;
                textView(R.id.tv_switch_1).setBackgroundResource(isMusic?0:R.mipmap.set_switch_on);
                textView(R.id.tv_switch_2).setBackgroundResource(isMusic?R.mipmap.set_switch_on:0);
                textView(R.id.tv_switch_1).setTextColor(isMusic?ContextCompat.getColor(mActivity, R.color.text_normal):ContextCompat.getColor(mActivity, R.color.white));
                textView(R.id.tv_switch_2).setTextColor(isMusic?ContextCompat.getColor(mActivity, R.color.white):ContextCompat.getColor(mActivity, R.color.text_normal));
                // The value is saved before the event is posted, so any handler that reads the
                // preference sees the new value.
                SharePreferenceUtils.saveBoolean("music_play", isMusic);
                // The event carries 1 for music on and 0 for off.
                EventBus.getDefault().post(new AudioEvent(isMusic?1:0));
                break;
            case R.id.ll_faceback:
                startActivity(new Intent(mActivity, FeedbackSubmitActivity.class));
                break;
        }
    }

    private void exitUser() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getUserService()
                .exitUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // A failed call still logs the user out locally, so logout never depends
                        // on the network.
                        App.getInstance().logout();
                        LogUtils.error("aaa", "getTopicDongTaiList出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Logs out as soon as a response arrives, without reading its body.
                        App.getInstance().logout();
                    }
                });
    }


}
