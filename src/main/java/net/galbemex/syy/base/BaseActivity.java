/*
 * Base for screens. It sets the subclass layout, binds ButterKnife views, registers with App, then
 * calls initView and initData in that order. onDestroy undoes the registration and the binding. It
 * also offers typed view lookups, a back-arrow title bar, and a permission request that reports
 * only full success.
 */
package net.galbemex.syy.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.utils.PermissionCheckUtil;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayout());
        mActivity = this;
        unbinder = ButterKnife.bind(this);
        // Registering here lets App finish this screen from removeAllActivitys or
        // BackWalletActivity.
        App.getInstance().insertActivity(this);
        // 初始化布局
        initView(savedInstanceState);
        // 初始化数据
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * 标题栏：设置标题，左侧返回
     */
    public void initTitle(String title) {
        // Requires the layout to hold tv_title and img_left; the arrow just finishes this screen.
        textView(R.id.tv_title).setText(title);
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public TextView textView(int id) {
        // Returns null when the id is not in the layout, and throws ClassCastException when the
        // view is of another type.
        return (TextView) findViewById(id);
    }

    public EditText editText(int id) {
        return (EditText) findViewById(id);
    }

    public ImageView imageView(int id) {
        return (ImageView) findViewById(id);
    }

    public LinearLayout linearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    /**
     * 申请权限，全部允许后回调 permissionSuccess
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // When every permission is already held, permissionSuccess runs at once with no dialog.
        // Otherwise the answer arrives through onRequestPermissionsResult.
        if (PermissionCheckUtil.checkPermissions(this, permissions)) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, ends here with no callback, and so
        // does any single denial. No method is called on denial.
        if (grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        permissionSuccess(requestCode);
    }

    /**
     * 权限全部允许
     */
    public void permissionSuccess(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
