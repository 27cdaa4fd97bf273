/*
 * Collects an amount and a token to move into the vault, then hands both to the password screen.
 * On start, loadData fetches the transferable tokens once. It fills list with the entries and
 * liststr with their symbols in the same order. showPop shows liststr in a bottom popup, and a
 * pick sets CurrTrade from list at the same index. The confirm button needs a non-empty, non-zero
 * amount and a chosen token before it starts MoneyPasswordActivity.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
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

public class MoneyToCoffersActivity extends BaseActivity {


    @BindView(R.id.tv_trade_type)
    TextView tv_trade_type;
    @BindView(R.id.et_money)
    EditText et_money;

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

    @Override
    protected int getLayout() {
        return R.layout.activity_transfer_money_coffers;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("转入金库");
        // The token list arrives asynchronously, so until onNext has run, showPop has nothing to
        // show and answers with a toast.
        loadData();
        findViewById(R.id.ll_trade_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                showPop(v);
            }
        });
        /**
         * 转入须知
         */
        findViewById(R.id.tv_txxz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, PublicWebActivity.class).putExtra("title", "转入须知").putExtra("url", "http://vip.wallet.example/web/invitation/html/shiftTo.html"));
            }        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                String amount = et_money.getText().toString();
                // The checks run in order: empty text first, then an amount made only of zeros and
                // dots such as "0", "0.00" or ".", then a missing token choice.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.shortToast(mActivity, "请填写充值金额");
                } else if (amount.matches("[0.]+")) {
                    ToastUtils.shortToast(mActivity, "充值金额要大于零");
                } else if (CurrTrade == null) {
                    ToastUtils.shortToast(mActivity, "请选择支付代币类型");
                } else {
                    // Passes type 1 with the raw amount text and the chosen token entry; this
                    // screen sends no transfer request itself.
                    startActivity(new Intent(mActivity, MoneyPasswordActivity.class).putExtra("type", 1)
                            .putExtra("amount", amount).putExtra("CurrTrade", CurrTrade));
                }
            }
        });
    }

    //显示选择支付代币类型
    private void showPop(View v) {
        // Returns early while loadData has not yet filled liststr, or when the request failed or
        // returned no tokens.
        if (liststr == null || liststr.size() == 0) {
            ToastUtils.shortToast(mActivity, "显示列表不能为空");
            return;
        }
        final PupWndList pupWndList = new PupWndList(mActivity, liststr);
        // The popup fills the window and is anchored to the bottom of the root view; being
        // focusable also lets the back key close it.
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
                // Within this listener, only Cancel dismisses the popup; SelectSingle only updates
                // the label and CurrTrade.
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
                        // The progress dialog is hidden on both completion and error, so the
                        // spinner shown before the request does not stay up.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(TradeEntity tradeEntity) {
                        // Only a response with code 1001 and non-null data is used; any other
                        // response is dropped silently and both lists stay empty.
                        if (tradeEntity.getCode() == 1001 && tradeEntity.getData() != null) {
                            List<TradeEntity.DataBean> data = tradeEntity.getData();
                            list.addAll(data);
                            // Symbols are added by walking list after the append, which keeps
                            // liststr aligned by index with list for SelectSingle.
                            for (TradeEntity.DataBean b : list) {
                                liststr.add(b.getSymbol());
                            }
                        }
                    }
                });
    }

}
