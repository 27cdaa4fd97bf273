/*
 * Test screen whose title reads 测试. Its ButterKnife-bound buttons open four demo activities or
 * start a location request whose result fills tv_address. The shared LocationUtils client is
 * destroyed along with this fragment.
 */
package net.galbemex.syy.ui.main;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.js.JSActivity;
import net.galbemex.syy.ui.mine.EturntableActivity;
import net.galbemex.syy.ui.mine.SphereActivity;
import net.galbemex.syy.ui.mine.VPagerActivity;
import net.galbemex.syy.utils.LocationUtils;

public class TestFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {
        textView(R.id.tv_title).setText("测试");
    }

    /**
     * The listener is set before startLocation, so it is in place for the first result. Each
     * result replaces the text of tv_address with that location's address.
     */
    private void initLaction() {
        LocationUtils.getInstance(mContext).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                textView(R.id.tv_address).setText(aMapLocation.getAddress());
            }
        });
        LocationUtils.getInstance(mContext).startLocation(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location singleton outlives this screen, so its client is stopped with it.
        LocationUtils.getInstance(getActivity()).destroyLocation();
    }

    /**
     * ButterKnife binds these five button ids to this method, which dispatches on the clicked id.
     * btn_address starts a location request instead of opening a screen.
     */
    @OnClick({R.id.btn_viewpager, R.id.btn_viewpager2, R.id.btn_qiu, R.id.btn_address, R.id.btn_js})
    public void onClickText(View view) {
        switch (view.getId()) {
            case R.id.btn_viewpager:
                startActivity(new Intent(mContext, VPagerActivity.class));
                break;
            case R.id.btn_viewpager2:
                startActivity(new Intent(mContext, EturntableActivity.class));
                break;
            case R.id.btn_qiu:
                startActivity(new Intent(mContext, SphereActivity.class));
                break;
            case R.id.btn_address:
                initLaction();
                break;
            case R.id.btn_js:
                startActivity(new Intent(mContext, JSActivity.class));
                break;
        }
    }
}
