/*
 * Shows a read-only list of name and value rows fetched once from the backend with type 2.
 * initView sets up the list and the refresh layout, then turns pull-to-refresh and load-more off
 * before calling loadData. loadData shows a progress indicator and appends the returned rows on
 * success, or shows the server message as a toast otherwise. It then switches between the list and
 * a no-data view depending on whether any rows exist.
 */
package net.galbemex.syy.ui.property;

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
import net.galbemex.syy.bean.OrePoolEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrePoolListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private List<OrePoolEntity.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("氪星矿池总量");
        initrecyclerView();
        initRefreshLayout();

        // Both gestures are disabled right after setup. Their listeners would only end the
        // animation after 1000 ms and never reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        loadData();
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behavior.
        super.onResume();
    }

    private void initrecyclerView() {
        recyclerView =  findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each row uses the activity_orepool_list layout and shows only the item's name and value.
        recyclerView.setAdapter(new CommonAdapter<OrePoolEntity.DataBean>(
                mActivity, R.layout.activity_orepool_list, list) {

            @Override
            protected void convert(ViewHolder holder, OrePoolEntity.DataBean dataBean, int position) {

                holder.setText(R.id.item_name, dataBean.getName());
                holder.setText(R.id.item_eth, dataBean.getValue());
            }
        });

    }

    private void initRefreshLayout() {

        refreshLayout =  findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        BallPulseFooter ball = new BallPulseFooter(mActivity);
        ball.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The argument is a delay in milliseconds before the header animation ends.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                refreshlayout.finishLoadmore(1000);
            }
        });
    }

    /**
     * 获取矿池数据
     */
    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("type", "2");

        ProgressUtils.showProgress(mActivity, "");

        RetrofitUtils.getInstance()
                .getMainService()
                .getOrePoolData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrePoolEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list and the no-data view stay as they were; only the
                        // progress indicator is hidden and the message logged.
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(OrePoolEntity orePoolEntity) {
                        // Success needs both code 1001 and a non-null data list; any other case
                        // shows the server's msg as a toast.
                        if (orePoolEntity.getCode() == 1001 && orePoolEntity.getData() != null) {
                            List<OrePoolEntity.DataBean> data = orePoolEntity.getData();
                            // Rows are appended, not replaced. loadData runs once from initView,
                            // so the list starts empty.
                            list.addAll(data);
                        } else {
                            ToastUtils.shortToast(mActivity, orePoolEntity.getMsg());
                        }

                        // Runs for both branches, so the visibility check below always matches
                        // what the adapter shows.
                        recyclerView.getAdapter().notifyDataSetChanged();

                        // For example, a failed first load or an empty data list leaves size 0 and
                        // shows the no-data view instead of the list.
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
