/*
 * Shows one ranking list chosen by the type argument, plus the user's own rank row and a cutoff
 * time. It reloads from the server on every resume and on pull-to-refresh. newInstance stores type
 * in the arguments, and initView reads it back and builds the RecyclerView adapter over the list
 * field and the refresh layout. loadData sends type to getRankList on an IO thread and handles the
 * reply on the main thread. There, onNext rebuilds list, fills the header views and notifies the
 * adapter. getDan supplies the unit suffix appended to each number in the rows and the own-rank
 * row.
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
import net.galbemex.syy.bean.RankEntity;
import net.galbemex.syy.bean.RankVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankListFragment extends BaseFragment{


    private String type;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    /**
     * This is the list handed to the adapter in initrecyclerView; onNext clears and refills it
     * before notifying that adapter.
     */
    private List<RankVO> list = new ArrayList<>();

    public static RankListFragment newInstance(String type) {

        RankListFragment newFragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initView() {

        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }

        initrecyclerView();
        initRefreshLayout();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume after initView, so returning to the screen always refetches with the
        // progress dialog.
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));// 线性列表
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        CommonAdapter<RankVO> adapter = new CommonAdapter<RankVO>(mContext, R.layout.item_rank, list) {
            @Override
            protected void convert(final ViewHolder holder, final RankVO rankVO, final int position) {
                // Concatenating with "" makes a null name show as the text null rather than
                // failing.
                holder.setText(R.id.item_num, rankVO.getNo()+"");
                holder.setText(R.id.item_title, rankVO.getName()+"");
                holder.setText(R.id.item_title2, rankVO.getNumber() + getDan());

                // Rows are recycled, so the text must be reset here or a previous row's reward
                // would remain. A non-null entry shows value then key, so value 5 and key k give
                // "5 k".
                if(rankVO.getJl_arr()==null){//无奖励时清空文本
                    holder.setText(R.id.item_btn, "");
                }else{
                    holder.setText(R.id.item_btn, rankVO.getJl_arr().getValue() + " "+rankVO.getJl_arr().getKey());
                }

                //排名颜色
                if(rankVO.getNo()==1){
                    // Numbers 1, 2 and 3 each get their own background and text color. Every other
                    // number, including 0, falls to the rank_4 style.
                    holder.setBackgroundRes(R.id.item_num, R.mipmap.rank_1);
                    holder.setTextColor(R.id.item_num, Color.parseColor("#e4c060"));
                }else if(rankVO.getNo()==2){
                    holder.setBackgroundRes(R.id.item_num, R.mipmap.rank_2);
                    holder.setTextColor(R.id.item_num, Color.parseColor("#c5c5c5"));
                }else if(rankVO.getNo()==3){
                    holder.setBackgroundRes(R.id.item_num, R.mipmap.rank_3);
                    holder.setTextColor(R.id.item_num, Color.parseColor("#ba8f68"));
                }else{
                    holder.setBackgroundRes(R.id.item_num, R.mipmap.rank_4);
                    holder.setTextColor(R.id.item_num, Color.parseColor("#496e7e"));
                }


            }
        };

        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        BallPulseFooter ball = new BallPulseFooter(mContext);
        ball.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A delay of 1000 closes the header after that time, independent of when the
                // request returns; the reload itself shows the progress dialog.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });

        // Load-more is off, so pulling up does not trigger the ball footer set above.
        refreshLayout.setEnableLoadmore(false);

    }

    private void reLoadData() {
        loadData(true);
    }

    private void loadData(final boolean showDialog) {

        Map<String, String> map = new HashMap<>();
        // The "" prefix turns a null type, for fragments built without arguments, into the string
        // "null" instead of a null map value.
        map.put("type", "" + type);
        // The dialog opens only when showDialog is true; onCompleted and onError both dismiss it.
        if (showDialog) ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getNoticeService()
                .getRankList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RankEntity>() {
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
                    public void onNext(RankEntity rankEntity) {
                        // showDialog doubles as the replace-or-append switch: true empties list so
                        // the reply replaces old rows, and false would append to them.
                        if (showDialog) list.clear();
                        // Rows, cutoff time and own rank are updated only when code is 1001 and
                        // data is present. Otherwise the server message is toasted, and list keeps
                        // what remains, which after a cleared reload is nothing.
                        if (rankEntity.getCode() == 1001 && rankEntity.getData() != null) {
                            List<RankVO> data = rankEntity.getData().getList();
                            list.addAll(data);
                            textView(R.id.tv_time).setText( "数据统计截止："+rankEntity.getData().getEnd_date());

                            RankVO rankVO = rankEntity.getData().getMyrank();
                            initRankVO(rankVO);

                        } else {
                            ToastUtils.shortToast(mContext, rankEntity.getMsg());
                        }

                        // Runs on both branches, so the list redraws even after a rejected reply.
                        recyclerView.getAdapter().notifyDataSetChanged();

                    }
                });
    }

    /**
     * Fills the own-rank row outside the RecyclerView, using the same number, name, unit and color
     * rules as the list rows.
     */
    private void initRankVO(RankVO rankVO){
        //我的排名
        textView(R.id.item_my_num).setText(rankVO.getNo()+"");
        textView(R.id.item_my_title).setText(rankVO.getName()+"");
        textView(R.id.item_my_title2).setText(rankVO.getNumber() + getDan());


        //排名按钮
        boolean flag = rankVO.getJl_arr()!=null&&rankVO.getJl_arr().getValue()!=null;
        // flag picks one of two views: with a reward value, ll_item_my_btn shows and item_my_btn2
        // is GONE, and without one it is the reverse. Unlike list rows, a reward whose value is
        // null counts as no reward.
        view.findViewById(R.id.ll_item_my_btn).setVisibility(flag?View.VISIBLE:View.GONE);
        view.findViewById(R.id.item_my_btn2).setVisibility(flag?View.GONE:View.VISIBLE);

        if(flag){
            textView(R.id.item_my_btn).setText(rankVO.getJl_arr().getValue() + " "+rankVO.getJl_arr().getKey());
        }

        //名次颜色
        if(rankVO.getNo()==1){
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_1);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#e4c060"));
        }else if(rankVO.getNo()==2){
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_2);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#c5c5c5"));
        }else if(rankVO.getNo()==3){
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_3);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#ba8f68"));
        }else{
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_4);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#496e7e"));
        }
    }

    private String getDan(){
        // Maps type to the unit suffix: "2" gives 次, "3" gives 贡献值, and anything else, including
        // "1" and null, gives 劳动力. So type "2" with number 12 displays as 12次.
        return "2".equals(type)?"次":"3".equals(type)?"贡献值":"劳动力";
    }

}
