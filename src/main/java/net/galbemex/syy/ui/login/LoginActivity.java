/*
 * Login screen that prefills the last saved user, lets the user toggle password visibility and
 * whether the password is remembered, and submits an encrypted login request. getLoginParams
 * validates both fields and builds the request map. doSubmit posts that map and, on code 1001,
 * stores a UserVO in preferences under "curr_user" and in App, then opens MainActivity or
 * RoleActivity depending on is_role. onResume reads that same stored user back, so a later visit
 * shows the last successful login. Storage and phone-state permissions are requested first, and
 * the server version check runs only once they are granted.
 */
package net.galbemex.syy.ui.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.AESCrypt;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    ClearEditText etUsername;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;

    /**
     * True while the password is shown as plain text; the iv_pwd click toggles it.
     */
    private boolean isVisible = false;
    /**
     * Whether a successful login stores the typed password; it starts true and tv_left flips it.
     */
    private boolean is_save_pwd = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Callers may pass a "hint" extra, which is shown as a toast on arrival.
        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(hint)) {
            ToastUtils.shortToast(mActivity, hint);

        }
    }

    @Override
    protected void initData() {
        String[] permissions = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"
        };

        // If any permission is missing, the request is made with code 1 and the version check
        // moves to permissionSuccess.
        if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
            requestPermission(permissions, 1);
        } else {
            SystemUtils.getServerVersion(this,false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserVO user = SharePreferenceUtils.getObject("curr_user", UserVO.class);
        // Runs on every resume, so returning from registration or password reset refills the
        // fields from the last saved user.
        if (user != null) {
            initUser(user);
        }

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 1:
                SystemUtils.getServerVersion(this,false);
                break;
            default:
                break;
        }

    }

    private void initUser(UserVO user) {
        // The stored email is what the username box held, since doSubmit saves the typed username
        // as the email.
        etUsername.setText(user.getEmail());
        etPassword.setText(user.getPwd());
        // getPwd().length() would fail on null, so the cursor is moved only when a password was
        // saved.
        if (user.getPwd() != null) {
            etPassword.setSelection(user.getPwd().length()); //将光标移至文字末尾
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_forget_pwd, R.id.iv_pwd, R.id.tv_left, R.id.tv_regist})
    public void onClickSelect(View v) {
        switch (v.getId()) {
            case R.id.iv_pwd: // 显示隐藏密码
                isVisible = isVisible ? false : true;
                if (isVisible) {
                    ivPwd.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.pwd_visible));
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The selection is set again after each swap so the cursor stays at the end of
                    // the text.
                    etPassword.setSelection(etPassword.getText().length()); //将光标移至文字末尾
                } else {
                    ivPwd.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.pwd_gone));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                }
                break;
            case R.id.tv_forget_pwd: // 忘记密码
                startActivity(new Intent(this, ValidCodeActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_left: // 保存密码
                Drawable dr1 = getResources().getDrawable(R.mipmap.cb_off);
                Drawable dr2 = getResources().getDrawable(R.mipmap.cb_on);
                is_save_pwd = is_save_pwd ? false : true;
                // The box shows cb_on when the password will be saved and cb_off otherwise; the
                // flag is read only after a successful login.
                textView(R.id.tv_left).setCompoundDrawablesRelativeWithIntrinsicBounds(is_save_pwd ? dr2 : dr1, null, null, null);

                break;
            case R.id.tv_ok: // 登录
                SoundPoolUtil.getInstance(mActivity).play(1);
                // A null map means validation or encryption failed, so nothing is sent; the map is
                // built once for this check and again for the submit.
                if ( getLoginParams() != null) {
                    doSubmit(getLoginParams());
                }
                break;
            case R.id.tv_regist: // 注册
                SoundPoolUtil.getInstance(mActivity).play(1);
                startActivity(new Intent(this, ValidCodeActivity.class).putExtra("type", 1));
                break;
            default:
                break;
        }
    }

    private Map<String, String> getLoginParams() {
        EditText et_username = editText(R.id.et_username);
        EditText et_password = editText(R.id.et_password);

        Map<String, String> map = null;
        // Both fields must pass ValidateUtil.verifyEditText, otherwise the method returns null.
        if (ValidateUtil.verifyEditText(et_username, mActivity)
                && ValidateUtil.verifyEditText(et_password, mActivity)) {
            map = new HashMap<String, String>();
            map.put("username", et_username.getText().toString().trim());
            String pwd = et_password.getText().toString().trim();
            try {
                pwd = new AESCrypt().encrypt(pwd); // 加密后的数据
            } catch (Exception e) {
                return null;
            }
            map.put("password",pwd);
            map.put("os_version", "Android"); // 客户端类型
            map.put("app_version", CmnHelper.getLocalVersionName(mActivity)); // app版本
            // Model, brand and system version joined by single spaces; for example, model M, brand
            // B and version 9 give "M B 9".
            String msg = SystemUtils.getSystemModel() + " " + SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemVersion();
            map.put("acility_information", msg); // 设施信息
        }
        return map;
    }

    /**
     * 提交登录
     */
    private void doSubmit(Map<String, String> map) {
        // The progress dialog is dismissed again in onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "提交中...");
        RetrofitUtils.getInstance().getLoginService().userLogin(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.shortToast(mActivity, "网络异常，请稍后重试");
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body, so it is read once here; a body that is
                            // not JSON ends in the catch below.
                            JSONObject result = new JSONObject(responseBody.string());
                            // The server's msg is toasted whatever the code, so a failed login
                            // shows the server's own reason.
                            ToastUtils.shortToast(mActivity, result.optString("msg")); // 信息提示
                            // Only code 1001 counts as success; any other code leaves the user on
                            // this screen.
                            if (result.optInt("code") == 1001) {
                                // 保存用户信息
                                UserVO userVO = new UserVO();
                                userVO.setEmail(etUsername.getText().toString().trim());
                                // With saving switched off the password stays unset, so onResume
                                // later fills only the username.
                                if (is_save_pwd) {
                                    userVO.setPwd(etPassword.getText().toString().trim());
                                }
                                // getJSONObject throws when data or user_info is missing, which
                                // skips saving and navigation through the catch; optString and
                                // optInt fall back to "" and 0 for missing keys.
                                result = result.getJSONObject("data");
                                userVO.setToken(result.optString("token"));

                                userVO.setIs_role(result.optInt("is_role"));
                                LogUtils.error("aaa","is_role="+result.optInt("is_role"));
                                result = result.getJSONObject("user_info");
                                userVO.setGlobal_user_id(result.optString("global_user_id"));
                                userVO.setId(result.optString("id"));
                                userVO.setParend_id(result.optString("parend_id"));

                                SharePreferenceUtils.setObject("curr_user", userVO);
                                App.setUser(userVO);

                                // An is_role of 1 goes to MainActivity; any other value, including
                                // a missing one read as 0, goes to RoleActivity.
                                if (userVO.getIs_role() == 1) {
                                    startActivity(new Intent(mActivity, MainActivity.class));
                                } else {//跳转到选择角色的地方
                                    startActivity(new Intent(mActivity, RoleActivity.class));
                                }

                                // Closes the login screen so Back from the next screen does not
                                // return to it.
                                onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    @Override
    protected void onDestroy() {
        // Removes the login image's drawable before teardown so the view no longer holds it.
        imageView(R.id.login_iv).setImageDrawable(null);
        super.onDestroy();
    }
}
