/*
 * Shows the wallet screen: a list of name and number rows fetched from the money service, and four
 * controls that open the recharge-address, coffers-transfer and record-list screens or show a
 * toast. initrecyclerView attaches an adapter that reads the shared `list` field. onResume calls
 * loadData each time the screen comes back to the foreground, and loadData refills that same list
 * in place and notifies the adapter. The last request's subscription is kept so onDestroy can
 * unsubscribe it.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CoffersEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {
    /**
     * Holds only the most recent wallet request, because each onResume overwrites it, so onDestroy
     * can cancel just that one.
     */
    private Subscription subscription;
    private RecyclerView recyclerView;
    /**
     * The adapter built in initrecyclerView reads this exact instance, so it is changed in place
     * with clear and addAll and never reassigned.
     */
    private List<CoffersEntity.DataBean> list = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("钱包");
        textView(R.id.tv_right).setText("交易记录");
        initrecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balances load here rather than in initView, so they are fetched again whenever the
        // activity resumes, for example after returning from the recharge or coffers screen.
        loadData();
    }


    private void initrecyclerView() {
        recyclerView= findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        // Turns off nested scrolling, so the RecyclerView does not dispatch nested scroll events
        // to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(new CommonAdapter<CoffersEntity.DataBean>(mActivity, R.layout.item_coffers, list) {
            @Override
            protected void convert(ViewHolder holder, CoffersEntity.DataBean dataBean, int position) {
                holder.setText(R.id.item_name,dataBean.getName());
                // Concatenating with "" turns the number into the String that setText expects, for
                // example 12 becomes "12".
                holder.setText(R.id.item_value,dataBean.getNum()+"");
            }
        });
    }

    @OnClick({R.id.btn_chongzhi, R.id.btn_tixian, R.id.btn_jinku,R.id.tv_right})
    public void onClickSelect(View view) {
        // The sound plays before the switch, so every bound view sounds on click, including the
        // withdraw button that only shows a toast.
        SoundPoolUtil.getInstance(mActivity).play(1);

        switch (view.getId()) {
            case R.id.btn_chongzhi:
                startActivity(new Intent(mActivity, WalletRechargeAdressActivity.class));
                break;
            case R.id.btn_tixian:
                ToastUtils.shortToast(mActivity,"暂未开放提现功能");
                break;
            case R.id.btn_jinku:
                startActivity(new Intent(mActivity, MoneyToCoffersActivity.class));
                break;
            case R.id.tv_right:
                startActivity(new Intent(mActivity, MoneyRecordListActivity.class));
                break;
        }

    }



    //获取数据
    private void loadData() {

        // The wallet request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<>();
        // The progress dialog opened here is closed by onCompleted or by onError, whichever ends
        // the stream.
        ProgressUtils.showProgress(mActivity, "");
        subscription = RetrofitUtils.getInstance().getMoneyService().getWallet(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CoffersEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错"+e.getMessage());
                    }

                    @Override
                    public void onNext(CoffersEntity coffersEntity) {
                        // Only a response whose code is 1001 and whose data is non-null is
                        // applied. Any other response leaves the displayed rows unchanged.
                        if(coffersEntity.getCode()==1001){
                            if (coffersEntity.getData() != null) {
                                List<CoffersEntity.DataBean> data = coffersEntity.getData();
                                // Clearing before adding makes the list hold only the latest rows.
                                // notifyDataSetChanged is safe to call here because observeOn
                                // delivers onNext on the main thread.
                                list.clear();
                                list.addAll(data);
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before any onResume ran loadData.
        if (subscription != null) subscription.unsubscribe();
    }
}
