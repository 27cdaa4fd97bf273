/*
 * Supplies the email-contact layout to BaseActivity and sets the screen title in initView; the
 * class has no other logic.
 */
package net.galbemex.syy.ui.user;

import android.os.Bundle;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * Email联系
 */

public class EmailActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("联系客服");
    }
}
