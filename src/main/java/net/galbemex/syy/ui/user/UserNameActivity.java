/*
 * Lets the user edit the stored role name. The field starts with the role_name saved in
 * preferences, and the button runs doSubmit, which checks that the field is not blank, sends the
 * name through saveUser and, only when the server replies with code 1001, saves the name locally
 * and closes the screen. Any other reply keeps the screen open with the server's message toasted.
 */
package net.galbemex.syy.ui.user;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改角色名
 */
public class UserNameActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_user_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("角色名");
        // The local copy in preferences is the starting value, not a fresh fetch from the server.
        editText(R.id.et_name).setText(SharePreferenceUtils.getStringValue("role_name"));
        // Puts the cursor after the existing text so typing appends to it.
        editText(R.id.et_name).setSelection(editText(R.id.et_name).getText().length());
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    private void doSubmit() {
        // A blank or whitespace-only name stops here, and the field's hint is shown as the toast.
        if (!ValidateUtil.verifyEditText(editText(R.id.et_name), mActivity)) {
            return;
        }
        // Captured as final so onNext saves exactly the text that was sent, even if the field is
        // edited while the request runs.
        final String name = editText(R.id.et_name).getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("role_name", name);
        // The progress dialog is closed by onCompleted or onError, whichever ends the stream.
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getUserService()
                .saveUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // A failed request only logs; the screen stays open and the stored name is
                        // unchanged.
                        LogUtils.error("aaa", "saveUser出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The server's message is shown on every reply, success or not.
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode() == 1001) {
                            // The preference is updated only after the server accepts, so the
                            // saved name never runs ahead of the server.
                            SharePreferenceUtils.saveString("role_name", name);
                            finish();
                        }
                    }
                });
    }
}
