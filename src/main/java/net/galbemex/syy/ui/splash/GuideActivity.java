/*
 * Shows the guide layout until its button is pressed, then stores the is_guide flag, opens the
 * login screen and finishes, so the guide is not left in the back stack.
 */
package net.galbemex.syy.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.utils.SharePreferenceUtils;

/**
 * 首次启动引导页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 引导只显示一次
                SharePreferenceUtils.saveBoolean("is_guide", true);
                // The flag is saved before the next screen starts, so it is already set if the
                // user leaves from there.
                startActivity(new Intent(mActivity, LoginActivity.class));
                finish();
            }
        });
    }
}
