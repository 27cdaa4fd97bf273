/*
 * Hosts three RankListFragment pages, created with types "1", "2" and "3", behind tappable tab
 * headers ll_1 to ll_3. It also puts a rules entry in the title bar's right text. Page changes
 * from swipes or taps go through onPageSelected into changeTxtColor, which highlights the title
 * and underline whose list position equals the page index. The rules tap opens PublicWebActivity
 * with a page address and a title passed as extras.
 */
package net.galbemex.syy.ui.rank;

import android.content.Intent;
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
import net.galbemex.syy.ui.mine.PublicWebActivity;
import net.galbemex.syy.utils.SoundPoolUtil;

public class RankMainActivity extends BaseActivity {
    /**
     * Each list has three entries in tab order, so positions 0 to 2 line up with pages 0 to 2 and
     * with ll_1 to ll_3.
     */
    @BindViews({R.id.tv_title_customer,R.id.tv_title_chance,R.id.tv_title_3})
    List<TextView> tvs;
    @BindViews({R.id.line_title_customer, R.id.line_title_chance, R.id.line_title_3})
    List<View> lines;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> viewsList = new ArrayList<Fragment>();
    public int currIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_rank_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("排行榜");
        textView(R.id.tv_right).setText("规则");
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewsList.add(RankListFragment.newInstance("1"));
        viewsList.add(RankListFragment.newInstance("2"));
        viewsList.add(RankListFragment.newInstance("3"));
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
        // With three pages, a limit of 2 keeps every page within reach from any position, so
        // switching tabs does not rebuild a RankListFragment.
        viewPager.setOffscreenPageLimit(2);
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
        // For index 2, only the third title turns white and only line_title_3 stays visible. The
        // loop bound comes from tvs, so lines needs at least as many entries.
        for (int i = 0; i < tvs.size(); i++) {
            if (index == i) {
                tvs.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                tvs.get(i).setTextColor(getResources().getColor(R.color.text_normal));
            }
            lines.get(i).setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
    }



    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.tv_right})
    public void onClick(View v) {
        // The sound plays for every handled view, including the rules text.
        SoundPoolUtil.getInstance(mActivity).play(1);
        switch (v.getId()) {
            case R.id.ll_1:
                viewPager.setCurrentItem(0);
                break;

            case R.id.ll_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_right:
                String url = "http://vip.gamesite.example/web/invitation/html/bonus.html";
                // PublicWebActivity receives the address under the key url and the screen title
                // under the key title.
                startActivity(new Intent(mActivity, PublicWebActivity.class).putExtra("url",url).putExtra("title","榜单规则"));
                break;
        }
    }
}
