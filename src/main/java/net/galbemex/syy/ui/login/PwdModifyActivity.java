/*
 * Collects a new password twice and sends it for either account registration (type 1) or password
 * recovery (any other type), together with the email, code and id_card extras the starting intent
 * carries. initView attaches watchers that enable the submit button only while both fields hold
 * text, then shows a bottom tips popup 500 ms later, whose 10-second countdown later swaps its
 * text for a close icon. onClick toggles the agreement checkbox and each field's visibility;
 * submit goes through doSubmit, which validates, builds one shared parameter map and hands it to
 * doHttp1 or doHttp2 by type. Both requests run on the io scheduler and report on the main thread,
 * where the progress dialog is hidden and only response code 1001 leads to closing the screen.
 */
package net.galbemex.syy.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.mine.PublicWebActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//设置密码
public class PwdModifyActivity extends BaseActivity {
    @BindView(R.id.iv_new_pwd)
    ImageView iv_new_pwd;
    @BindView(R.id.et_new_pwd)
    ClearEditText et_new_pwd;
    @BindView(R.id.iv_confirm_pwd)
    ImageView iv_confirm_pwd;
    @BindView(R.id.et_confirm_pwd)
    ClearEditText et_confirm_pwd;
    PopupWindow popupWindow;
    private String uid;
    /**
     * Assigned by showNotice from the inflated tips layout and read by the countdown callbacks, so
     * showNotice must set them before the timer starts.
     */
    ImageView pup_close;
    TextView pup_close2;

    /**
     * Read from the intent in initView; it chooses both the title and which request doSubmit
     * sends.
     */
    private int type = 1;//1=注册  2=忘记密码

    private boolean isVisible = false;//第一个密码是否可见
    private boolean isVisible1 = false;//第二个密码是否可见
    /**
     * Starts true, so the agreement counts as accepted until the user unticks it, and doSubmit
     * refuses to send while it is false.
     */
    private boolean isSelect = true;//用户协议是否勾选

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_modify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing "type" extra falls back to 1, the registration flow.
        type = getIntent().getIntExtra("type", 1);
        initTitle(type == 1 ? "设置密码" : "忘记密码");

