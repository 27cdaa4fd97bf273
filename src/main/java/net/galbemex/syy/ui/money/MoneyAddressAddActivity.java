/*
 * Collects an address and a memo and submits both to the money service; the address can be filled
 * from a QR code. Tapping the address icon first makes sure camera and storage permissions are
 * granted. Once they are, either at once or later through permissionSuccess, showImg offers a live
 * scan or picking an image. Each choice starts an activity for result. onActivityResult tells the
 * two apart by request code and writes the decoded text into et_address. doSubmit validates both
 * fields and closes the screen when the server answers with code 1001.
 */
package net.galbemex.syy.ui.money;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;
import net.galbemex.syy.widget.PupWndList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyAddressAddActivity extends BaseActivity {


    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_tips)
    EditText et_tips;

    @Override
    protected int getLayout() {
        return R.layout.activity_money_address_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("新增地址");
    }


    @OnClick({R.id.btn_ok, R.id.iv_recharge_address})
    public void onClickSelect(View view) {

        SoundPoolUtil.getInstance(mActivity).play(1);

        switch (view.getId()) {
            case R.id.btn_ok:
                doSubmit();
                break;
            case R.id.iv_recharge_address:

                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE};
                // Without both permissions it asks for them under request code 1 and stops;
                // permissionSuccess reopens the chooser for that same code.
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    requestPermission(permissions, 1);
                } else {
                    showImg(view);
                }

                break;
        }
    }


    /**
     * 二维码扫描结果返回
     */
    private static final int REQUEST_CODE = 4387;
    /**
     * Request code for an image picked with ACTION_GET_CONTENT; REQUEST_CODE above is the one used
     * for the live scanner.
     */
    private static final int REQUEST_IMAGE = 4435;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A result with null data is skipped here.
        if (requestCode == REQUEST_CODE && data != null) {

            //处理扫描结果（在界面上显示）
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text in result_string, type 2 reports a failed
            // decode, and any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                et_address.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }

        // The two checks are separate ifs, but the request codes differ, so at most one branch
        // runs for a given result.
        if (requestCode == REQUEST_IMAGE && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            Bitmap mBitmap = null;
            try {
                // The picked image is loaded into memory and written to a file, and that file is
                // handed to the decoder.
                mBitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                /**
                 *  options1 解码的图片
                 *  options2 解码结果回调
                 */
                File f = FileUtils.bitmapToFile(mActivity, mBitmap);
                CodeUtils.analyzeBitmap(f,
                        new CodeUtils.AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                et_address.setText(result);
                            }

                            @Override
                            public void onAnalyzeFailed() {
                                Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
                            }
                        });
                // Only the file f is passed to analyzeBitmap, so the loaded bitmap is released
                // once that call returns.
                if (null != mBitmap) {
                    mBitmap.recycle();
                }
            } catch (Exception e) {
                // Any failure while loading or decoding is printed and told to the user.
                e.printStackTrace();
                Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only the code used in onClickSelect reopens the chooser; other granted requests just go
        // to the superclass.
        if (1 == requestCode) {
            // The anchor is looked up again because the clicked view is not kept between the
            // request and this callback.
            showImg(imageView(R.id.iv_recharge_address));
        }
    }

    private void showImg(View view) {
        String[] str = {"扫描二维码","识别本地二维码"};
        PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(str));
        final PopupWindow p = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                p.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Position 0 is the first entry of str, which opens the live scanner; any other
                // position opens the system image picker.
                if (position == 0) {
                    Intent intent = new Intent(mActivity, MyCaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }

    private void doSubmit() {
        String address = et_address.getText().toString();
        String memo = et_tips.getText().toString();

        // The address, then the memo: an empty one shows its hint.
        if (ValidateUtil.verifyEditText(et_address, mActivity) && ValidateUtil.verifyEditText(et_tips,
                mActivity)) {
            // The text read before validation is what gets sent.
            Map<String, String> map = new HashMap<>();
            map.put("address", address);
            map.put("memo", memo);
            ProgressUtils.showProgress(mActivity, "");
            RetrofitUtils.getInstance().getMoneyService()
                    .addWithDrawAddress(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseEntity>() {
                        @Override
                        public void onCompleted() {
                            ProgressUtils.disShowProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressUtils.disShowProgress();
                            // A failure only hides the progress indicator and logs; the user sees
                            // no message and the form stays filled.
                            LogUtils.error("aaa", "loadData出错" + e.getMessage());
                        }

                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            // Every response's message is shown as a toast; code 1001 also closes
                            // the screen.
                            ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                            if (baseEntity.getCode() == 1001) {
                                onBackPressed();
                            }
                        }
                    });
        }
    }


}
