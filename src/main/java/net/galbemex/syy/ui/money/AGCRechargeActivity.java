/*
 * Lets the user exchange an entered AGC amount for a chosen token, guarded by a verification code.
 * On start it loads the token list from the money service into two index-aligned lists. A text
 * watcher and the picker popup keep tv_trade_num showing the amount divided by the chosen token's
 * price. The code button requests a code and then locks itself behind a 60-second countdown, and
 * the OK button validates the inputs before posting amount, token id, shown cost and code. Each
 * request shows a progress dialog that both onCompleted and onError hide.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import net.galbemex.syy.ui.message.TradeListActivity;
import net.galbemex.syy.ui.mine.PublicWebActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * AGC充币界面
 */

public class AGCRechargeActivity extends BaseActivity {
	@BindView(R.id.et_money)
	EditText et_money;
	@BindView(R.id.et_code)
	EditText et_code;
	@BindView(R.id.tv_trade_type)
	TextView tv_trade_type;
	@BindView(R.id.tv_trade_num)
	TextView tv_trade_num;
	@BindView(R.id.tv_count_time)
	TextView tv_count_time;

	/**
	 * Stays null until a token is picked in the popup; while it is null the cost shows 0 and
	 * recharge refuses to submit.
	 */
	private TradeEntity.DataBean CurrTrade;//当前选中的币种
	private CountDownTimer countDowntimer;
	/**
	 * list holds the token records and liststr their symbols in the same order, so one popup
	 * position indexes both. loadData only appends to them.
	 */
	private List<TradeEntity.DataBean> list = new ArrayList<>();
	private List<String> liststr = new ArrayList<>();

