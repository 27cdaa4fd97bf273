package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.os.Bundle;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 扫描二维码. A plain stand-in for the camera scanner: no camera frame can be had, so it hands
 * back result_type 2 (failed) at once; it needs no layout of its own.
 */
public class MyCaptureActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
