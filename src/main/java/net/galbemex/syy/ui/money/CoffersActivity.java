/*
 * Shows a list of name and amount rows fetched from the money service, and links to two other
 * screens. initView builds the RecyclerView once over the shared list field, and onResume calls
 * loadData every time the screen comes to the front, so the rows are fetched again each time.
 * loadData runs the request on the IO scheduler and delivers the result on the main thread. It
 * then replaces the list contents in place and notifies the adapter, which holds that same list.
 * The stored subscription is cancelled in onDestroy.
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

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoffersActivity extends BaseActivity {
    /**
     * Holds the latest loadData request; each call overwrites it, so onDestroy cancels only the
     * most recent one.
     */
    private Subscription subscription;

    /**
     * Backing list shared with the adapter; it must be changed in place, never reassigned, or the
     * adapter would keep showing the old object.
     */
    private List<CoffersEntity.DataBean> list = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected int getLayout() {
        return R.layout.activity_coffers;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("金库");
        textView(R.id.tv_right).setText("交易记录");
        initrecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show as well as on each return, so the list is reloaded whenever the user
        // comes back from the screens opened by onClickSelect.
        loadData();
    }

    private void initrecyclerView() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(new CommonAdapter<CoffersEntity.DataBean>(mActivity,
                R.layout.item_coffers, list) {
            @Override
            protected void convert(ViewHolder holder, CoffersEntity.DataBean dataBean, int position) {
                holder.setText(R.id.item_name, dataBean.getName());
                // The number is concatenated onto an empty string so that it is passed to setText
                // as text.
                holder.setText(R.id.item_value, "" + dataBean.getNum());
            }
        });
    }


    @OnClick({R.id.tv_right, R.id.btn_jinku})
    public void onClickSelect(View view) {
        // Plays sound 1 from the pool before either navigation.
        SoundPoolUtil.getInstance(mActivity).play(1);
        switch (view.getId()) {
            case R.id.btn_jinku:
                startActivity(new Intent(mActivity, MoneyToWalletActivity.class));
                break;
            case R.id.tv_right:
                startActivity(new Intent(mActivity, MoneyRecordListActivity.class));
                break;
        }
    }


    private void loadData() {
        // The request sends an empty parameter map.
        Map<String, String> map = new HashMap<>();

        ProgressUtils.showProgress(mActivity, "");
        subscription = RetrofitUtils.getInstance().getMoneyService()
                .getCoffers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CoffersEntity>() {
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
                    public void onNext(CoffersEntity coffersEntity) {
                        // Rows are replaced only when the response code is 1001 and the data is
                        // non-null; any other response leaves the previous rows on screen with no
                        // message.
                        if (coffersEntity.getCode() == 1001) {
                            if (coffersEntity.getData() != null) {
                                List<CoffersEntity.DataBean> data = coffersEntity.getData();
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
        // Still null if the activity is destroyed before onResume has run loadData.
        if (subscription != null) subscription.unsubscribe();
    }
}
