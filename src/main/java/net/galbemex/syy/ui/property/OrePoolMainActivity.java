/*
 * Shows a two-page pager of OrePoolDetailFragment instances, created with the arguments "1" and
 * "2", under a titled bar. Tapping the header areas ll_1 and ll_2 moves the pager. Every page
 * change, whether by tap or swipe, comes back through onPageSelected to restyle the two tab titles
 * and underlines. The fragment list is filled before the adapter is built, so the adapter sees
 * both pages from the start.
 */
package net.galbemex.syy.ui.property;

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
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.utils.SoundPoolUtil;

public class OrePoolMainActivity extends BaseActivity {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> viewsList = new ArrayList<Fragment>();
    public int currIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_orepool_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("矿池");
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The order here fixes page indices: the "1" fragment is page 0 and the "2" fragment is
        // page 1, matching the ll_1 and ll_2 clicks below.
        viewsList.add(OrePoolDetailFragment.newInstance("1"));
        viewsList.add(OrePoolDetailFragment.newInstance("2"));

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only selection is handled. Nothing calls changeTxtColor before the first change, so
            // the tab look at start comes from the layout.
            public void onPageSelected(int index) {
                changeTxtColor(index);
            }
        });
    }

    /**
     * 切换字体颜色
     */
    private void changeTxtColor(int index) {
        // Any index other than 0 takes the second branch, so with two pages, index 1 whitens the
        // chance title and shows its line.
        if (index == 0) {
            textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.white));
            textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.text_normal));
            findViewById(R.id.line_title_customer).setVisibility(View.VISIBLE);
            findViewById(R.id.line_title_chance).setVisibility(View.INVISIBLE);
        } else{
            textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.text_normal));
            textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.line_title_customer).setVisibility(View.INVISIBLE);
            findViewById(R.id.line_title_chance).setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_1, R.id.ll_2})
    public void onClick(View v) {
        // The sound plays for both bound views, before the switch picks the page.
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
