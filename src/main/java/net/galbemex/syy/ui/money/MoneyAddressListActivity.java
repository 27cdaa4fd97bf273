/*
 * Lists the user's saved withdrawal addresses and hands the tapped one back to the calling screen
 * as the result extra WithDrawAddressEntity. Every onResume resets paging and fetches page 1
 * again, so an address added on MoneyAddressAddActivity shows up on return. loadData fills the
 * list shared with the adapter, then switches between the list and the no-data view. Deleting an
 * entry goes through a confirmation popup, posts the address and, on code 1001, reloads from page
 * 1. Both pull gestures are switched off, so onResume and a delete are the only paths that fetch.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.WithDrawAddressEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyAddressListActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_common_list;
    }
    /**
     * Set in initRefreshLayout, so initView must call that before the two setEnable calls use this
     * field.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list owned by this activity and handed by reference to the adapter; loadData changes
     * it in place and then notifies, and replacing the list object would cut it off from the
     * adapter.
     */
    private List<WithDrawAddressEntity.DataBean> list =new ArrayList();
    /**
     * Next page to request, starting at 1; it grows by one after each accepted reply, so after
     * onResume fetches page 1 it holds 2 for any following loadMore.
     */
    private int page = 1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("选择地址");
        // The right title slot becomes an add button; the new entry appears because onResume
        // reloads when this screen is shown again.
        textView(R.id.tv_right).setText("新增");
        textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,MoneyAddressAddActivity.class));
            }
        });
        initrecyclerView();
        initRefreshLayout();
        // Both gestures are turned off after their listeners are attached, so a pull runs neither
        // listener and fetching happens only in onResume and after a delete.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
     reLoadData();
    }

    private void initrecyclerView() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each row shows the memo as its title and the address as its second line.
        recyclerView.setAdapter(new CommonAdapter<WithDrawAddressEntity.DataBean>(mActivity, R.layout.item_address_money, list) {
            @Override
            protected void convert(final ViewHolder holder, final WithDrawAddressEntity.DataBean dataBean, int position) {
                holder.setText(R.id.item_tilte,dataBean.getMemo());
                holder.setText(R.id.item_time,dataBean.getAddress());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(mActivity).play(1);
                        // The tapped entry goes back in the result Intent under the key
                        // WithDrawAddressEntity, which needs DataBean to be Serializable or
                        // Parcelable; onBackPressed then closes this screen so the caller receives
                        // RESULT_OK.
                        Intent intent=new Intent();
                        intent.putExtra("WithDrawAddressEntity", dataBean);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
                holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(mActivity).play(1);
                        // Deletion waits for the confirmation popup rather than happening on tap.
                        showPop(dataBean);
                    }
                });
            }
        });
    }

    /**
     * Builds the delete confirmation from the shared pup_dialog_common layout, naming the entry by
     * its memo, and shows it through PopupWindowUtils with the RecyclerView passed as the view to
     * show over.
     */
    private void showPop(final WithDrawAddressEntity.DataBean dataBean) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pup_dialog_common, null);
        TextView tv_pup_content = view.findViewById(R.id.tv_pup_titles);
        Button pop_ok = view.findViewById(R.id.pop_ok);
        tv_pup_content.setText("确定删除 " + dataBean.getMemo() + "?");
        pop_ok.setText("确定");
        final PopupWindow pop = PopupWindowUtils.showPopupWindow(recyclerView, view);
        pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The address, not the memo, identifies the entry for the server; the popup closes as
            // soon as the request starts, before any reply arrives.
            delData(dataBean.getAddress());
            pop.dismiss();
            }
        });
        view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }
    /**
     * Attaches a classic header, a ball footer tinted with ball_color, and listeners that close
     * their animation after 1000 ms whatever the request does.
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        BallPulseFooter ball = new BallPulseFooter(mActivity);
        ball.setAnimatingColor(ContextCompat.getColor(mActivity,R.color.ball_color));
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
     * Setting page back to 1 and passing true makes loadData clear the list and show the progress
     * dialog.
     */
    private void reLoadData() {
        page = 1;
        loadData(true);
    }
    /**
     * Requests ten entries of the current page; progress shows only for a refresh and is hidden
     * again in onCompleted or onError.
     */
    private void loadData(final boolean isRefresh) {
        Map<String, String> map=new HashMap<>();
        map.put("pageSize", "10");
        map.put("page", "" + page);

        if (isRefresh)
            ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().getWithDrawAddressList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WithDrawAddressEntity>() {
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
                    public void onNext(WithDrawAddressEntity addressEntity) {
                        // The list is cleared before the code is checked, so a refresh whose reply
                        // is not 1001 leaves the list empty and the no-data view showing.
                        if (isRefresh) {
                            list.clear();
                        }
                        // Only code 1001 with non-null data advances page and appends; any other
                        // reply toasts the server message and keeps page unchanged, so the same
                        // page is requested next time.
                        if (addressEntity.getCode() == 1001 && addressEntity.getData() != null) {
                            page++;
                            List<WithDrawAddressEntity.DataBean> data = addressEntity.getData();
                            list.addAll(data);
                        } else {
                            ToastUtils.shortToast(mActivity, addressEntity.getMsg());
                        }
                        // The whole adapter is notified because the list may have been cleared and
                        // refilled in one pass.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Visibility follows the final list size: zero rows shows view_dnodata and
                        // hides the list, any other size does the reverse.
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

    /**
     * Posts the address to delete; the server message is always toasted, and only code 1001
     * triggers a reload from page 1 so the removed row disappears.
     */
    private void delData(String address) {
        Map<String ,String>map=new HashMap<>();
        map.put("address", "" + address);

        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().delWithDrawAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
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
                    public void onNext(BaseEntity baseEntity) {
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode()==1001){
                            reLoadData();
                        }
                    }
                });
    }

}
