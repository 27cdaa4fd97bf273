/*
 * Shows a paged, pull-to-refresh list of tasks of one type, fetched from the notice service and
 * drawn by a recycler adapter over the shared list field. newInstance stores the type in the
 * arguments, initView reads it back and wires the list and refresh layout, and every onResume
 * restarts from page 1. All fetches go through loadData: a reload resets page and clears the list,
 * a load-more appends, and each successful response advances page by one. Tapping a row either
 * requests a share link and opens the system share chooser, or opens the games screen.
 */
package net.galbemex.syy.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import net.galbemex.syy.bean.TaskEntity;
import net.galbemex.syy.bean.TaskVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  活动
 */
public class EventListFragment2 extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter by reference; loadData changes it in place and then
     * notifies the adapter, so it must stay the same instance.
     */
    private List<TaskVO> list=new ArrayList<>();
    /**
     * Next page to request, reset to 1 by reLoadData and incremented after each successful
     * response, so after pages 1 and 2 have loaded it holds 3.
     */
    private int page=1;
    /**
     * Sent as the type parameter; it stays null when no arguments were given, and loadData then
     * sends the text "null" because it concatenates the value with an empty string.
     */
    private String type;
    private RefreshLayout refreshLayout;

    /**
     * Passes the task type through the fragment arguments rather than a constructor, so the value
     * is kept when the framework re-creates the fragment.
     */
    public static EventListFragment2 newInstance(String type) {
        EventListFragment2 newFragment = new EventListFragment2();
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
        // Both helpers below must run before onResume triggers the first load, because loadData
        // touches recyclerView and its adapter.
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
        // Reloads from page 1 every time the fragment returns to the foreground, so changes made
        // on other screens, such as the games screen, appear when the user comes back.
        reLoadData();
    }

    private  void  initrecyclerView(){
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<TaskVO>(mContext, R.layout.item_event2, list) {
            @Override
            protected void convert(ViewHolder holder, final TaskVO taskVO, int position) {
                holder.setText(R.id.item_title,taskVO.getTitle());
                holder.setText(R.id.item_btn,taskVO.getStatusText());
                holder.setText(R.id.tv_num,"+"+taskVO.getGive_num());
                holder.setText(R.id.tv_complete,"完成度："+taskVO.getUser_con()+"/"+taskVO.getTotal_con());
                Glide.with(mContext).load(taskVO.getIcon()).into((ImageView) holder.getView(R.id.iv_hd));
                // Status "1" gets the done button image; any other value, including null, gets the
                // undone image.
                if("1".equals(taskVO.getStatus())){
                    holder.setBackgroundRes(R.id.item_btn,R.mipmap.btn_okdo);
                }else{
                    holder.setBackgroundRes(R.id.item_btn,R.mipmap.btn_undo);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click sound plays for every row before the task is handled.
                        SoundPoolUtil.getInstance(mContext).play(1);
                        //分享
                        if(taskVO.getId()==7){
                            // This is the share request. It does not reload the list.
                            shareGame();
                        }else{
                            // A non-share row whose status is anything other than "0" does nothing
                            // when tapped.
                            if("0".equals(taskVO.getStatus())) {// 状态(0，1)
                                startActivity(new Intent(mContext, GamesMainActivity.class));
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Posts an empty parameter map to the share endpoint. On code 1001 the content field of data
     * is sent as plain text through the system chooser titled 分享, with 邀请好友 as the subject. Empty
     * content does nothing, and any exception while reading or parsing the body is only printed.
     */
    private void shareGame() {
        Map<String, String> map = new HashMap<>();
        // The progress dialog is closed in both onCompleted and onError, so either terminal event
        // hides it.
        ProgressUtils.showProgress(mContext,"");
        RetrofitUtils.getInstance().getUserService()
                .shareGame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错"+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string and parsed by hand with JSONObject
                            // instead of being mapped to an entity.
                            JSONObject result = new JSONObject(responseBody.string());
                            int code = result.optInt("code");
                            if (code == 1001) {
                                JSONObject data = result.optJSONObject("data");
                                String url=data.optString("content");
                                if(!TextUtils.isEmpty(url)){
                                    String contentTitle="邀请好友";
                                    Intent share_intent = new Intent();
                                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                                    share_intent.setType("text/plain");//设置分享内容的类型
                                    share_intent.putExtra(Intent.EXTRA_SUBJECT, contentTitle);//添加分享内容标题
                                    share_intent.putExtra(Intent.EXTRA_TEXT,url);//添加分享内容
                                    //创建分享的Dialog
                                    share_intent = Intent.createChooser(share_intent, "分享");
                                    // createChooser wraps the send intent, so the user picks the
                                    // target app each time.
                                    startActivity(share_intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Inflates the pup_oneday layout, puts the given text into it and shows it anchored to v
     * through PopupWindowUtils; the close button dismisses that same popup instance.
     */
    private void showNotice(View v,String text){
        View view= LayoutInflater.from(mContext).inflate(R.layout.pup_oneday,null);
        TextView tv_pup_content=(TextView) view.findViewById(R.id.tv_pup_content);
        tv_pup_content.setText(text);
        final PopupWindow pop= PopupWindowUtils.showPopupWindow(v,view);
        view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }
    /**
     * Pull-down calls reLoadData and pull-up calls loadMore. Each indicator closes after a fixed
     * 1000 ms, however long the request takes.
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        BallPulseFooter ball = new BallPulseFooter(mContext).setAnimatingColor(ContextCompat.getColor(mContext, R.color.ball_color));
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

    /**
     * Fetches whatever page currently holds and appends it, without resetting the list.
     */
    private void loadMore() {
        loadData(false);
    }

    /**
     * page must be reset before the call, because loadData sends the current page value.
     */
    private void reLoadData() {
        page = 1;
        loadData(true);
    }


    /**
     * Sends type and page. The progress dialog appears only on a reload, so a load-more shows only
     * the footer animation.
     */
    private void loadData(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("type",""+type);
        map.put("page",""+page);
        if(refresh)
            ProgressUtils.showProgress(mContext,"");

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
                        LogUtils.error("aaa", "loadData出错"+e.getMessage());
                    }

                    @Override
                    public void onNext(TaskEntity taskEntity) {

                        // The list is cleared inside onNext rather than before the request, so the
                        // old rows stay visible until the response arrives.
                        if(refresh){
                            list.clear();
                        }
                        // Only code 1001 with non-null data appends rows and advances page.
                        // Otherwise the server message is toasted and page is unchanged, so the
                        // next load-more asks for the same page again.
                        if (taskEntity.getCode() == 1001&& taskEntity.getData() != null) {
                            List<TaskVO> data = taskEntity.getData();
                            list.addAll(data);
                            page++;
                        } else {
                            ToastUtils.shortToast(mContext, taskEntity.getMsg());
                        }
                        // The adapter is notified even after a failure, because a reload may have
                        // just cleared the list.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // With no rows, the empty-state view replaces the list; for example, a
                        // failed reload leaves zero rows and shows view_dnodata.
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