	@Override
	protected int getLayout() {
		return R.layout.activity_agc_recharge;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		initTitle("AGC兑换");

		textView(R.id.tv_tips).setText("已绑定邮箱账号 " + App.getCurrentUser().getEmail());
		loadData();
		et_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Recomputes the cost on every edit. An empty field counts as 0, and a zero amount or
			// no chosen token shows 0. Otherwise the shown text is money / price passed with 8 to
			// StringUtils.round, so 100 with a price of 4 shows 25.
			@Override
			public void afterTextChanged(Editable s) {
				String etmoney = s.toString();
				int money = 0;
				if (!TextUtils.isEmpty(etmoney)) {
					money = Integer.parseInt(etmoney.trim());
				}
				if (CurrTrade != null && money != 0) {
					tv_trade_num.setText(StringUtils.round(money / CurrTrade.getPrice(), 8));
				} else {
					tv_trade_num.setText("0");
				}
			}
		});
	}

	/**
	 * Every click on the bound views plays sound 1 first and is then routed by view id.
	 */
	@OnClick({R.id.tv_txxz, R.id.tv_right, R.id.ll_trade_type, R.id.tv_count_time, R.id.btn_ok})
	public void onClickSelect(View v) {
		SoundPoolUtil.getInstance(mActivity).play(1);
		switch (v.getId()) {
			case R.id.btn_ok:
				recharge();
				break;
			case R.id.ll_trade_type:
				showPop(v);
				break;
			case R.id.tv_count_time:
				getValidCode();
				break;
			case R.id.tv_txxz:
				startActivity(new Intent(mActivity, PublicWebActivity.class)
						.putExtra("title", "充值须知").putExtra("url", "http://portal.example/web/invitation/html/add_AGC_desc.html"));
				break;
			case R.id.tv_right:
				startActivity(new Intent(mActivity, TradeListActivity.class).putExtra("type", "2"));
				break;
		}
	}

	/**
	 * Refuses to open before loadData has filled liststr. The popup fills the screen, is anchored
	 * at the bottom of the root view, and is focusable and touchable outside its content.
	 */
	private void showPop(View v) {

		if (liststr == null || liststr.size() == 0) {
			ToastUtils.shortToast(mActivity, "显示列表不能为空");
			return;
		}
		//put string list
		final PupWndList pupWndList = new PupWndList(mActivity, liststr);
		final PopupWindow popWnd = new PopupWindow(pupWndList, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		popWnd.setOutsideTouchable(true);
		popWnd.setFocusable(true);
		popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
		pupWndList.setPopWndListListener(new PopWndListListener() {
			@Override
			public void Cancel() {
				popWnd.dismiss();
			}

			@Override
			public void SelectSingle(int position) {
				tv_trade_type.setText(liststr.get(position));
				CurrTrade = list.get(position);
				String etmoney = et_money.getText().toString();
				int money = 0;
				if (!TextUtils.isEmpty(etmoney)) {
					money = Integer.parseInt(etmoney);
				}
				if (money == 0) {
					tv_trade_num.setText("0");
					return;
				} else {
					tv_trade_num.setText(StringUtils.round(money / CurrTrade.getPrice(), 8));
				}
			}
		});
	}

	/**
	 * Sends an empty parameter map. Only a reply with code 1001 and non-null data adds tokens; a
	 * failure is only logged, so the picker stays empty.
	 */
	private void loadData() {
		Map<String, String> map = new HashMap<>();
		ProgressUtils.showProgress(mActivity, "");
		RetrofitUtils.getInstance()
				.getMoneyService()
				.getTradeType(map)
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
						if (tradeEntity.getCode() == 1001 && tradeEntity.getData() != null) {
							List<TradeEntity.DataBean> data = tradeEntity.getData();
							list.addAll(data);
							for (TradeEntity.DataBean dataBean : list) {
								liststr.add(dataBean.getSymbol());
							}
						}
					}
				});
	}

	/**
	 * Checks run in this order and stop at the first failure: amount present, token chosen with a
	 * cost, neither amount nor cost equal to "0", code present. The cost sent is the text on
	 * screen, so it is whatever the last recompute produced.
	 */
	private void recharge() {
		String amount = et_money.getText().toString();
		String cost = tv_trade_num.getText().toString();
		String code = et_code.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			ToastUtils.shortToast(mActivity, "请填写充值金额");
			return;
		}
		if (CurrTrade == null || TextUtils.isEmpty(cost)) {
			ToastUtils.shortToast(mActivity, "请选择支付代币");
			return;
		}
		if ("0".equals(amount) || "0".equals(cost)) {
			ToastUtils.shortToast(mActivity, "充值金额不能为0");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtils.shortToast(mActivity, "请填写验证码");
			return;
		}

		Map<String, String> map = new HashMap<>();
		map.put("amount", et_money.getText().toString());
		map.put("tokenId", CurrTrade.getId() + "");
		map.put("cost", tv_trade_num.getText().toString());
		map.put("code", code);
		ProgressUtils.showProgress(mActivity, "");
		RetrofitUtils.getInstance()
				.getMoneyService()
				.AGCRecharge(map)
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
						ToastUtils.shortToast(mActivity, "网络异常，请稍后查看记录");
						LogUtils.error("aaa", "loadData出错" + e.getMessage());
					}

					@Override
					public void onNext(BaseEntity baseEntity) {
						ToastUtils.shortToast(mActivity, baseEntity.getMsg());

						// The server message is toasted whatever the code is. Only 1001 opens the
						// result screen with the amount and then leaves this screen.
						if (baseEntity.getCode() == 1001) {
							startActivity(new Intent(mActivity, MoneyResultActivity.class)
									.putExtra("title", "交易成功")
									.putExtra("tip", "交易数量")
									.putExtra("type", "2")
									.putExtra("content", et_money.getText().toString() + " AGC"));
							onBackPressed();
						}
					}
				});
	}

	/**
	 * Requests a code with type 2. Only a 1001 reply starts the countdown; any other reply just
	 * shows its message, and a network error only hides the progress dialog.
	 */
	private void getValidCode() {
		Map<String, String> map = new HashMap<>();
		map.put("type", "2");
		ProgressUtils.showProgress(mActivity, "");
		RetrofitUtils.getInstance().getMoneyService().sendRechargeCode(map).subscribeOn(Schedulers.io())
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
						if (baseEntity.getCode() == 1001) {
							// The timer is built on the first successful send and kept in the
							// field, so onDestroy can cancel it.
							if (countDowntimer == null) {
								// Counts 60000 ms in 1000 ms ticks, and each tick shows the whole
								// seconds left: 42700 ms gives 42s. onFinish restores the label
								// and re-enables the view that is disabled below. Both callbacks
								// skip UI work once the activity is finishing.
								countDowntimer = new CountDownTimer(1000 * 60L, 1000L) {
									@Override
									public void onTick(long millisUntilFinished) {
										if (!mActivity.isFinishing()) {
											tv_count_time.setText((int) (millisUntilFinished / 1000) + "s");
											tv_count_time.setTextColor(getResources().getColor(R.color.white));
										}
									}

									@Override
									public void onFinish() {
										if (!mActivity.isFinishing()) {
											tv_count_time.setText("获取验证码");
											tv_count_time.setTextColor(getResources().getColor(R.color.text_normal));
											tv_count_time.setEnabled(true);
										}
									}
								};
							}
							// restart the countdown on every successful send
							countDowntimer.start();
							tv_count_time.setEnabled(false);
							ToastUtils.shortToast(mActivity, baseEntity.getMsg());
						} else {
							ToastUtils.shortToast(mActivity, baseEntity.getMsg());
						}
					}
				});
	}

	@Override
	protected void onDestroy() {// 销毁倒计时
		// Cancelling stops further ticks and onFinish from touching views after the activity is
		// gone.
		if (countDowntimer != null) {
			countDowntimer.cancel();
			countDowntimer = null;
		}
		super.onDestroy();
	}
}
