/*
 * Lists notices ten per page with pull-to-refresh and load-more, and reloads page 1 on every
 * onResume. The adapter reads the shared list field, which loadData clears on a reload and appends
 * to after each successful page while advancing page. Tapping a row passes its NoticeVO as a
 * serializable extra to NoticeDetailActivity.
 */
package net.galbemex.syy.ui.message;

import android.content.Intent;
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
import net.galbemex.syy.bean.NoticeEntity;
import net.galbemex.syy.bean.NoticeVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公告Activity
 */
public class NoticeListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Same instance the adapter was built with; loadData changes it in place and then notifies the
     * adapter.
     */
    private List<NoticeVO> list = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Next page to fetch, reset to 1 by reLoadData; after pages 1 and 2 have loaded it holds 3.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("公告");

        initrecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that returning from the detail screen fetches page 1 again.
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<NoticeVO>(mActivity, R.layout.item_notice, list) {
            @Override
            protected void convert(ViewHolder holder, final NoticeVO noticeVO, int position) {
                holder.setText(R.id.tv_name, noticeVO.getTitle());
                holder.setText(R.id.tv_detail, noticeVO.getCreate_time());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(mActivity).play(1);
                        // The key NoticeVO must match what NoticeDetailActivity reads, and the
                        // object travels as a Serializable extra.
                        startActivity(new Intent(mActivity, NoticeDetailActivity.class).putExtra("NoticeVO",noticeVO));
                    }
                });
            }


        });
    }

    /**
     * Pull-down reloads from page 1 and pull-up loads the next page. Each indicator closes after a
     * fixed 1000 ms, however long the request takes.
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ball = new BallPulseFooter(mActivity).setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    private void loadMore() {
        loadData(false);
    }

    /**
     * page must be reset before the call, because loadData sends the current value.
     */
    private void reLoadData() {
        page = 1;
        loadData(true);
    }


    /**
     * Requests a fixed pagesize of 10 with the current page. The progress dialog appears only on a
     * reload, so a load-more shows only the footer animation.
     */
    private void loadData(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pagesize", "10");
        map.put("page", page + "");
        if (refresh)
            ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getNoticeService()
                .getNoticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoticeEntity>() {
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
                    public void onNext(NoticeEntity noticeEntity) {

                        // Clearing happens when the response arrives, so old rows stay on screen
                        // while a reload is in flight.
                        if (refresh) {
                            list.clear();
                        }
                        // Only code 1001 with non-null data advances page and appends rows. A
                        // failure toasts the server message and keeps page, so the next load-more
                        // retries the same page.
                        if (noticeEntity.getCode() == 1001 && noticeEntity.getData() != null) {
                            page++;
                            List<NoticeVO> data = noticeEntity.getData();
                            list.addAll(data);
                        } else {
                            ToastUtils.shortToast(mActivity, noticeEntity.getMsg());
                        }

                        // Notified even after a failure, since a reload may have emptied the list.
                        recyclerView.getAdapter().notifyDataSetChanged();

                        // An empty list swaps in the view_dnodata placeholder; for example, a
                        // failed first load leaves zero rows and hides the recycler.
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
