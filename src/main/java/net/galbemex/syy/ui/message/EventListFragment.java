/*
 * Shows a paged list of tasks fetched for this fragment's type, plus a seven-day reward popup, and
 * sends the two claim requests that those rows trigger. Task rows come from loadData, which
 * reloads from page 1 on every resume, pull-down and claim with code 1001, and appends on pull-up.
 * The seven-day details are fetched once, from initView, by load7DayShow, which stores the
 * response and derives Today. showDay, showNotice7 and myClick then share CurrToday,
 * CurrJpinfoArrBean, listJp and the ivs/tvs view lists to render the popup and switch its selected
 * day. Every request runs on an IO thread and is handled on the main thread, where onCompleted or
 * onError dismisses the progress dialog.
 */
package net.galbemex.syy.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.PrizeDetailEntity;
import net.galbemex.syy.bean.PrizeEntity;
import net.galbemex.syy.bean.PrizeVO;
import net.galbemex.syy.bean.TaskEntity;
import net.galbemex.syy.bean.TaskVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.mine.InviteFriendActivity;
import net.galbemex.syy.ui.rank.GameStarMainActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView recyclerview_pop;
    /**
     * Backing list of the task adapter, mutated in place by loadData so that notifyDataSetChanged
     * sees new rows.
     */
    private List<TaskVO> list = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Read from the arguments in initView and sent with every task request; if no arguments were
     * set it stays null and is sent as the string "null".
     */
    private String type;
    private PopupWindow pop7;
    private TextView btn_qiandao;
    /**
     * One-based day of the seven-day cycle that can be claimed now, derived in load7DayShow; it
     * stays 1 until that response arrives or if every day is already signed.
     */
    private int Today = 1;
    /**
     * One-based day currently selected in the popup, set only by showDay; compared with Today to
     * decide whether the claim button is enabled.
     */
    private int CurrToday = 1;
    /**
     * Whole seven-day response, null until load7DayShow gets code 1001; showDay does nothing and
     * showNotice7 returns early while it is null.
     */
    private PrizeDetailEntity CurrPrizeDetailEntity;
    private PrizeDetailEntity.DataBean.JpinfoArrBean CurrJpinfoArrBean;
    /**
     * Prize rows of the selected day, backing the popup's adapter; showDay refills it in place so
     * the same adapter instance can be refreshed.
     */
    private List<PrizeDetailEntity.DataBean.JpinfoArrBean.JpArrBean> listJp = new ArrayList<>();
    /**
     * Stores type in the argument bundle so initView can read it back when the fragment is
     * recreated.
     */
    public static EventListFragment newInstance(String type) {
        EventListFragment newFragment = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_refresh_list;
    }

    @Override
    protected void initView() {
        // Arguments must be read before the first load, because loadData sends type with every
        // request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The adapter and refresh listeners are set up before the seven-day request, because that
        // request's callbacks and later reloads use these views.
        initrecyclerView();
        initRefreshLayout();
        load7DayShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume always restarts the task list at page 1, so rows appended by earlier pages are
        // discarded.
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each row's button text, background and click action are chosen from the task id and
        // status held in list.
        recyclerView.setAdapter(new CommonAdapter<TaskVO>(mContext, R.layout.item_event, list) {
            @Override
            protected void convert(ViewHolder holder, final TaskVO taskVO, int position) {
                holder.setText(R.id.item_title, taskVO.getTitle());
                // Ids 5 and 4 get fixed button labels; every other id shows the server's status
                // text.
                if (taskVO.getId() == 5)
                    holder.setText(R.id.item_btn, "去查看");
                else if (taskVO.getId() == 4)
                    holder.setText(R.id.item_btn, "去邀请");
                else
                    holder.setText(R.id.item_btn, taskVO.getStatusText());
                Glide.with(mContext).load(taskVO.getIcon()).into((ImageView) holder.getView(R.id.iv_hd));
                // Status "1" or id 5 selects the btn_okdo background; everything else gets
                // btn_undo.
                if ("1".equals(taskVO.getStatus()) || taskVO.getId() == 5)
                    holder.setBackgroundRes(R.id.item_btn, R.mipmap.btn_okdo);
                else
                    holder.setBackgroundRes(R.id.item_btn, R.mipmap.btn_undo);
                // The whole row is clickable and plays sound index 1 on every tap; ids other than
                // 1, 2, 4 and 5 do nothing else.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(mContext).play(1);
                        // Id 1 selects Today in the popup data first, so showNotice7 opens on the
                        // claimable day; before the seven-day data loads, both calls do nothing.
                        if (taskVO.getId() == 1) {
                            showDay(Today);
                            showNotice7(view);
                        } else if (taskVO.getId() == 2) {
                            // Id 2 only sends the daily claim while its status is not "1"; once
                            // the server reports "1", taps are ignored.
                            if (!"1".equals(taskVO.getStatus()))
                                toOneDay();
                        } else if (taskVO.getId() == 4) {
                            mContext.startActivity(new Intent(mContext, InviteFriendActivity.class));
                        } else if (taskVO.getId() == 5) {
                            mContext.startActivity(new Intent(mContext, GameStarMainActivity.class));
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches the popup to the given one-based day by setting CurrToday and CurrJpinfoArrBean and
     * copying that day's prizes into listJp; it does nothing until CurrPrizeDetailEntity is
     * loaded.
     */
    private void showDay(int today) {
        if (CurrPrizeDetailEntity != null) {
            CurrToday = today;
            // Day n maps to index n - 1, so today must be between 1 and the number of entries in
            // Jpinfo_arr.
            CurrJpinfoArrBean = CurrPrizeDetailEntity.getData().getJpinfo_arr().get(today - 1);
            listJp.clear();
            listJp.addAll(CurrJpinfoArrBean.getJp_arr());

        }
    }

    /**
     * 今日签到
     */
    private void toOneDay() {
        // The request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getNoticeService()
                .setOneDay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrizeEntity>() {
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
                    public void onNext(PrizeEntity data) {
                        // Any code other than 1001 only shows the server message as a toast and
                        // leaves the list as it is.
                        if (data.getCode() != 1001)
                            ToastUtils.shortToast(mContext, data.getMsg());
                        else {
                            List<PrizeVO> list = data.getData();
                            // The popup text is the message followed by one "name +value" line per
                            // prize; with message M and prizes (A, 5) and (B, 2) it becomes "MA
                            // +5" then "B +2" on a new line, because the first prize is appended
                            // with no separator.
                            StringBuffer content = new StringBuffer(data.getMsg());
                            for (int i = 0; i < list.size(); i++) {
                                PrizeVO vo = list.get(i);
                                if (i == 0)
                                    content.append(vo.getName() + " +" + vo.getValue());
                                else
                                    content.append("\n" + vo.getName() + " +" + vo.getValue());
                            }
                            showNotice(recyclerView, content.toString());
                            SoundPoolUtil.getInstance(mContext).play(2);
                            // Reloading from page 1 lets the row pick up its new status, which
                            // stops further claims from this row.
                            reLoadData();
                        }
                    }
                });
    }

    /**
     * 7日签到
     */
    private void to7Day() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getNoticeService()
                .set7Day(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrizeEntity>() {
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
                    public void onNext(PrizeEntity data) {
                        // The server message is shown as a toast for every response, including
                        // ones with code 1001.
                        ToastUtils.shortToast(mContext, data.getMsg());
                        if (data.getCode() == 1001) {
                            // Marks the claimed day as signed in the cached response so the
                            // popup's icons and button stay correct without refetching; the button
                            // only calls this when CurrToday equals Today, so index Today - 1 is
                            // the selected day.
                            CurrPrizeDetailEntity.getData().getJpinfo_arr().get(Today - 1).setIs_sign(1);
                            btn_qiandao.setText("已领取");
                            btn_qiandao.setBackgroundResource(R.mipmap.btn_dark_r);
                            btn_qiandao.setEnabled(false);
                            SoundPoolUtil.getInstance(mContext).play(2);
                            // The task list is reloaded, but the seven-day details are not, so
                            // later popups rely on the local update above.
                            reLoadData();
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //刷新头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //上拉加载
        BallPulseFooter ball = new BallPulseFooter(mContext);
        ball.setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
        refreshLayout.setRefreshFooter(ball);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 1000 ms whatever the reload's outcome; reLoadData shows
                // its own progress dialog.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer is closed after 1000 ms, and loadMore requests the page after the
                // last one that loaded.
                refreshlayout.finishLoadmore(1000);
                loadMore();
            }
        });
    }

    /**
     * Next page to request, starting at 1; loadData advances it only when a page arrives with code
     * 1001 and data.
     */
    private int page = 1;

    private void loadMore() {
        loadData(false);
    }

    private void reLoadData() {
        // Resetting page before the request means the response replaces list instead of appending
        // to it.
        page = 1;
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings; page is the next unloaded page, for example 2 after the
        // first page has loaded.
        map.put("type", "" + type);
        map.put("page", "" + page);
        if (isRefresh) {
            ProgressUtils.showProgress(mContext, "");
        }
        RetrofitUtils.getInstance().getNoticeService()
                .getTaskList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskEntity>() {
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
                    public void onNext(TaskEntity data) {
                        // On a refresh, the old rows are cleared before the code is checked, so a
                        // refresh with another code leaves the list empty and shows the no-data
                        // view.
                        if (isRefresh)
                            list.clear();
                        if (data.getCode() == 1001 && data.getData() != null) {
                            List<TaskVO> taskVOS = data.getData();
                            list.addAll(taskVOS);
                            // The page only advances on data with code 1001, so a failed load-more
                            // retries the same page next time.
                            page++;
                        } else {
                            ToastUtils.shortToast(mContext, data.getMsg());
                        }
                        // The adapter is notified on every response, including failures, because a
                        // refresh may already have cleared list.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // An empty list swaps the RecyclerView for the view_dnodata placeholder,
                        // and any rows bring the list back.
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

    /**
     * Shows a popup with the given text anchored on parentView; only its close button dismisses
     * it.
     */
    private void showNotice(View parentView, String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_oneday, null);
        TextView tv_pup_content = (TextView) view.findViewById(R.id.tv_pup_content);
        tv_pup_content.setText(content);
        // The popup reference is final so the close listener below can dismiss it.
        final PopupWindow pop = PopupWindowUtils.showPopupWindow(parentView, view);
        view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    private void showNotice7(View parentView) {
        // the 7-day details have not been loaded yet
        if (CurrPrizeDetailEntity == null || CurrJpinfoArrBean == null) {
            return;
        }
        // A fresh view is inflated on each call, so recyclerview_pop, btn_qiandao, ivs and tvs
        // always point at the newest popup.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_7_day, null);
        recyclerview_pop = view.findViewById(R.id.recyclerview_pop);
        recyclerview_pop.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview_pop.setHasFixedSize(true);
        recyclerview_pop.setNestedScrollingEnabled(false);
        // The adapter reads listJp directly, so showDay's in-place refill followed by
        // notifyDataSetChanged updates the shown prizes.
        recyclerview_pop.setAdapter(new CommonAdapter<PrizeDetailEntity.DataBean.JpinfoArrBean.JpArrBean>(mContext, R.layout.item_prize_s, listJp) {
            @Override
            protected void convert(ViewHolder holder, PrizeDetailEntity.DataBean.JpinfoArrBean.JpArrBean bean, int position) {
                holder.setText(R.id.item_tv1, bean.getName());
                holder.setText(R.id.item_tv2, "x" + bean.getNum());
                Glide.with(mContext).load(bean.getImgurl()).into((ImageView) holder.getView(R.id.item_iv1));
            }
        });
        btn_qiandao = view.findViewById(R.id.btn_qiandao);
        // A day after Today shows "未开始" and is disabled; Today or earlier shows "已领取" with the
        // dark background when is_sign is 1, and otherwise "领取奖励" with the yellow background and
        // the button enabled.
        if (CurrToday > Today) {
            btn_qiandao.setText("未开始");
            btn_qiandao.setEnabled(false);
        } else {
            // The earlier-day case matters because a past unsigned day also gets an enabled
            // button, even though the click handler ignores it.
            btn_qiandao.setText(CurrJpinfoArrBean.getIs_sign() == 1 ? "已领取" : "领取奖励");
            btn_qiandao.setEnabled(CurrJpinfoArrBean.getIs_sign() != 1);
            btn_qiandao.setBackgroundResource(CurrJpinfoArrBean.getIs_sign() == 1 ? R.mipmap.btn_dark_r : R.mipmap.btn_yellow_r);
        }
        btn_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim is only sent for the current day and only while it is unsigned; taps on
                // any other selected day do nothing.
                if (CurrToday == Today && CurrJpinfoArrBean
                        .getIs_sign() != 1) {
                    to7Day();
                }
            }
        });

        // Each day cell gets its own listener carrying its one-based day number for showDay.
        view.findViewById(R.id.ll_day_1).setOnClickListener(new myClick(1));
        view.findViewById(R.id.ll_day_2).setOnClickListener(new myClick(2));
        view.findViewById(R.id.ll_day_3).setOnClickListener(new myClick(3));
        view.findViewById(R.id.ll_day_4).setOnClickListener(new myClick(4));
        view.findViewById(R.id.ll_day_5).setOnClickListener(new myClick(5));
        view.findViewById(R.id.ll_day_6).setOnClickListener(new myClick(6));
        view.findViewById(R.id.ll_day_7).setOnClickListener(new myClick(7));
        // The lists are cleared first because they are fields reused across popups; without this,
        // stale views from an earlier popup would stay at indexes 0 to 6.
        ivs.clear();
        tvs.clear();
        ivs.add((ImageView) view.findViewById(R.id.iv_day_1));
        ivs.add((ImageView) view.findViewById(R.id.iv_day_2));
        ivs.add((ImageView) view.findViewById(R.id.iv_day_3));
        ivs.add((ImageView) view.findViewById(R.id.iv_day_4));
        ivs.add((ImageView) view.findViewById(R.id.iv_day_5));
        ivs.add((ImageView) view.findViewById(R.id.iv_day_6));
        ivs.add((ImageView) view.findViewById(R.id.iv_day_7));
        tvs.add((TextView) view.findViewById(R.id.tv_day_1));
        tvs.add((TextView) view.findViewById(R.id.tv_day_2));
        tvs.add((TextView) view.findViewById(R.id.tv_day_3));
        tvs.add((TextView) view.findViewById(R.id.tv_day_4));
        tvs.add((TextView) view.findViewById(R.id.tv_day_5));
        tvs.add((TextView) view.findViewById(R.id.tv_day_6));
        tvs.add((TextView) view.findViewById(R.id.tv_day_7));

        // Reads Jpinfo_arr entries 0 to 6, so the response must hold at least seven days; the
        // selected day gets the select icon and every other day shows on or off by is_sign.
        for (int i = 0; i < ivs.size(); i++) {
            LogUtils.error("ttt", i + "个 = " + CurrPrizeDetailEntity.getData().getJpinfo_arr().get(i).getIs_sign());
            if (CurrToday - 1 == i)
                ivs.get(i).setImageResource(R.mipmap.seven_cb_select);
            else
                ivs.get(i).setImageResource(CurrPrizeDetailEntity.getData().getJpinfo_arr()
                        .get(i).getIs_sign() == 1 ? R.mipmap.seven_cb_on : R.mipmap.seven_cb_off);

        }
        // Labels are colored against Today rather than CurrToday, so the claimable day stays
        // orange whichever day is selected; signed days use text_normal and the rest text_light.
        for (int i = 0; i < tvs.size(); i++) {
            if (Today - 1 == i)
                tvs.get(i).setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            else if (CurrPrizeDetailEntity.getData().getJpinfo_arr()
                    .get(i).getIs_sign() == 1)
                tvs.get(i).setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
            else
                tvs.get(i).setTextColor(ContextCompat.getColor(mContext, R.color.text_light));
        }
        // Kept in a field so the close button listener can dismiss the current popup.
        pop7 = PopupWindowUtils.showPopupWindow(parentView, view);
        //关闭
        view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop7.dismiss();
            }
        });

    }

    /**
     * Icon and label views of the seven day cells in order, filled by showNotice7 and read by
     * myClick to repaint after a day switch.
     */
    private List<ImageView> ivs = new ArrayList<>();
    private List<TextView> tvs = new ArrayList<>();

    /**
     * Listener for one day cell; it repeats showNotice7's icon and button logic for the newly
     * selected day but leaves the label colors unchanged, since those depend only on Today.
     */
    class myClick implements View.OnClickListener {

        int day;

        public myClick(int day) {
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            // Updates CurrToday, CurrJpinfoArrBean and listJp, which the repaint below reads.
            showDay(day);

            LogUtils.error("ttt", "CurrToday = " + CurrToday);
            // With day 3 tapped, index 2 gets the select icon and the other six show their signed
            // state.
            for (int i = 0; i < ivs.size(); i++) {
                if (CurrToday - 1 == i)
                    ivs.get(i).setImageResource(R.mipmap.seven_cb_select);
                else
                    ivs.get(i).setImageResource(CurrPrizeDetailEntity.getData().getJpinfo_arr()
                            .get(i).getIs_sign() == 1 ? R.mipmap.seven_cb_on : R.mipmap.seven_cb_off);
            }
            recyclerview_pop.getAdapter().notifyDataSetChanged();
            // This block must match the one in showNotice7 so the button looks the same whether a
            // day was shown on opening or reached by tapping.
            if (CurrToday > Today) {
                btn_qiandao.setText("未开始");
                btn_qiandao.setEnabled(false);
            } else {
                btn_qiandao.setText(CurrJpinfoArrBean.getIs_sign() == 1 ? "已领取" : "领取奖励");
                btn_qiandao.setEnabled(CurrJpinfoArrBean.getIs_sign() != 1);
                btn_qiandao.setBackgroundResource(CurrJpinfoArrBean.getIs_sign() == 1 ? R.mipmap.btn_dark_r : R.mipmap.btn_yellow_r);
            }
        }
    }

    /**
     * Fetches the seven-day details once and derives Today from them; only responses with code
     * 1001 are stored, and anything else leaves Today and CurrPrizeDetailEntity unchanged.
     */
    private void load7DayShow() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getNoticeService()
                .get7DayDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrizeDetailEntity>() {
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
                    public void onNext(PrizeDetailEntity data) {
                        // The response is stored before Today is derived, so the popup can open
                        // even when no entry is unsigned; in that case Today keeps its old value.
                        if (data.getCode() == 1001) {
                            int Today_is_sign = data.getData().getToday_is_sign();
                            CurrPrizeDetailEntity = data;
                            // This local list of day entries hides the listJp field of prize rows,
                            // which is not touched here.
                            List<PrizeDetailEntity.DataBean.JpinfoArrBean> listJp = data.getData().getJpinfo_arr();
                            for (int i = 0; i < listJp.size(); i++) {
                                PrizeDetailEntity.DataBean.JpinfoArrBean jp = listJp.get(i);
                                // If today's day has not been signed, Today is the first unsigned
                                // day; for example, with days 1 and 2 signed and day 3 unsigned,
                                // Today becomes 3.
                                if (Today_is_sign==0) {
                                    if (jp.getIs_sign()==0) {
                                        Today = jp.getDay();
                                        break;
                                    }
                                } else {
                                    // If today's day is already signed, Today is the day before
                                    // the first unsigned one; with days 1 to 3 signed and day 4
                                    // unsigned, Today becomes 3.
                                    if (jp.getIs_sign() == 0) {
                                        Today = jp.getDay() - 1;
                                        break;
                                    }
                                }

                            }
                        }
                    }
                });
    }
}
