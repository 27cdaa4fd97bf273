/*
 * Hosts two event lists in a ViewPager: page 0 is EventListFragment with type "1" and page 1 is
 * EventListFragment2 with type "2". Two header tabs move the pager when clicked, and every page
 * selection recolours the tab titles and swaps their underlines, so the tab state follows both
 * swipes and clicks.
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
 * 活动
 */
public class EventMainActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<Fragment> viewsList = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    public int currIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_event_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("活动");

        initViewPager();
    }

    /**
     * Fragments are added in tab order, and the click handler and changeTxtColor rely on these
     * indexes, 0 and 1.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewsList.add(EventListFragment.newInstance("1"));
        viewsList.add(EventListFragment2.newInstance("2"));
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTxtColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passing true draws the pages from last to first, while ZoomOutPageTransformer animates
        // each swipe.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * Index 0 shows the customer tab in white with its underline and dims the chance tab; any
     * other index does the reverse.
     */
    private void changeTxtColor(int pageIndex) {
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


    /**
     * Tab clicks only move the pager after the click sound; the colours change through the
     * page-change listener, not here.
     */
    @OnClick({R.id.ll_1, R.id.ll_2})
    public void onClick(View v) {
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
