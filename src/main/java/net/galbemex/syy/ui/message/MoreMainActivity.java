/*
 * Menu screen with two entries, bound by ButterKnife through onClickSetting. Both play the click
 * sound, then ll_faceback opens the notice list and ll_kefu opens user settings. exitUser sends a
 * logout request and logs the user out of App whether the call succeeds or fails.
 */
package net.galbemex.syy.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.user.UserSettingActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更多
 */
public class MoreMainActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("更多");
    }

    @OnClick({R.id.ll_faceback, R.id.ll_kefu})
    public void onClickSetting(View view) {
        SoundPoolUtil.getInstance(mActivity).play(1);
        // A view id that matches neither case only plays the sound.
        switch (view.getId()) {
            case R.id.ll_faceback://公告
                startActivity(new Intent(mActivity,NoticeListActivity.class));
                break;
            case R.id.ll_kefu://设置
                startActivity(new Intent(mActivity, UserSettingActivity.class));
                break;
        }
    }

    /**
     * Sends an empty parameter map to the logout endpoint. App logout is called in both onNext and
     * onError, so the local session ends even when the server call fails, and the progress dialog
     * is closed on either terminal event.
     */
    private void exitUser() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mActivity,"");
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
                        App.getInstance().logout();
                        LogUtils.error("aaa", "getTopicDongTaiList出错"+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        App.getInstance().logout();
                    }
                });
    }
}
