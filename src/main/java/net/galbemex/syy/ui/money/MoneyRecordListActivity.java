/*
 * Shows a paged list of wallet transaction records, fetched ten per page through getCoffersRecord.
 * onResume and pull-to-refresh reset paging to page 1 and replace the list, while pulling up
 * appends the next page. The list field is shared with the adapter, so each reply changes it in
 * place, notifies the adapter and switches between the list and the no-data view.
 */
package net.galbemex.syy.ui.money;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.RechargeRecordEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyRecordListActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_common_list;
    }
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Adapter's backing list; it is changed in place and never replaced.
     */
    private List<RechargeRecordEntity.DataBean> list =new ArrayList();
    /**
     * Next page to request: 1 after a reset, and incremented only after a reply with code 1001 and
     * non-null data.
     */
    private int page = 1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("交易记录");
        initrecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
     reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<RechargeRecordEntity.DataBean>(mActivity, R.layout.item_record_money, list) {
            @Override
            protected void convert(final ViewHolder holder, final RechargeRecordEntity.DataBean dataBean, int position) {
                holder.setText(R.id.item_tilte,dataBean.getTitle());
                // Concatenating with an empty string turns the value into text for setText.
                holder.setText(R.id.item_num,""+dataBean.getValue());
                holder.setText(R.id.item_time,dataBean.getDate());
                holder.setText(R.id.item_status,dataBean.getStatus());
                // The literal is on the left of equals, so a null status falls to the else branch
                // and gets text_normal; only an exact match gets rank_orange3.
                if ("待确认".equals(dataBean.getStatus())){
                    holder.setTextColorRes(R.id.item_status,R.color.rank_orange3);
                }else {
                    holder.setTextColorRes(R.id.item_status,R.color.text_normal);
                }

            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ball = new BallPulseFooter(mActivity);
        ball.setAnimatingColor(ContextCompat.getColor(mActivity,R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 1000 ms no matter when the request returns.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer likewise closes after 1000 ms; loadMore then requests the page held
                // in the page field.
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }
    private void loadMore() {
        loadData(false);
    }
    private void reLoadData() {
        page = 1;
        loadData(true);
    }
    private void loadData(final boolean isRefresh) {
        Map<String, String> map=new HashMap<>();
        // Ten records per request; the page number comes from the field, e.g. 3 after two accepted
        // pages.
        map.put("pagesize", "10");
        map.put("page", "" + page);

        // Only a refresh shows the progress dialog; onCompleted or onError hides it.
        if (isRefresh)
            ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().getCoffersRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RechargeRecordEntity>() {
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
                    public void onNext(RechargeRecordEntity rechargeRecordEntity) {
                        // Clearing happens before the code check, so a refresh whose reply is not
                        // 1001 ends with an empty list and the no-data view.
                        if (isRefresh) {
                            list.clear();
                        }
                        // Any other reply toasts the server message and leaves page unchanged, so
                        // the next load-more asks for the same page again.
                        if (rechargeRecordEntity.getCode() == 1001 && rechargeRecordEntity.getData() != null) {
                            page++;
                            List<RechargeRecordEntity.DataBean> data = rechargeRecordEntity.getData();
                            list.addAll(data);
                        } else {
                            ToastUtils.shortToast(mActivity, rechargeRecordEntity.getMsg());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // An empty list shows view_dnodata and hides the RecyclerView; any other
                        // size does the reverse.
                        if (list.size() == 0) {
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
