/*
 * Runs the code-verification step for two flows chosen by the type extra: 1 for registration and 2
 * for password recovery, with 1 as the default. initView shows the ID-card row for the flow, sends
 * clicks from the count-down label and the next button to onClick, and enables the next button
 * only while et_phone and et_code both hold text. The label requests a code and starts a 60-second
 * CountDownTimer. The next button checks the code through doSubmit or doSubmit2; on success it
 * passes the entered values to PwdModifyActivity and closes this screen, and onDestroy cancels a
 * running timer.
 */
package net.galbemex.syy.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.ClearEditText;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册 验证码
 */

public class ValidCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * doSubmit reads et_id_card and et_invitation_code, while getValidCode in flow 2 and doSubmit2
     * read et_id_card1.
     */
    @BindView(R.id.et_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_id_card)
    ClearEditText et_id_card;
    @BindView(R.id.et_id_card1)
    ClearEditText et_id_card1;
    @BindView(R.id.et_invitation_code)
    ClearEditText et_invitation_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_count_time)
    TextView tv_count_time;
    private TextView tv_ok;
    /**
     * Non-null from the moment a count-down is created until onFinish or onDestroy clears it.
     */
    private CountDownTimer countDowntimer;
    /**
     * Any value other than 1 takes the recovery path in initView and onClick.
     */
    private int type = 1;//1 注册 2 忘记密码

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_forget;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type",1);
        initTitle(type==1?"注册":"忘记密码");
        if(type == 1){
            linearLayout(R.id.ll_2_card).setVisibility(View.VISIBLE);
            linearLayout(R.id.ll_id_card).setVisibility(View.GONE);
        }else {
            linearLayout(R.id.ll_2_card).setVisibility(View.GONE);
            linearLayout(R.id.ll_id_card).setVisibility(View.VISIBLE);
        }
        tv_count_time.setOnClickListener(this);
        tv_ok = textView(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_ok.setText("下一步");
        // Only edits to et_code re-evaluate the button, so a later change to et_phone alone does
        // not change whether it is enabled.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                String phone = et_phone.getText().toString().trim();
                // The phone text is trimmed and the code is not, so a phone of only spaces with
                // code "1" leaves the button disabled.
                if (phone.length() > 0 && charSequence.toString().length() > 0) {
                    tv_ok.setEnabled(true);
                    tv_ok.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_ok.setEnabled(false);
                    tv_ok.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for both views, including clicks that then fail validation.
        SoundPoolUtil.getInstance(mActivity).play(1);
        switch (v.getId()) {
            case R.id.tv_count_time:
                getValidCode();
                break;
            case R.id.tv_ok:
                // type 1 goes to doSubmit and any other value to doSubmit2.
                if (type == 1){
                    doSubmit();
                }else {
                    doSubmit2();
                }
                break;
        }
    }

    //获取验证码
    @SuppressLint("NewApi")
    private void getValidCode() {
        // Requests a code for the text in et_phone with the current type; in flow 2, et_id_card1
        // must also pass validation and is sent as id_card. Any validation failure returns before
        // the progress dialog is shown.
        Map<String, String> map = new HashMap<>();
        String phone = et_phone.getText().toString().trim();
        if (!ValidateUtil.verifyEditText(et_phone, mActivity)) {
            return;
        } else {
            map.put("email", phone);
            map.put("type", ""+type);//类型 1注册 2忘记密码
            if(type == 2){
                if (!ValidateUtil.verifyEditText(et_id_card1, mActivity)) {
                    return;
                }else {
                    map.put("id_card", et_id_card1.getText().toString());
                }
            }

            ProgressUtils.showProgress(mActivity, "");
            RetrofitUtils.getInstance().getLoginService().getVerifySMS(map)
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
                            // On code 1001 the count-down starts; both branches show the server
                            // message.
                            if (baseEntity.getCode() == 1001) {
                                // A timer is built and started only when none is running. While it
                                // runs, tv_count_time is disabled, so it cannot request another
                                // code.
                                if (countDowntimer == null) {
                                    //通过CountDownTimer类来实现倒计时功能；
                                    countDowntimer = new CountDownTimer(60000, 1000) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The isFinishing checks keep the timer from writing
                                            // to the label of an activity that is closing.
                                            if (!mActivity.isFinishing()) {
                                                tv_count_time.setText((millisUntilFinished / 1000) + "s");
                                                tv_count_time.setTextColor(getResources().getColor(R.color.white));
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            countDowntimer = null; // 下次获取验证码重新倒计时
                                            if (!mActivity.isFinishing()) {
                                                tv_count_time.setText("获取验证码");
                                                tv_count_time.setTextColor(getResources().getColor(R.color.text_normal));
                                                // This is the only place the label is re-enabled, so
                                                // a new code can be requested only after a
                                                // count-down ends.
                                                tv_count_time.setEnabled(true);
                                            }
                                        }
                                    };
                                    countDowntimer.start();
                                    tv_count_time.setEnabled(false);
                                }
                                ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                            } else {
                                ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                            }
                        }
                    });
        }
    }

    //提交数据
    private void doSubmit() {
        // Validates et_phone, then et_code, and sends id_card and invitation_code as typed. On
        // code 1001 the same values, plus type, go to PwdModifyActivity, and onBackPressed then
        // closes this screen.
        Map<String, String> map = new HashMap<>();
        String phone = et_phone.getText().toString().trim();
        if (!ValidateUtil.verifyEditText(et_phone, mActivity)) {
            return;
        } else {
            map.put("email", phone);
        }
        if (!ValidateUtil.verifyEditText(et_code, mActivity)) {
            return;
        }
        map.put("code", et_code.getText().toString());
        map.put("id_card", et_id_card.getText().toString());
        map.put("invitation_code", et_invitation_code.getText().toString());

        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getLoginService().getCheckCode(map)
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
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode() == 1001) {
                            startActivity(new Intent(mActivity, PwdModifyActivity.class)
                                    .putExtra("email", et_phone.getText().toString().trim())
                                    .putExtra("code", et_code.getText().toString().trim())
                                    .putExtra("type", type)
                                    .putExtra("invitation_code", et_invitation_code.getText().toString())
                                    .putExtra("id_card", et_id_card.getText().toString())
                            );
                            onBackPressed();
                        }
                    }
                });
    }

    //提交数据 忘记密码
    private void doSubmit2() {
        // Validates et_phone, then et_id_card1, then et_code, stopping at the first failure, and
        // posts to getCheckCode2. On code 1001 it starts PwdModifyActivity with email, code, type
        // and id_card, but no invitation_code.
        Map<String, String> map = new HashMap<>();
        String phone = et_phone.getText().toString().trim();
        if (!ValidateUtil.verifyEditText(et_phone, mActivity)) {
            return;
        } else {
            map.put("email", phone);
        }
        if (!ValidateUtil.verifyEditText(et_id_card1, mActivity)) {
            return;
        }
        map.put("id_card", et_id_card1.getText().toString());
        if (!ValidateUtil.verifyEditText(et_code, mActivity)) {
            return;
        }
        map.put("code", et_code.getText().toString());

        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getLoginService().getCheckCode2(map)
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
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode() == 1001) {
                            startActivity(new Intent(mActivity, PwdModifyActivity.class)
                                    .putExtra("email", et_phone.getText().toString().trim())
                                    .putExtra("code", et_code.getText().toString().trim())
                                    .putExtra("type", type)
                                    .putExtra("id_card", et_id_card1.getText().toString())
                            );
                            onBackPressed();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the activity is being destroyed.
        if (countDowntimer != null) {
            countDowntimer.cancel();
            countDowntimer = null;
        }
        super.onDestroy();

    }
}
