/*
 * Handles taps on the settings entries: feedback, about, update check, and a test entry that opens
 * SphereActivity. Feedback opens only when RoleUtils reports a login. The update check first needs
 * the storage write and read permissions; SystemUtils.getServerVersion runs only when both are
 * already granted.
 */
package net.galbemex.syy.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.RoleUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener{


    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("设置");

    }


    @OnClick({R.id.tv_about, R.id.tv_faceback, R.id.setting_tv_update,R.id.setting_test_1,R.id.setting_test_2})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_faceback:
                // When not logged in, the method returns here, so FeedbackSubmitActivity is not
                // started.
                if(!RoleUtils.isLogin()){
                    ToastUtils.shortToast(mActivity, "此功能需要登录后才能使用");
                    return ;
                }

                startActivity(new Intent(mActivity,FeedbackSubmitActivity.class));

                break;
            case R.id.tv_about:
                startActivity(new Intent(mActivity,AboutActivity.class));
                break;
            case R.id.setting_tv_update:
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // If either permission is missing, this tap only requests them and does not start
                // the version check.
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    PermissionCheckUtil.requestPermissions(mActivity, permissions, "存储权限");
                } else {
                    //有权限,进行相应操作
                    SystemUtils.getServerVersion(this, true);
                }
                break;
            case R.id.setting_test_1:
                startActivity(new Intent(mActivity,SphereActivity.class));
                break;
        }
    }
}
