/*
 * Hosts a two-tab pager holding one StarListFragment and one StarListFragment2, with a zoom-out
 * transition between pages. The title TextViews and underline views arrive as lists filled by
 * GameStarMainActivity_ViewBinding. That binding also routes ll_1 and ll_2 clicks into onClick.
 * Page selection feeds changeTxtColor, which styles the list entry whose position equals the page
 * index.
 */
package net.galbemex.syy.ui.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.listener.ZoomOutPageTransformer;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.utils.SoundPoolUtil;

public class GameStarMainActivity extends BaseActivity {
    /**
     * List order is tab order: position 0 is the customer title and line, and position 1 is the
     * chance ones, matching pager pages 0 and 1.
     */
    @BindViews({R.id.tv_title_customer, R.id.tv_title_chance})
    List<TextView> tvs;
    @BindViews({R.id.line_title_customer, R.id.line_title_chance})
    List<View> lines;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> viewsList = new ArrayList<Fragment>();
    public int currIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_star_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("副本之星");
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewsList.add(StarListFragment.newInstance("1"));
        viewsList.add(StarListFragment2.newInstance("2"));
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int index) {
                changeTxtColor(index);
            }
        });
        //设置页面切换动画
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * 切换字体颜色
     */
    private void changeTxtColor(int index) {
        // Walks tvs and reads lines at the same index, so both lists must hold the same count. For
        // index 1, the first title gets text_normal and its line turns INVISIBLE, while the second
        // turns white and VISIBLE.
        for (int i = 0; i < tvs.size(); i++) {
            if (index == i) {
                tvs.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                tvs.get(i).setTextColor(getResources().getColor(R.color.text_normal));
            }
            lines.get(i).setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick({R.id.ll_1, R.id.ll_2})
    public void onClick(View v) {
        // The sound plays first. setCurrentItem then fires onPageSelected when the page actually
        // changes, which restyles the tabs.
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
