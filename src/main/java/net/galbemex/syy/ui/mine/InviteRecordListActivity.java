/*
 * Lists the accounts the user invited, ten per page, with pull-to-refresh and load-more. The list
 * field is the adapter's data. reLoadData resets page to 1, and the matching response clears the
 * list before adding rows. loadMore appends the next page, and each successful response advances
 * page and updates the two totals at the top. onResume reloads, so returning to the screen starts
 * again from page 1. The empty view replaces the list whenever it holds no rows.
 */
package net.galbemex.syy.ui.mine;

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
import net.galbemex.syy.bean.InviteFriendEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteRecordListActivity extends BaseActivity {

    /**
     * The adapter holds this same instance, and loadData changes it in place and then notifies.
     * Reassigning it would disconnect the adapter.
     */
    private List<InviteFriendEntity.DataBean.ListBean> list = new ArrayList<InviteFriendEntity.DataBean.ListBean>();
    private RecyclerView recyclerView;
    /**
     * The next page to request. It starts at 1 and advances only after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;
    private RefreshLayout refreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_friend_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("邀请记录");

        initrecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after initView when the screen first opens, so this call is the
        // first load too.
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<InviteFriendEntity.DataBean.ListBean>(mActivity, R.layout.item_invite_record, list) {
            @Override
            protected void convert(ViewHolder holder, final InviteFriendEntity.DataBean.ListBean dataBean, final int position) {
                holder.setText(R.id.item_status, "状态：" + dataBean.getStatus());
                // Both branches set a colour because recycled holders keep the colour of the row
                // they showed before. Only is_first_login equal to 1 gives orange.
                if(dataBean.getIs_first_login() == 1)
                {
                    holder.setTextColorRes(R.id.item_status,R.color.text_orange);
                }else{
                    holder.setTextColorRes(R.id.item_status,R.color.text_normal);
                }

                holder.setText(R.id.item_email, dataBean.getEmail());
                holder.setText(R.id.item_created, dataBean.getCreated());
                holder.setText(R.id.item_yao_num, dataBean.getXiaji_con() + "");
                // Rows with a count of zero or less hide ll_yao, although the count is still
                // written to item_yao_num.
                holder.setVisible(R.id.ll_yao, dataBean.getXiaji_con() <= 0 ? false : true);//下级邀请人数
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        //设置 Footer 为 球脉冲  
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mActivity);
        ballPulseFooter.setAnimatingColor(ContextCompat.getColor(mActivity, R.color.ball_color));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        //刷新  
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation stops after a fixed 1000 ms, whether or not the request has
                // returned by then.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        //加载  
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer also stops after 1000 ms, independent of the request.
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        loadData(false);
    }

    /**
     * 重新加载数据
     */
    private void reLoadData() {
        page = 1;//重新加载数据的时候将page置为1
        loadData(true);
    }

    private void loadData(final boolean reload) {
        Map<String, String> map = new HashMap<>();
        map.put("pagesize", "10");
        map.put("page", page + "");

        // Only a full reload shows the dialog; load-more relies on the footer animation, and
        // onCompleted dismisses in both cases.
        if (reload) {
            ProgressUtils.showProgress(mActivity, "");
        }
        RetrofitUtils.getInstance().getNoticeService().getSubordinateList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InviteFriendEntity>() {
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
                    public void onNext(InviteFriendEntity inviteFriendEntity) {

                        // Rows are cleared when the reply arrives, not when the request starts, so
                        // old rows stay visible while reloading. A reload that returns an error
                        // code also leaves the list empty.
                        if (reload) {
                            list.clear();
                        }

                        if (inviteFriendEntity.getCode() == 1001 && inviteFriendEntity.getData() != null) {
                            // Trace: reload requests page 1 and success sets page to 2; a
                            // load-more then requests 2, and success sets page to 3.
                            page++;
                            List<InviteFriendEntity.DataBean.ListBean> data = inviteFriendEntity.getData().getList();
                            list.addAll(data);

                            // The totals are replaced by each page's values, not added up.
                            textView(R.id.tv_inviter_con).setText(inviteFriendEntity.getData().getInviter_con() + "");
                            textView(R.id.tv_gx_con).setText(inviteFriendEntity.getData().getContribution() + "");
                        } else {
                            ToastUtils.shortToast(mActivity, inviteFriendEntity.getMsg());
                        }

                        recyclerView.getAdapter().notifyDataSetChanged();

                        // This runs after every reply, including error codes, so an empty list
                        // always switches to view_dnodata.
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
