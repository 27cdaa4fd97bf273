/*
 * Shows a ranking list for the type passed in the fragment arguments, using the same star-list
 * request as StarListFragment but with no user row or countdown, and each item also shows its
 * getJl_agc value. initView reads the type and sets up the list and pull-to-refresh. onResume and
 * each pull reload the data, with the request running on an IO thread and the result handled on
 * the main thread. The list field backs the adapter; it is cleared and refilled in place before
 * the adapter is notified.
 */
package net.galbemex.syy.ui.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.StarEntity;
import net.galbemex.syy.bean.StarVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarListFragment2 extends BaseFragment {
    /**
     * Holds only the latest load's subscription, which onDestroy unsubscribes.
     */
    private Subscription subscription;

    /**
     * Backing list given to the adapter; it is changed in place, never reassigned.
     */
    private List<StarVO> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private String type;

    /**
     * Stores the type under the "type" key, which initView reads back.
     */
    public static StarListFragment2 newInstance(String type) {
        StarListFragment2 newFragment = new StarListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("type" ,type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_star_list2;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        initrecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = view.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Uses item_rank, which has an extra item_title2 view: the name, the stamina value with
        // its label, and getJl_agc with an " AGC" suffix each go into their own view.
        recyclerView.setAdapter(new CommonAdapter<StarVO>(mContext, R.layout.item_rank, list) {
            @Override
            protected void convert(ViewHolder holder, StarVO rankVO, int position) {
                holder.setText(R.id.item_num,""+rankVO.getNo());
                holder.setText(R.id.item_title,""+rankVO.getName());
                holder.setText(R.id.item_title2,rankVO.getDay_game_stamina()+"劳动力");
                holder.setText(R.id.item_btn,rankVO.getJl_agc()+" AGC");
                // Ranks 1 to 3 get their own badge and color, and every other value gets rank_4.
                // Each branch sets both properties so a recycled holder loses the previous row's
                // style.
                if (rankVO.getNo() == 1) {
                    holder.setBackgroundRes(R.id.item_num,R.mipmap.rank_1);
                    holder.setTextColor(R.id.item_num,Color.parseColor("#e4c060"));
                } else if (rankVO.getNo() == 2) {
                    holder.setBackgroundRes(R.id.item_num,R.mipmap.rank_2);
                    holder.setTextColor(R.id.item_num,Color.parseColor("#c5c5c5"));
                } else if (rankVO.getNo() == 3) {
                    holder.setBackgroundRes(R.id.item_num,R.mipmap.rank_3);
                    holder.setTextColor(R.id.item_num,Color.parseColor("#ba8f68"));
                } else {
                    holder.setBackgroundRes(R.id.item_num,R.mipmap.rank_4);
                    holder.setTextColor(R.id.item_num,Color.parseColor("#496e7e"));
                }

            }
        });

    }

    private void initRefreshLayout() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        BallPulseFooter ball = new BallPulseFooter(mContext);
        ball.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 1000 ms regardless of when the request finishes.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setEnableLoadmore(false);
    }

    /**
     * Always passes true, so each load shows the progress dialog and replaces the rows.
     */
    private void reLoadData() {
        loadData(true);
    }

    /**
     * Sends type as the only parameter. The call runs on the IO scheduler and the callbacks run on
     * the main thread, where they touch views.
     */
    private void loadData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        if (isRefresh) {
            ProgressUtils.showProgress(mContext,"");
        }
        subscription = RetrofitUtils.getInstance().getNoticeService().getStarList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StarEntity>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both dismiss the dialog.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(StarEntity rankEntity) {
                        // Clearing only when the response arrives keeps the old rows visible while
                        // the request runs.
                        if (isRefresh) {
                            list.clear();
                        }
                        // Only code 1001 with non-null data fills the list and the header text;
                        // anything else shows the message as a toast and leaves the list empty.
                        if (rankEntity.getCode() == 1001 && rankEntity.getData() != null) {
                            List<StarVO> data = rankEntity.getData().getList();
                            list.addAll(data);
                            textView(R.id.tv_time).setText(rankEntity.getData().getDay()+"”副本之星“决胜玩家");

                        } else {
                            ToastUtils.shortToast(mContext, rankEntity.getMsg());
                        }
                        // Notifies the adapter in both branches, then swaps in the view_dnodata
                        // placeholder when no rows remain.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (list.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            view.findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request needs releasing here, since this fragment runs no timer.
        if (subscription != null) subscription.unsubscribe();
    }
}