        //输入框监听
        editText(R.id.et_new_pwd).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The other field is trimmed but the edited text is not, so a confirm field
                // holding only spaces counts as empty while spaces typed here count as input.
                String pwd = editText(R.id.et_confirm_pwd).getText().toString().trim();
                if (pwd.length() > 0 && editable.toString().length() > 0) {
                    // This watcher changes only the enabled state; the button's text colour is set
                    // by the confirm-field watcher below.
                    textView(R.id.tv_ok).setEnabled(true);
                } else {
                    textView(R.id.tv_ok).setEnabled(false);
                }

            }
        });
        editText(R.id.et_confirm_pwd).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pwd = editText(R.id.et_new_pwd).getText().toString().trim();
                if (pwd.length() > 0 && editable.toString().length() > 0) {
                    textView(R.id.tv_ok).setEnabled(true);
                    // Colour follows the enabled state here: white when both fields hold text,
                    // btn_tv_gray when either is empty.
                    textView(R.id.tv_ok).setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView(R.id.tv_ok).setEnabled(false);
                    textView(R.id.tv_ok).setTextColor(getResources().getColor(R.color.btn_tv_gray));
                }
            }
        });

        // The 500 ms delay gives the activity window time to attach, so showAtLocation has a
        // window to anchor to; isFinishing skips the popup if the user has already left.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //打开密码提示小支巾
                if (!isFinishing()) showNotice(editText(R.id.et_new_pwd));
            }
        }, 500);
    }

    @OnClick({R.id.tv_ok, R.id.tv_agreement, R.id.iv_new_pwd, R.id.iv_confirm_pwd, R.id.iv_select})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_select) {
            isSelect = !isSelect;
            imageView(R.id.iv_select).setImageDrawable(isSelect ? ContextCompat.getDrawable(mActivity, R.mipmap.gg_cb_on) : ContextCompat.getDrawable(mActivity, R.mipmap.gg_cb_off));

        } else if (i == R.id.tv_ok) {
            // The click sound plays before any validation, so it is heard even when doSubmit
            // rejects the input.
            SoundPoolUtil.getInstance(mActivity).play(1);
            doSubmit();
        } else if (i == R.id.tv_agreement) {
            startActivity(new Intent(mActivity, PublicWebActivity.class).putExtra("title", "用户协议").putExtra("url", "http://agreement.example/web/invitation/html/agreement.html"));
        } else if (i == R.id.iv_new_pwd) {
            // Each field has its own flag; HideReturnsTransformationMethod shows plain text,
            // PasswordTransformationMethod masks it, and setSelection puts the cursor back at the
            // end after the swap.
            isVisible = !isVisible;
            if (isVisible) {
                iv_new_pwd.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.pwd_visible));
                et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_new_pwd.setSelection(et_new_pwd.getText().length());
            } else {
                iv_new_pwd.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.pwd_gone));
                et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_new_pwd.setSelection(et_new_pwd.getText().length());
            }

        } else if (i == R.id.iv_confirm_pwd) {
            isVisible1 = !isVisible1;
            if (isVisible1) {
                iv_confirm_pwd.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.pwd_visible));
                et_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
            } else {
                iv_confirm_pwd.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.pwd_gone));
                et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
            }
        }
    }

    //提交
    private void doSubmit() {
        // The agreement check comes first, so an unticked box is reported before any field
        // validation.
        if (!isSelect) {
            ToastUtils.shortToast(mActivity, "尚未同意用户协议！");
            return;
        }
        EditText et_new = editText(R.id.et_new_pwd);
        EditText et_confirm = editText(R.id.et_confirm_pwd);
        // The || short-circuits, so the confirm field is not checked once the new-password field
        // fails.
        if (!ValidateUtil.verifyEditText(et_new, mActivity) || !ValidateUtil.verifyEditText(et_confirm, mActivity)) {
            return;
        }
        String pwd1 = et_new.getText().toString().trim();
        String pwd2 = et_confirm.getText().toString().trim();
        // Comparison is on trimmed text, so "abc123 " and "abc123" count as equal.
        if (!pwd1.equals(pwd2)) {
            ToastUtils.shortToast(mActivity, "两次密码输入不一致");
            return;
        }
        // The progress dialog is shown here and hidden by the subscriber's onCompleted or onError.
        ProgressUtils.showProgress(mActivity, "提交中...");
        Map<String, String> map = new HashMap<>();
        // The starting intent must carry extras, because getExtras() returns null when it has
        // none.
        map.put("email", getIntent().getExtras().getString("email"));
        map.put("code", getIntent().getExtras().getString("code"));
        map.put("password", pwd1);
        // Both password keys carry pwd1, which equals pwd2 after the check above.
        map.put("password2", pwd1);
        map.put("id_card", getIntent().getExtras().getString("id_card"));
        if (type == 1) {
            doHttp1(map);
        } else {
            doHttp2(map);
        }
    }

    //申请账号
    private void doHttp1(Map<String, String> map) {
        // Only registration adds invitation_code; the rest of the map comes from doSubmit.
        map.put("invitation_code", getIntent().getExtras().getString("invitation_code"));
        RetrofitUtils.getInstance().getLoginService().getRegist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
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
                    public void onNext(BaseEntity baseEntity) {
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        // The server message is always toasted; only code 1001 stores the user and
                        // closes the screen.
                        if (baseEntity.getCode() == 1001) {
                            String phone = getIntent().getExtras().getString("email");
                            // The stored password is read back from the confirm field at the
                            // moment the response arrives.
                            String pwd = et_confirm_pwd.getText().toString().trim();
                            UserVO userVO = new UserVO();
                            userVO.setEmail(phone);
                            userVO.setPwd(pwd);
                            SharePreferenceUtils.setObject("curr_user", userVO);
                            SharePreferenceUtils.saveInt("is_first", 1); // 新用户：个人页弹出邀请码
                            onBackPressed();
                        }
                    }
                });
    }

    //忘记密码
    private void doHttp2(Map<String, String> map) {
        RetrofitUtils.getInstance().getLoginService().getResetPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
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
                    public void onNext(BaseEntity baseEntity) {
                        // On 1001 the message appears in a dialog and the screen closes only after
                        // the user taps it; any other code shows just a toast.
                        if (baseEntity.getCode() == 1001) {
                            AlertUtils.alert(mActivity, baseEntity.getMsg(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    onBackPressed();
                                }
                            }, null);
                        } else {
                            ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        }
                    }
                });
    }

    //弹出密码提示小支巾
    private void showNotice(View view) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pup_pwd_tips, null);
        pup_close2 = (TextView) contentView.findViewById(R.id.pup_close2);
        pup_close = (ImageView) contentView.findViewById(R.id.pup_close);
        // showPopupWindow also starts the countdown, which is why the two close views are looked
        // up before this call.
        PopupWindow pop = showPopupWindow(view, contentView);
        pup_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    //popupview显示在底端。
    private PopupWindow showPopupWindow(View parent, View contentView) {
        // The popup fills the whole window and, being focusable, takes input until it is dismissed
        // through pup_close.
        PopupWindow popWnd = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        // 设置点击到窗口以外的区域，popwindow是否消失，如果为false则不消失，如果是true则消失。
        popWnd.setFocusable(true);
        // 设置popwindow里面的组件是否可以获得焦点
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchoring to the root view places the popup relative to the whole window rather than to
        // the password field.
        popWnd.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        countDowntimer();
        return popWnd;
    }

    //10秒关闭
    private void countDowntimer() {
        // Runs 10000 ms with 1000 ms ticks; integer division floors the remaining time, so 9500 ms
        // left reads "9s关闭".
        CountDownTimer countDowntimer = new CountDownTimer(10000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer keeps running after the activity closes, so both callbacks check
                // isFinishing before touching the popup views.
                if (!mActivity.isFinishing()){
                pup_close2.setText((int) (millisUntilFinished / 1000) + "s关闭");}
            }

            @Override
            public void onFinish() {
                if (!mActivity.isFinishing()){
                // When time runs out the countdown text is hidden and the close icon shown; the
                // popup itself stays open until that icon is tapped.
                pup_close2.setVisibility(View.GONE);
                pup_close.setVisibility(View.VISIBLE);}
            }
        };
        countDowntimer.start();
    }
}
