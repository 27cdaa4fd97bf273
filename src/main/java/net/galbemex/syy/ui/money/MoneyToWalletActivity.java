/*
 * Moves a chosen token amount from the vault back to the wallet, confirmed by a verification code
 * the user requests from the server. loadData fetches the tokens into list and the matching symbol
 * list liststr, and showPop lets the user pick one into CurrTrade. getValidCode requests a code
 * and starts a 60-second resend countdown. recharge validates the form and posts the amount, token
 * id and code. On success it opens MoneyResultActivity with the amount and symbol and closes
 * itself; onDestroy cancels any running countdown.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.TradeEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.mine.PublicWebActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转入钱包
 */
public class MoneyToWalletActivity extends BaseActivity {

    @BindView(R.id.tv_trade_type)
    TextView tv_trade_type;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * 选择的币种
     */
    private TradeEntity.DataBean CurrTrade;
    /**
     * 可转币种
     */
    private List<TradeEntity.DataBean> list = new ArrayList<>();
    /**
     * 可转币种——用于显示
     */
    private List<String> liststr = new ArrayList<>();
    /**
     * Serves as both the request-code button and the countdown display; it is disabled while a
     * countdown runs.
     */
    @BindView(R.id.tv_count_time)
    TextView tv_count_time;
    /**
     * Kept as a field so that onDestroy can cancel a running countdown before the views go away.
     */
    private CountDownTimer countDowntimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_transfer_money_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("转入钱包");
        // Assumes App.getCurrentUser() already holds a user when the screen opens.
        textView(R.id.tv_tips).setText("已绑定邮箱账号 " + App.getCurrentUser().getEmail());
        // Tokens load asynchronously; the selector answers with a toast until the response has
        // filled liststr.
        loadData();
        findViewById(R.id.ll_trade_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                showPop(v);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                recharge();
            }
        });
        // Tapping the label requests a new code. The label is disabled during a countdown, so taps
        // do nothing until onFinish enables it again.
        findViewById(R.id.tv_count_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                getValidCode();
            }
        });
        findViewById(R.id.tv_txxz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, PublicWebActivity.class).putExtra("title", "转入须知").putExtra("url", "http://vip.wallet.example/web/invitation/html/ETH_move_desc.html"));
            }
        });
    }

    //显示选择支付代币类型
    private void showPop(View v) {
        // Returns early with a toast while the token list is still empty, whether it is still
        // loading or the request failed.
        if (liststr == null || liststr.size() == 0) {
            ToastUtils.shortToast(mActivity, "显示列表不能为空");
            return;
        }
        final PupWndList pupWndList = new PupWndList(mActivity, liststr);
        // The popup fills the window at the bottom of the root view; being focusable also lets the
        // back key dismiss it.
        final PopupWindow popWnd = new PopupWindow(pupWndList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());// 设置点击弹窗外隐藏自身
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //防止虚拟软件键盘被弹出菜单遮住
        // 设置弹窗位置
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                tv_trade_type.setText(liststr.get(position));
                // list and liststr are filled in the same order, so position picks the token that
                // matches the label shown.
                CurrTrade = list.get(position);
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService()
                .getTradeType2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TradeEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(TradeEntity tradeEntity) {
                        // Only code 1001 with non-null data fills the lists; other responses leave
                        // them empty without a message.
                        if (tradeEntity.getCode() == 1001 && tradeEntity.getData() != null) {
                            List<TradeEntity.DataBean> data = tradeEntity.getData();
                            list.addAll(data);
                            for (TradeEntity.DataBean b : list) {
                                liststr.add(b.getSymbol());
                            }
                        }
                    }
                });
    }

    //确认转币
    private void recharge() {
        // Validation runs in this order: amount text, token choice, zero amount, then code. Each
        // failure shows a toast and returns before any request is made.
        String amount = et_money.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.shortToast(mActivity, "请填写转入数量");
            return;
        }
        if (CurrTrade == null) {
            ToastUtils.shortToast(mActivity, "请选择支付代币类型");
            return;
        }
        // Compares the raw text with "0", so the input "0" shows this toast and no request is
        // sent.
        if ("0".equals(amount)) {
            ToastUtils.shortToast(mActivity, "转入数量不能为0");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.shortToast(mActivity, "请填写验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The amount is read from the field again; tokenId is CurrTrade.getId() converted to a
        // String.
        map.put("amount", et_money.getText().toString());
        map.put("tokenId", CurrTrade.getId() + "");
        map.put("code", code);
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService()
                .coffersTowallet(map)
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
                        // A network error does not prove the transfer failed on the server, which
                        // is why the message tells the user to check the records later.
                        ToastUtils.shortToast(mActivity, "网络异常，请稍后查看记录");
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The server message is shown for every response. Only code 1001 opens the
                        // result screen; amount text 5 with symbol ABC gives the content "5 ABC",
                        // and then this screen closes.
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode() == 1001) {
                            // No type extra is sent, so the result screen's record link opens the
                            // money record list.
                            startActivity(new Intent(mActivity, MoneyResultActivity.class).putExtra("title", "交易成功").putExtra("tip", "交易数量").putExtra("content", et_money.getText().toString() + " " + CurrTrade.getSymbol()));
                            onBackPressed();
                        }
                    }
                });
    }

    /*
    获取验证码
     */
    private void getValidCode() {
        Map<String, String> map = new HashMap<>();
        // Asks for a code with type "1"; the reply's message is shown as a toast whether or not
        // the request succeeded.
        map.put("type", "1");
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService()
                .sendRechargeCode(map)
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
                        ToastUtils.shortToast(mActivity, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.getCode() == 1001) {
                            // A timer is built and started only while countDowntimer is null. It
                            // is set back to null when it finishes and in onDestroy.
                            if (countDowntimer == null) {
                                // Runs 60000 ms with a tick every 1000 ms; onTick gets the
                                // remaining milliseconds, so 45300 ms left shows "45s" because
                                // integer division drops the fraction.
                                countDowntimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // The isFinishing checks keep the timer from updating
                                        // views once the activity is closing.
                                        if (!mActivity.isFinishing()) {
                                            tv_count_time.setText((int) (l / 1000) + "s");
                                            tv_count_time.setTextColor(getResources().getColor(R.color.white));
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        countDowntimer = null; // 下次获取验证码重新倒计时
                                        if (!mActivity.isFinishing()) {
                                            tv_count_time.setText("获取验证码");
                                            tv_count_time.setTextColor(getResources().getColor(R.color.text_normal));
                                            // This is the only place where the code label becomes
                                            // clickable again after a successful request.
                                            tv_count_time.setEnabled(true);
                                        }
                                    }
                                };
                                countDowntimer.start();
                                // Disabled right after the timer starts, so taps during the
                                // countdown cannot send another code request.
                                tv_count_time.setEnabled(false);
                            }
                            ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        } else {
                            ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further onTick and onFinish calls after destruction; resetting to
        // null keeps the rule that a null timer means none is running.
        if (countDowntimer != null) {
            countDowntimer.cancel();
            countDowntimer = null;
        }
        super.onDestroy();
    }
}
