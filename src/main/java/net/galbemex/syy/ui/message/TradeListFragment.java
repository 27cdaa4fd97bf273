/*
 * Loads a paged trade record list from the notice service and shows it in a pull-to-refresh
 * RecyclerView. Its type comes from the arguments written by newInstance and is sent with every
 * request. Reloads, on each resume and on pull-down, reset page to 1 and replace the rows, while
 * load-more appends the next page. Both paths go through loadData, which updates list, page, the
 * adapter and the empty-state switch together.
 */
package net.galbemex.syy.ui.message;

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
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.TradeListEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeListFragment extends BaseFragment {
	private String type;
	private RefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Rows handed to the adapter; only loadData changes it, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<TradeListEntity.DataBean> list = new ArrayList<>();
	/**
	 * Next page to request; it moves forward only after a successful response, so a failed
	 * load-more asks for the same page again.
	 */
	private int page = 1;

	public static TradeListFragment newInstance(String type) {
		TradeListFragment newFragment = new TradeListFragment();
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
		Bundle arguments = getArguments();
		if (arguments != null) {
			type = arguments.getString("type");
		}
		initrecyclerView();
		initRefreshLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume restarts from page 1, so returning to the screen refreshes the whole list.
		reLoadData();
	}

	private void initrecyclerView() {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(new CommonAdapter<TradeListEntity.DataBean>(mContext, R.layout.item_trade, list) {
			@Override
			protected void convert(ViewHolder holder, TradeListEntity.DataBean dataBean, int position) {
				holder.setText(R.id.item_title, dataBean.getRemark());
				// A value already holding a minus sign is shown as is and anything else gets a
				// plus, so "-5" stays "-5" and "5" becomes "+5".
				if (dataBean.getNum().contains("-")) {
					holder.setText(R.id.item_btn, "" + dataBean.getNum());
				} else {
					holder.setText(R.id.item_btn, "+" + dataBean.getNum());
				}
				holder.setText(R.id.tv_complete, dataBean.getCreate_time());
			}
		});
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
				// The indicator closes on its own after a 1000 ms delay, not when the request
				// ends.
				refreshlayout.finishRefresh(1000);
				reLoadData();//加载数据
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

	private void reLoadData() {
		page = 1;
		loadData(true);
	}

	/**
	 * With reset true a progress dialog is shown, and the old rows are cleared only when the
	 * response arrives, so they stay visible until then.
	 */
	private void loadData(final boolean reset) {
		Map<String, String> map = new HashMap<>();
		map.put("type", "" + type);
		map.put("page", "" + page);
		if (reset)
			ProgressUtils.showProgress(mContext, "");
		RetrofitUtils.getInstance().getNoticeService().getTradeList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TradeListEntity>() {
					@Override
					public void onCompleted() {
						// Both completion and error hide the progress dialog, even for load-more,
						// which never shows one.
						ProgressUtils.disShowProgress();
					}

					@Override
					public void onError(Throwable e) {
						ProgressUtils.disShowProgress();
						LogUtils.error("aaa", "loadData出错" + e.getMessage());
					}

					@Override
					public void onNext(TradeListEntity tradeListEntity) {
						if (reset)
							list.clear();
						// Only code 1001 with non-null data counts as success; otherwise the
						// server message is toasted, and on a reset the list is left empty.
						if (tradeListEntity.getCode() == 1001 && tradeListEntity.getData() != null) {
							List<TradeListEntity.DataBean> data = tradeListEntity.getData();
							list.addAll(data);
							page++;
						} else {
							ToastUtils.shortToast(mContext, tradeListEntity.getMsg());
						}
						recyclerView.getAdapter().notifyDataSetChanged();
						// The empty view replaces the list whenever no rows remain, including
						// after a failed reload.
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
