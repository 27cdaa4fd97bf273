/*
 * Shows one trade list chosen by the "type" intent extra: values "1" to "4" each set their own
 * title, and the same value is passed to a single TradeListFragment placed in R.id.add_fragment.
 */
package net.galbemex.syy.ui.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 类描述：交易列表
 */
public class TradeListActivity extends BaseActivity {
	private String type;

	@Override
	protected int getLayout() {
		return R.layout.activity_fragment;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Any other value, or a missing extra, leaves the title unset here, and the fragment still
		// receives it.
		type = getIntent().getStringExtra("type");
		if ("1".equals(type)) {
			initTitle("劳动力");
		}
		if ("2".equals(type)) {
			initTitle("AGC值");
		}
		if ("3".equals(type)) {
			initTitle("浓缩燃料");
		}
		if ("4".equals(type)) {
			initTitle("贡献值");
		}
		setDefaultFragment();
	}

	private void setDefaultFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		TradeListFragment tradeListFragment = TradeListFragment.newInstance(type);
		transaction.add(R.id.add_fragment, tradeListFragment);
		transaction.commit();
	}

}
