/*
 * Shows a horizontal pager of seven inflated pages whose size and opacity follow their scroll
 * position. initView sets the title, has initViewPager build the pages, adapter and transformer,
 * and then selects index 0. The activity owns the page list and hands it to MyPagerAdapter2.
 */
package net.galbemex.syy.ui.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.adapter.MyPagerAdapter2;

public class VPagerActivity extends BaseActivity {
	@BindView(R.id.vpager)
	ViewPager viewPager;

	private MyPagerAdapter2 pagerAdapter;
	private List<View> viewsList = new ArrayList<>();

	@Override
	protected int getLayout() {
		return R.layout.activity_vpager;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		initTitle("目录轮选");
		initViewPager();
		viewPager.setCurrentItem(0);
	}

	/**
	 * The first and last pages use view_vpager_empty and the five pages in between use
	 * view_vpager. Each one is inflated with a null root, so none is attached to a parent here.
	 */
	private void initViewPager() {
		View view_s = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager_empty, null);
		viewsList.add(view_s);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager, null);
		viewsList.add(view);
		View view1 = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager, null);
		viewsList.add(view1);
		View view2 = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager, null);
		viewsList.add(view2);
		View view3 = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager, null);
		viewsList.add(view3);
		View view4 = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager, null);
		viewsList.add(view4);
		View view_e = LayoutInflater.from(mActivity).inflate(R.layout.view_vpager_empty, null);
		viewsList.add(view_e);
		pagerAdapter = new MyPagerAdapter2(mActivity, viewsList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Passing true asks the pager to draw pages from last to first while this transformer is
		// set.
		viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

			@Override
			public void transformPage(View page, float position) {
				// Scale and alpha are both 1 - 2·(position - 1/3)², never below 0. This is 1 at
				// position 1/3, about 0.78 at 0, about 0.11 at 1 and 0 further out.
				float offset = Math.abs(position - 1F / 3);
				float shrink = Math.min(1, 2 * (offset * offset));
				page.setScaleY(1 - shrink);
				page.setScaleX(1 - shrink);
				page.setAlpha(1 - shrink);
			}
		});
	}
}
