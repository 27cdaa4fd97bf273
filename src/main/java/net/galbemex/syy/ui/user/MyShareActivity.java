/*
 * Shows a paged list of coin records with the current coin total, backed by the list field shared
 * with the RecyclerView adapter. initView wires the header button to ShareDetailActivity and the
 * rules link to PublicWebActivity, then builds the list and the refresh layout. Every onResume and
 * pull-to-refresh goes through reLoadData, which resets page to 1 and replaces the list behind a
 * progress dialog. Load-more requests the following page without a dialog and appends it. page
 * only advances after a successful response, so a failed page is requested again on the next load.
 */
package net.galbemex.syy.ui.user;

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

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BiEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.mine.PublicWebActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 硬币明细
 */

public class MyShareActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Backs the adapter. loadData clears it on a reload and appends each page, then notifies the
     * adapter.
     */
    private List<BiEntity.DataBean.ListBean> list=new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Next page to request, counted from 1. reLoadData resets it, and it is incremented only when
     * a response with code 0 and data arrives.
     */
    private int page = 1;
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("我的硬币");
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail address embeds the current user's uid, so App.getCurrentUser() must
                // be non-null when this is tapped.
                startActivity(new Intent(mActivity, ShareDetailActivity.class).putExtra("url","http://vip.app.example/mobile/my-share-"+App.getCurrentUser().getUid()+"-1.htm"));
            }
        });
        initrecyclerView();
        initRefreshLayout();
        findViewById(R.id.tv_trouble).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,PublicWebActivity.class).putExtra("title","硬币规则").putExtra("url","http://vip.app.example/mobile/my-credits_rule.htm"));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from another screen discards the appended
        // pages and starts again at page 1.
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<BiEntity.DataBean.ListBean>(mActivity, R.layout.item_bi_list, list) {

            @Override
            protected void convert(ViewHolder holder, BiEntity.DataBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_name,""+listBean.getMessage());
                holder.setText(R.id.tv_time,listBean.getGet_time());
                // Only positive amounts get an explicit plus sign: 5 shows "+5", while -3 shows
                // "-3" and 0 shows "0".
                if(listBean.getGet_credits()>0){
                    holder.setText(R.id.tv_num, "+" + listBean.getGet_credits());
                }else{
                    holder.setText(R.id.tv_num,""+listBean.getGet_credits());
                }
            }
        });
    }
    /**
     * 刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ball=new BallPulseFooter(mActivity);
        ball.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a fixed delay that is independent of the request, so the
                // spinner does not wait for the response.
                refreshlayout.finishRefresh(1000);
                reLoadData();

            }
        });

        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer also closes on a timer, while loadMore's request runs on its own.
                refreshlayout.finishLoadmore(1000);
                ToastUtils.shortToast(mActivity, "加载数据");
                loadMore();
            }
        });
    }
    /**
     * 上拉加载更多
     */
    private void loadMore() {
        loadData(false);
    }

    /**
     *重新加载数据
     */
    private void reLoadData() {
        page = 1;
        loadData(true);
    }


    /**
     * 加载数据
     */
    private void loadData(final boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        // Both values go into the query map as strings, e.g. pageSize "10" and page "2" on the
        // second request after a reload.
        map.put("pageSize", 10 + "");
        map.put("page", page + "");
        // Only reloads show the dialog. onCompleted and onError dismiss it in both cases.
        if(showProgress){
            ProgressUtils.showProgress(mActivity, "");
        }
        RetrofitUtils.getInstance().getMineService()
                .getBiList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BiEntity>() {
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
                    public void onNext(BiEntity biEntity) {
                        // showProgress doubles as the reload flag: a reload replaces the list,
                        // while a load-more appends to it.
                        if (showProgress) {
                            // The list is cleared before the response code is checked, so a failed
                            // reload ends with an empty list and the no-data view.
                            list.clear();
                        }
                        // Success here means code 0 with non-null data. Any other response only
                        // shows the server message and leaves the list as it was.
                        if (biEntity.getCode() == 0&&biEntity.getData()!=null) {
                            List<BiEntity.DataBean.ListBean> data = biEntity.getData().getList();
                            list.addAll(data);
                            // Advancing only on success means the next loadMore asks for the page
                            // after the one just appended.
                            page++;
                            // The total comes from the same response, so it is refreshed by every
                            // successful page, not only the first.
                            textView(R.id.tv_sum).setText(""+biEntity.getData().getCredits());
                        } else {
                            ToastUtils.shortToast(mActivity, biEntity.getMessage());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Shows the no-data view instead of the list whenever nothing has been
                        // loaded, including after a failed reload.
                        if(list.size()==0){
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else{
                            findViewById(R.id.view_dnodata).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
