/*
 * Asks for the login password before a wallet transfer, then sends it encrypted with AESCrypt
 * along with the amount and token id passed in the Intent. The type extra, default 1, picks the
 * call: type 1 runs walletTocoffers, and type 2 runs walletWithdraw, which also needs a
 * destination in the to extra. On code 1001 either path opens MoneyResultActivity with the amount
 * and token symbol, calls App.getInstance().BackWalletActivity() and closes this screen. initView
 * must read the extras before the button is pressed, since both methods check them.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.TradeEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.AESCrypt;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyPasswordActivity extends BaseActivity {
    /**
     * Destination read only for type 2; it stays null for type 1.
     */
    private String to;
    @Override
    protected int getLayout() {
        return R.layout.activity_money_pwd;
    }
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    /**
     * Token chosen on the previous screen; its id is sent as tokenId and its symbol is shown on
     * the result screen.
     */
    private TradeEntity.DataBean CurrTrade;
    private String amount;
    private int type ;//1 钱包转到现货 2.提到外部

    @Override
    protected void initView(Bundle savedInstanceState) {
       initTitle("输入登录密码");
       // A missing type extra counts as 1; any value other than 1 or 2 loads no extras, and the
       // button then does nothing past the empty-password check.
       type=getIntent().getIntExtra("type",1);
       if (type==1){
           CurrTrade = (TradeEntity.DataBean) getIntent().getSerializableExtra("CurrTrade");
           amount=getIntent().getStringExtra("amount");
       }else if (type==2){
           CurrTrade = (TradeEntity.DataBean) getIntent().getSerializableExtra("CurrTrade");
           amount=getIntent().getStringExtra("amount");
           to=getIntent().getStringExtra("to");
       }

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                String password = et_pwd.getText().toString();
                // Only an empty field is rejected here; each request method reads the password
                // again and encrypts it itself.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.shortToast(mActivity, "密码不能为空！");
                    return;
                }
                if (type==1){
                    walletTocoffers();
                }else  if (type==2){
                    walletWithdraw();
                }

            }
        });
    }

    /**
     * Checks the extras, encrypts the password, then posts amount, tokenId and password; if
     * encryption throws, a toast appears and nothing is sent.
     */
    private void walletTocoffers() {
        if (TextUtils.isEmpty(amount)||CurrTrade==null){
            ToastUtils.shortToast(mActivity, "参数有误");
            return;
        }
        String password = et_pwd.getText().toString();
        Map<String ,String>map=new HashMap<>();
        map.put("amount", amount);
        map.put("tokenId", ""+CurrTrade.getId());
        try {
            password=new AESCrypt().encrypt(password);

        }catch (Exception e){
            LogUtils.error("aaa", "encrypt出错" + e.getMessage());
            ToastUtils.shortToast(mActivity, "参数有误");
            return;
        }
        map.put("password", password);


        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().walletTocoffers(map)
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
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The server message is toasted whatever the code; on any code other than
                        // 1001 the screen stays open so the password can be entered again.
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode()==1001){
                            // The result screen gets a fixed title and label plus the amount and
                            // symbol as content, e.g. amount "5" and symbol "ABC" give "5 ABC".
                            startActivity(new Intent(mActivity,MoneyResultActivity.class).putExtra("title","交易成功").putExtra("tip","交易数量").putExtra("content",amount +" "+CurrTrade.getSymbol()));
                            App.getInstance().BackWalletActivity();
                            // The result screen is started before this activity leaves, so it is
                            // what remains in front once this one closes.
                            onBackPressed();
                        }
                    }
                });

    }

    /**
     * Same flow as walletTocoffers, except the to extra must also be non-empty and is added to the
     * request after the password.
     */
    private void walletWithdraw() {
        if (TextUtils.isEmpty(to)||TextUtils.isEmpty(amount)||CurrTrade==null){
            ToastUtils.shortToast(mActivity, "参数有误");
            return;
        }
        String password = et_pwd.getText().toString();
        Map<String ,String>map=new HashMap<>();
        map.put("amount", amount);
        map.put("tokenId", ""+CurrTrade.getId());

        try {
            password=  new AESCrypt().encrypt(password);

        }catch (Exception e){
            LogUtils.error("aaa", "encrypt出错" + e.getMessage());
            ToastUtils.shortToast(mActivity, "参数有误");
            return;
        }
        map.put("password", password);
        map.put("to", to);


        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().walletWithdraw(map)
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
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode()==1001){
                            startActivity(new Intent(mActivity,MoneyResultActivity.class).putExtra("title","交易成功").putExtra("tip","交易数量").putExtra("content",amount +" "+CurrTrade.getSymbol()));
                            App.getInstance().BackWalletActivity();
                            onBackPressed();
                        }

                    }
                });

    }
}
