/*
 * Hosts two TradeListFragment pages in a ViewPager, type "2" at index 0 and type "1" at index 1,
 * with a two-tab header above them. The "CurrentItem" intent extra picks the starting page and
 * defaults to 0. Tab taps and swipes both end in onPageSelected, which restyles the header through
 * changeTxtColor.
 */
package net.galbemex.syy.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.listener.ZoomOutPageTransformer;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.utils.SoundPoolUtil;

/**
 * 类描述：交易日志
 */
public class TradeMainActivity extends BaseActivity {
	private ViewPager viewPager;
	private List<Fragment> viewsList = new ArrayList<>();
	private PagerAdapter pagerAdapter;
	public int currIndex = 0;// 页卡索引值

	@Override
	protected int getLayout() {
		return R.layout.activity_trade_main;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		initTitle("交易日志");
		initViewPager();
		viewPager.setCurrentItem(getIntent().getIntExtra("CurrentItem", 0));
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The order of these lines fixes the mapping from page index to type, which the tab ids
		// ll_1 and ll_2 and changeTxtColor rely on.
		viewsList.add(TradeListFragment.newInstance("2"));
		viewsList.add(TradeListFragment.newInstance("1"));
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Header colours change only here, so until a page change fires this callback they
				// are whatever the layout sets.
				changeTxtColor(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The true flag draws pages in reverse order while the zoom-out transform runs.
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
	}

	private void changeTxtColor(int pageIndex) {
		// Index 0 highlights the customer title and underline; every other index highlights the
		// chance ones.
		if (pageIndex == 0) {
			textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.white));
			textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.text_normal));
			findViewById(R.id.line_title_customer).setVisibility(View.VISIBLE);
			findViewById(R.id.line_title_chance).setVisibility(View.INVISIBLE);
		} else {
			textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.text_normal));
			textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.white));
			findViewById(R.id.line_title_customer).setVisibility(View.INVISIBLE);
			findViewById(R.id.line_title_chance).setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.ll_1, R.id.ll_2})
	public void onClick(View v) {
		// Plays sound 1 on every tap before switching; the page change then triggers
		// onPageSelected.
		SoundPoolUtil.getInstance(mActivity).play(1);
		switch (v.getId()) {
			case R.id.ll_1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.ll_2:
				viewPager.setCurrentItem(1);
				break;
		}
	}

}
