package net.galbemex.syy.ui.mine;

import android.os.Bundle;

import com.bumptech.glide.Glide;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.downloadapk.CmnHelper;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("关于我们");
        textView(R.id.setting_tv_version).setText("版本：" + CmnHelper.getLocalVersionName(mActivity));
        textView(R.id.setting_tv_version1).setText("Copyright by " + getResources().getString(R.string.app_name));
        // Glide.with(mActivity) ties the image request to this activity's lifecycle.
        Glide.with(mActivity).load(GlobalField.qrcode).into(imageView(R.id.iv_2));
    }
}
