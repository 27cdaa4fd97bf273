/*
 * Shows a ranking list fetched from the star-list service for the type passed in the fragment
 * arguments, with the current user's own rank row and a countdown to the end of the device's
 * current day. initView reads the type, then sets up the list and pull-to-refresh. onResume and
 * each pull call reLoadData, which subscribes to the request on an IO thread and handles the
 * result on the main thread. The list field backs the adapter, so the response handler changes its
 * contents in place and then notifies the adapter. The countdown timer is created at most once per
 * instance, and onDestroy releases it along with the request subscription.
 */
package net.galbemex.syy.ui.rank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.StarEntity;
import net.galbemex.syy.bean.StarVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarListFragment extends BaseFragment {
    /**
     * Holds the subscription of the most recent load; each load overwrites it, so onDestroy
     * unsubscribes only the latest request.
     */
    private Subscription subscription;

    /**
     * Backing list handed to the adapter in initrecyclerView; it is changed in place and never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<StarVO> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Stays null until a successful response supplies a server time; the null check in initTime
     * stops later reloads from starting a second timer.
     */
    CountDownTimer countDownTimer;

    private String type;

    /**
     * Stores the type in the arguments bundle so it survives fragment re-creation; initView reads
     * it back under the same "type" key.
     */
    public static StarListFragment newInstance(String type) {
        StarListFragment newFragment = new StarListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type" ,type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_star_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments, type stays null, and loadData then sends the string "null", because
        // it concatenates type with an empty string.
        if (bundle != null) {
            type = bundle.getString("type");
        }

        initrecyclerView();
        initRefreshLayout();


        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, GamesMainActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from GamesMainActivity or any other screen
        // fetches the ranking again behind a progress dialog.
        reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = view.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its content do not change its own size, so
        // notifyDataSetChanged does not force its parent to lay out again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each StarVO is rendered into item_rank2: its number, its name, and its
        // getDay_game_stamina value followed by a fixed label.
        recyclerView.setAdapter(new CommonAdapter<StarVO>(mContext, R.layout.item_rank2, list) {
            @Override
            protected void convert(ViewHolder holder, StarVO rankVO, int position) {
                holder.setText(R.id.item_num,""+rankVO.getNo());
                holder.setText(R.id.item_title,""+rankVO.getName());
                holder.setText(R.id.item_btn,rankVO.getDay_game_stamina()+"劳动力");
                // Ranks 1 to 3 each get their own badge and text color, and any other value,
                // including 0, gets the rank_4 style. Every branch sets both properties because a
                // recycled holder would otherwise keep the previous row's style.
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
                // Closes the header after 1000 ms whether or not the request has returned; the
                // reload shows its own progress dialog.
                refreshlayout.finishRefresh(1000);
                reLoadData();
            }
        });
        // With load-more off, only a pull-down or a resume starts a load.
        refreshLayout.setEnableLoadmore(false);
    }

    /**
     * The only caller of loadData, and it always passes true, so every load shows the dialog and
     * replaces the list.
     */
    private void reLoadData() {
        loadData(true);
    }

    /**
     * Builds the parameter map from type and subscribes. The network call runs on the IO
     * scheduler, and every callback, including the view updates, runs on the Android main thread.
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
                        // Both completion and error dismiss the dialog, so it closes whatever the
                        // outcome.
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(StarEntity rankEntity) {
                        // Clearing here rather than before the request keeps the old rows on
                        // screen while the request is in flight.
                        if (isRefresh) {
                            list.clear();
                        }
                        // Only a response with code 1001 and non-null data updates the rows, the
                        // header text, the user's own row and the countdown. Any other response
                        // shows its message as a toast, and because of the clear above it leaves
                        // the list empty.
                        if (rankEntity.getCode() == 1001 && rankEntity.getData() != null) {
                            List<StarVO> data = rankEntity.getData().getList();
                            list.addAll(data);
                            textView(R.id.tv_time).setText(rankEntity.getData().getDay()+"”副本之星“争夺倒计时");

                            StarVO rankVO = rankEntity.getData().getMyrank();
                            initRankVO(rankVO);

                            // getNowtime is treated as the server's current time in seconds;
                            // initTime subtracts it from a seconds value.
                            initTime(rankEntity.getData().getNowtime());

                        } else {
                            ToastUtils.shortToast(mContext, rankEntity.getMsg());
                        }
                        // The adapter is notified in both branches. If no rows remain, for example
                        // after a non-1001 response, the view_dnodata placeholder then replaces
                        // the list.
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

    /**
     * Fills the current user's row, which sits outside the RecyclerView, using the same number,
     * name and label format and the same rank 1, 2, 3 or other styling as the list items.
     */
    private void initRankVO(final StarVO rankVO) {
        textView(R.id.item_my_num).setText(""+rankVO.getNo());
        textView(R.id.item_my_title).setText(""+rankVO.getName());
        textView(R.id.item_my_title2).setText(rankVO.getDay_game_stamina()+"劳动力");

        if (rankVO.getNo() == 1) {
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_1);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#e4c060"));
        } else if (rankVO.getNo() == 2) {
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_2);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#c5c5c5"));
        } else if (rankVO.getNo() == 3) {
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_3);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#ba8f68"));
        } else  {
            textView(R.id.item_my_num).setBackgroundResource(R.mipmap.rank_4);
            textView(R.id.item_my_num).setTextColor(Color.parseColor("#496e7e"));
        }
    }

    /**
     * Bound by StarListFragment_ViewBinding; they show the hours, minutes and seconds of the
     * countdown.
     */
    @BindView(R.id.time_1) TextView time_1;
    @BindView(R.id.time_2) TextView time_2;
    @BindView(R.id.time_3) TextView time_3;
    /**
     * Counts down from the server's nowTime to 23:59:59 on the device's current date, parsed in
     * the device's default time zone. For example, if nowTime is 3600 seconds before that moment,
     * secondsLeft is 3600 and the timer runs for 3,600,000 ms, ticking every second.
     */
    private void initTime(long nowTime){
        if (countDownTimer == null) {
            String currentDate = StringUtils.getCurrentDate();
            String sd = currentDate+" 23:59:59";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(sd);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            LogUtils.error("currentTimeMillis","a="+date.getTime()/1000);
            LogUtils.error("currentTimeMillis","b="+nowTime);
            // Both operands are whole seconds: the parsed date is divided by 1000, while nowTime
            // is used as it is.
            long secondsLeft = (date.getTime()/1000) - nowTime;
            LogUtils.error("currentTimeMillis","c="+secondsLeft);
            // If the server time is already past the end of the day, no timer is made and
            // countDownTimer stays null, so the next successful load tries again.
            if (secondsLeft < 0) {
                return;
            }

            countDownTimer = new CountDownTimer(secondsLeft*1000, 1000) {
                // 每过1秒调用一次
                @Override
                public void onTick(long millisUntilFinished) {

                    // Splits the remaining seconds into hours, minutes and seconds. For
                    // millisUntilFinished 3,599,000, seconds is 3599, which gives h=0, m=59 and
                    // s=59, each formatted by StringUtils.getZero.
                    long seconds=millisUntilFinished / 1000;
                    int h = (int)(seconds / 3600);
                    int m = (int)((seconds - h*3600) / 60);
                    int s = (int)(seconds - h*3600 - m * 60);
                    time_1.setText(""+ StringUtils.getZero(h));
                    time_2.setText(""+ StringUtils.getZero(m));
                    time_3.setText(""+ StringUtils.getZero(s));
                }

                // 倒计时结束时调用
                @Override
                public void onFinish() {
                    // Writes the zeros directly, because the last tick can arrive with a second or
                    // more still remaining.
                    time_1.setText("00");
                    time_2.setText("00");
                    time_3.setText("00");
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) subscription.unsubscribe();
        // Cancelling stops ticks from writing to the TextViews after the fragment is destroyed,
        // and resetting to null restores the state that initTime checks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
