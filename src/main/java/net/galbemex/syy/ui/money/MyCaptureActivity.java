package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.os.Bundle;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 扫描二维码. A plain stand-in for the camera scanner: no camera frame can be had, so the screen
 * says so and hands back result_type 2 (failed) at once.
 */
public class MyCaptureActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("扫一扫");
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
