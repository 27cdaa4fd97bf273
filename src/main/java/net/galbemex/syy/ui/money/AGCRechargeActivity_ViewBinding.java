/*
 * Binds AGCRechargeActivity's five view fields by id, looked up in the decor view or in a given
 * source view. Clicks on tv_count_time, tv_txxz, tv_right, ll_trade_type and btn_ok are routed to
 * onClickSelect through DebouncingOnClickListener. The clicked views are kept in private fields so
 * unbind can remove their listeners after it nulls the activity's fields. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package net.galbemex.syy.ui.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class AGCRechargeActivity_ViewBinding implements Unbinder {
	private AGCRechargeActivity target;

	/**
	 * Held only so unbind can detach the listeners; for four of these views the activity has no
	 * field of its own.
	 */
	private View tvCountTimeView;
	private View tvTxxzView;
	private View tvRightView;
	private View llTradeTypeView;
	private View btnOkView;

	@UiThread
	public AGCRechargeActivity_ViewBinding(AGCRechargeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AGCRechargeActivity_ViewBinding(final AGCRechargeActivity target, View source) {
		this.target = target;

		target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
		target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
		target.tv_trade_type = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tv_trade_type'", TextView.class);
		target.tv_trade_num = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tv_trade_num'", TextView.class);
		View view;
		// tv_count_time is both a bound field and a click source, so it is looked up once, cast
		// for the field and reused for the listener.
		view = Utils.findRequiredView(source, R.id.tv_count_time, "field 'tv_count_time' and method 'onClickSelect'");
		target.tv_count_time = Utils.castView(view, R.id.tv_count_time, "field 'tv_count_time'", TextView.class);
		tvCountTimeView = view;
		// DebouncingOnClickListener drops repeat clicks that arrive close together, so a rapid
		// double tap reaches onClickSelect once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSelect(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_txxz, "method 'onClickSelect'");
		tvTxxzView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSelect(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClickSelect'");
		tvRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSelect(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_trade_type, "method 'onClickSelect'");
		llTradeTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSelect(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickSelect'");
		btnOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSelect(p0);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		AGCRechargeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_money = null;
		target.et_code = null;
		target.tv_trade_type = null;
		target.tv_trade_num = null;
		target.tv_count_time = null;

		// Clearing each listener drops the anonymous listener's reference back to the activity.
		tvCountTimeView.setOnClickListener(null);
		tvCountTimeView = null;
		tvTxxzView.setOnClickListener(null);
		tvTxxzView = null;
		tvRightView.setOnClickListener(null);
		tvRightView = null;
		llTradeTypeView.setOnClickListener(null);
		llTradeTypeView = null;
		btnOkView.setOnClickListener(null);
		btnOkView = null;
	}
}
