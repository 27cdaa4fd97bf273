package net.galbemex.syy.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 列表换成别的 Fragment 后 notifyDataSetChanged 会重建所有页
 */
public class MyFragmentPagerAdapter3 extends FragmentStatePagerAdapter {

    private List<Fragment> list;

    public MyFragmentPagerAdapter3(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
