/*
 * Collects a withdrawal request (token type, destination address and amount) and hands it to
 * MoneyPasswordActivity for the payment-password step. loadData fills two parallel lists: list
 * holds the token entries and liststr their symbols at the same indexes, which showPop uses to map
 * a picked row back to CurrTrade. The address comes from MoneyAddressListActivity, a camera scan
 * or a decoded gallery image, and each route ends in onActivityResult writing tv_address. Scanning
 * first needs camera and storage permission, requested through the base class and resumed in
 * permissionSuccess.
 */
package net.galbemex.syy.ui.money;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.TradeEntity;
import net.galbemex.syy.bean.WithDrawAddressEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.mine.PublicWebActivity;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawActivity extends BaseActivity {
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_trade_type)
    TextView tv_trade_type;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * The selected token entry. It is null until a popup row is picked, and btn_ok stops while it
     * is null.
     */
    private TradeEntity.DataBean CurrTrade;
    /**
     * Kept index-aligned with liststr: liststr.get(i) is the symbol of list.get(i).
     */
    private List<TradeEntity.DataBean> list = new ArrayList<>();
    private List<String> liststr = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initTitle("提现");
        // Called only from initView, so the token types are fetched once per activity instance.
        loadData();

    }

    @OnClick({R.id.ll_trade_type, R.id.btn_ok, R.id.tv_txxz, R.id.iv_recharge_address, R.id.tv_address_select})
    public void onClickSelect(View view) {
        SoundPoolUtil.getInstance(mActivity).play(1);

        switch (view.getId()) {
            case R.id.ll_trade_type:
                showPop(view);
                break;
            // Checks run in this order: address, non-empty amount, non-zero amount, selected
            // token. The first failure shows a toast and returns. On success the password screen
            // receives the raw amount string, CurrTrade as an extra (so its type must be
            // Serializable or Parcelable), the constant type 2 and the address.
            case R.id.btn_ok:
                String amount = et_num.getText().toString();
                String to = tv_address.getText().toString();

                if (TextUtils.isEmpty(to)) {
                    ToastUtils.shortToast(mActivity, "请填写交易地址");
                    return;
                }
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.shortToast(mActivity, "请填写提现数量");
                    return;
                }
                // Any zero, such as "0", "00" or "0.0", is rejected here.
                if (amount.matches("[0.]+")) {
                    ToastUtils.shortToast(mActivity, "提现数量要大于零");
                    return;
                }
                if (CurrTrade == null) {
                    ToastUtils.shortToast(mActivity, "请选择支付代币类型");
                    return;
                }

                //填写支付密码
                startActivity(new Intent(mActivity, MoneyPasswordActivity.class)
                                .putExtra("amount", amount)
                                .putExtra("CurrTrade", CurrTrade)
                                .putExtra("type", 2)
                                .putExtra("to", to)
                );
                break;
            case R.id.tv_txxz:
                startActivity(new Intent(mActivity, PublicWebActivity.class)
                        .putExtra("title", "提现须知")
                        .putExtra("url", "http://www.app.example/web/invitation/html/withdraw.html")
                );
                break;
            case R.id.iv_recharge_address:
                // Both permissions must already be granted to open the chooser now. Otherwise they
                // are requested with code 1, which permissionSuccess matches to open it after the
                // grant.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    showImg(view);
                } else {
                    requestPermission(permissions, 1);
                }
                break;
            case R.id.tv_address_select:
                // This request code separates the address-list result from the scan and gallery
                // results in onActivityResult.
                startActivityForResult(new Intent(mActivity,MoneyAddressListActivity.class),requestCode_address);
                break;

        }

    }

    /**
     * The three request codes (4130, 4387 and 4435) must differ. onActivityResult tests this one
     * first and sends every other result to the else branch.
     */
    private static final int requestCode_address=4130;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the address list is read here, taking the serializable DataBean
        // under the "WithDrawAddressEntity" key.
        if(requestCode==requestCode_address&&resultCode==RESULT_OK){
            WithDrawAddressEntity.DataBean addressBean= (WithDrawAddressEntity.DataBean) data.getSerializableExtra("WithDrawAddressEntity");
            tv_address.setText(addressBean.getAddress());
        }else{
            if (requestCode == REQUEST_CODE && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The scanner's bundle uses result_type 1 for decoded text stored in result_string
                // and 2 for a failed decode. Other values change nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    tv_address.setText(result);

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
            // The gallery branch loads the picked image as a Bitmap, converts it with
            // FileUtils.bitmapToFile and passes the converted value to analyzeBitmap, whose
            // callback writes the address or shows a toast.
            if (requestCode == REQUEST_IMAGE && data != null) {
                //获取选择器返回的数据
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                try {
                    Bitmap mBitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                    //处理返回的图片
                    CodeUtils.analyzeBitmap(FileUtils.bitmapToFile(mActivity, mBitmap), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            tv_address.setText(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    // The Bitmap is recycled after analyzeBitmap returns, because the decode was
                    // given the converted value rather than this Bitmap.
                    if (mBitmap != null) {
                        mBitmap.recycle();
                    }
                } catch (Exception e) {
                    // Any failure to load or convert the image shows the same decode-failure toast
                    // as a failed scan.
                    e.printStackTrace();
                    Toast.makeText(mActivity, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }

        }
    }


    private static final int REQUEST_CODE = 4387;
    private static final int REQUEST_IMAGE = 4435;

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 1) {
            // Code 1 is the one used for the scan icon. Since the clicked view is not kept, the
            // icon is looked up again to anchor the chooser.
            showImg(imageView(R.id.iv_recharge_address));
        }
    }

    private void showImg(View view) {
        String[] str = new String[]{"扫描二维码", "识别本地二维码"};
        PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(str));
        // The listener captures pop and dismisses it only on Cancel. Choosing a row starts an
        // activity without dismissing it here.
        PopupWindow pop = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                pop.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // Row 0 opens MyCaptureActivity to scan with the camera. Any other row opens the
                // system content picker limited to openable images.
                if (position == 0) {
                    Intent intent = new Intent(mActivity, MyCaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }


    private void showPop(View v) {

        // liststr stays empty until loadData's response arrives, so a tap before then only shows
        // the toast.
        if (liststr != null && liststr.size() != 0) {
            PupWndList pupWndList = new PupWndList(mActivity, liststr);

            final PopupWindow popWnd = new PopupWindow(pupWndList, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The background drawable, together with setOutsideTouchable, lets a tap outside the
            // full-screen window dismiss it.
            popWnd.setBackgroundDrawable(new BitmapDrawable());
            popWnd.setOutsideTouchable(true);// 点击空白处消失
            popWnd.setFocusable(true);// 获取焦点
            popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);

            pupWndList.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    popWnd.dismiss();
                }

                @Override
                public void SelectSingle(int p) {
                    tv_trade_type.setText(liststr.get(p));
                    // The same index p is used for liststr and list, which relies on the two lists
                    // being filled in the same order.
                    CurrTrade = list.get(p);
                }
            });

        } else {
            ToastUtils.shortToast(mActivity, "显示列表不能为空");
        }

    }


    private void loadData() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().getTradeType2(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TradeEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错"+e.getMessage());
                    }

                    @Override
                    public void onNext(TradeEntity tradeEntity) {
                        // Only code 1001 with non-null data is used. The loop appends a symbol for
                        // every entry in list, and that matches list one-to-one because both lists
                        // start empty and loadData runs once.
                        if(tradeEntity.getCode()==1001){
                            if (tradeEntity.getData() != null) {
                                List<TradeEntity.DataBean> data = tradeEntity.getData();

                                list.addAll(data);
                                for (TradeEntity.DataBean dataBean : list) {
                                    liststr.add(dataBean.getSymbol());
                                }

                            }
                        }
                    }
                });

    }
}
