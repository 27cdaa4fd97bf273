/*
 * Full-screen image pager that reads a list of ImageVO from the launching intent and builds one
 * FragmentPhoto per item. A ViewPager pages through them, and the title of the form current/total
 * follows the selected page. Each item's status picks which field becomes the fragment's source,
 * and the status is also passed on as the fragment's mode. The start page comes from the intent's
 * position extra.
 */
package net.galbemex.syy.ui.record;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.utils.ToastUtils;

public class PhotoviewListActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPagerFixed viewpager;
    /**
     * Built once in initView in the same order as paths; the adapter hands out these instances
     * directly.
     */
    private List<FragmentPhoto> fragmentlist = null;
    private List<ImageVO> paths = new ArrayList<>();
    /**
     * Zero-based index of the shown page, updated on each page selection.
     */
    private int CurrPosition;
    @BindView(R.id.img_left)
    TextView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;


    @Override
    protected int getLayout() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Unchecked cast, so the extra must be a serializable list of ImageVO.
        paths = (List<ImageVO>) getIntent().getSerializableExtra("paths");
        // A missing list shows a toast and leaves, while an empty list leaves silently; in both
        // cases no adapter is set.
        if (paths == null) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            onBackPressed();
        } else if (paths.size() == 0) {
            onBackPressed();
        } else {
            CurrPosition = getIntent().getIntExtra("position", 0);
            // The title uses a one-based index, so position 2 of five images gives 照片(3/5).
            initTitle("照片" + "(" + (CurrPosition + 1) + "/" + paths.size() + ")");
            tvTitle.setText("照片" + "(" + (CurrPosition + 1) + "/" + paths.size() + ")");
            fragmentlist = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                FragmentPhoto fragment;
                // Status 1 uses getWebpathL, status 7 uses the drawable id, and any other status
                // uses getPath; the status itself becomes the fragment's isLocal.
                if (paths.get(i).getStatus() == 1) {
                    fragment = FragmentPhoto.newInstance(paths.get(i).getWebpathL(), paths.get(i).getStatus());
                } else if (paths.get(i).getStatus() == 7) {
                    fragment = FragmentPhoto.newInstance(paths.get(i).getDrawableId(), paths.get(i).getStatus());
                } else {
                    fragment = FragmentPhoto.newInstance(paths.get(i).getPath(), paths.get(i).getStatus());
                }
                fragmentlist.add(fragment);
            }
            viewpager.setAdapter(new MyViewpagerAdapter(getSupportFragmentManager()));
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    CurrPosition = position;
                    tvTitle.setText("照片" + "(" + (position + 1) + "/" + fragmentlist.size() + ")");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // A position at or past the end is ignored, and the pager stays on its first page.
            if (CurrPosition < fragmentlist.size()) {
                viewpager.setCurrentItem(CurrPosition);
            }
        }
    }

    private class MyViewpagerAdapter extends FragmentStatePagerAdapter {

        public MyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            // Guards against a null list so that the adapter reports zero pages.
            return fragmentlist != null ? fragmentlist.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed, so a data-set change rebuilds all
            // pages.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}
