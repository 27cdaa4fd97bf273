/*
 * Lets the user enter a purchase amount, shows a preview of twice that amount as it is typed, and
 * submits the amount after a confirmation popup. Tapping btn_ok only opens the popup via showPop.
 * The popup's confirm button dismisses it and calls recharge, which validates the inputs and posts
 * the amount to the money service. Every response's message is shown as a toast, and a response
 * with code 1001 also closes the screen.
 */
package net.galbemex.syy.ui.money;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FuelRechargeActivity extends BaseActivity {


    @BindView(R.id.et_money)
    EditText et_money;
    /**
     * Shows twice the entered amount; recharge also reads this text to reject a zero total.
     */
    @BindView(R.id.tv_trade_num)
    TextView tv_trade_num;


    @Override
    protected int getLayout() {
        return R.layout.activity_fuel_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("浓缩燃料购买");

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String etmoney = s.toString();

                // An empty field counts as 0, so clearing the input resets the preview to 0.
                int money = 0;
                if (!TextUtils.isEmpty(etmoney)) {
                    money = Integer.parseInt(etmoney.trim());
                }

                // For example, typing 15 shows 30.
                tv_trade_num.setText(""+money*2);
            }
        });
    }


    @OnClick({R.id.btn_ok})
    public void onClickSelect(View v) {
        SoundPoolUtil.getInstance(mActivity).play(1);

        switch (v.getId()) {
            case R.id.btn_ok:
                // The popup is anchored to the amount field rather than to the tapped button.
                showPop(et_money);
                break;
        }
    }

    private void recharge() {

        String amount = et_money.getText().toString();
        String cost = tv_trade_num.getText().toString();
        // Checks run in order: first an empty amount, then an amount or preview text equal to
        // exactly "0"; the request is sent only if both checks pass.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.shortToast(mActivity, "请填写充值数量");
        } else if ("0".equals(amount) || "0".equals(cost)) {
            ToastUtils.shortToast(mActivity, "充值数量不能为0");
        } else {
            Map<String, String> map = new HashMap<>();
            // The amount is read again from the field, so the sent value is the text that was
            // validated just above.
            map.put("amount", et_money.getText().toString());

            ProgressUtils.showProgress(mActivity, "");
            RetrofitUtils.getInstance().getMoneyService()
                    .FuelRecharge(map)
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
                            // On a network or parsing failure the user gets a toast and the screen
                            // stays open.
                            ToastUtils.shortToast(mActivity, "网络异常，请稍后查看记录");
                            LogUtils.error("aaa", "loadData出错" + e.getMessage());
                        }

                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            // The server message is shown whatever the code; only code 1001 also
                            // leaves the screen.
                            ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                            if (baseEntity.getCode() == 1001) {
                                onBackPressed();
                            }
                        }
                    });
        }
    }


    private void showPop(final View v) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pup_dialog_common, null);
        TextView tv_pup_content = view.findViewById(R.id.tv_pup_titles);
        Button pop_ok = view.findViewById(R.id.pop_ok);
        tv_pup_content.setText("确认购买？");
        pop_ok.setText("确认购买");
        // pop is final so the click listeners below can dismiss it.
        final PopupWindow pop = PopupWindowUtils.showPopupWindow(v, view);
        pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means a failed validation in recharge leaves no popup open; the
                // user must tap btn_ok again to retry.
                pop.dismiss();
                recharge();
            }
        });
        view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }


}
