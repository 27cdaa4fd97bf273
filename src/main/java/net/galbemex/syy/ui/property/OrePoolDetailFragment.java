package net.galbemex.syy.ui.property;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.OrePoolEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 矿池数据列表，按 type 加载一次，不分页
 */
public class OrePoolDetailFragment extends BaseFragment {
    /**
     * Filter sent as "type" with each request; a null argument is sent as the text "null" by the
     * concatenation in loadData.
     */
    private String type;
    private RecyclerView recyclerView;
    /**
     * Backing list owned by the adapter set up in initrecyclerView; loadData replaces its contents
     * in place so the same adapter can be notified.
     */
    private List<OrePoolEntity.DataBean> list = new ArrayList<>();

    /**
     * The type travels in the arguments bundle rather than a field so it is still there when the
     * system recreates the fragment.
     */
    public static OrePoolDetailFragment newInstance(String type) {
        OrePoolDetailFragment newFragment = new OrePoolDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_refresh_list;
    }

    /**
     * Order matters here: the adapter must be set before loadData runs, because onNext calls
     * recyclerView.getAdapter() and would fail on a missing adapter.
     */
    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        initrecyclerView();
        // 不刷新不分页
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        loadData();
    }

    private void initrecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Fixed size and no nested scrolling suit a list that is filled once and lives inside the
        // refresh layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<OrePoolEntity.DataBean>(
                mContext, R.layout.activity_orepool_list, list) {

            @Override
            protected void convert(ViewHolder holder, OrePoolEntity.DataBean dataBean, int position) {
                // Each row shows the entry's name and its value as given by the server, with no
                // formatting.
                holder.setText(R.id.item_name, dataBean.getName());
                holder.setText(R.id.item_eth, dataBean.getValue());
            }
        });
    }

    /**
     * 获取矿池数据
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        // The progress dialog is closed by whichever of onCompleted or onError ends the stream.
        ProgressUtils.showProgress(mContext, "");
        // The request runs on the io scheduler and the callbacks come back on the main thread,
        // where the views may be touched.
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
                        ProgressUtils.disShowProgress();
                        // On failure the list and its empty view are left as they were; only the
                        // log records the message.
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(OrePoolEntity orePoolEntity) {
                        // 视图重建时重新加载，先清空
                        list.clear();
                        // Only code 1001 with non-null data fills the list; any other reply leaves
                        // it empty and toasts the server's msg, which ToastUtils skips when blank.
                        if (orePoolEntity.getCode() == 1001 && orePoolEntity.getData() != null) {
                            list.addAll(orePoolEntity.getData());
                        } else {
                            ToastUtils.shortToast(mContext, orePoolEntity.getMsg());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // An empty result, either from the server or from a rejected reply, swaps
                        // the list for the view_dnodata placeholder.
                        if (list.size() == 0) {
                            view.findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
