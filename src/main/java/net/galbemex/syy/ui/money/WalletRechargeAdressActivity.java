/*
 * Shows the account's recharge address as text and as a QR code, and copies the text to the
 * clipboard when the copy button is tapped. initView starts loadDataAddress and wires the copy
 * button. The response writes the address into tv_clip, and both the QR image and the clipboard
 * copy read it back from that TextView. Until the response arrives, the copy button copies
 * whatever tv_clip initially shows.
 */
package net.galbemex.syy.ui.money;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ScreenUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//充值地址

public class WalletRechargeAdressActivity extends BaseActivity {

    /**
     * Set by the generated binding class. Both the copy handler and the QR step read the address
     * from it.
     */
    @BindView(R.id.tv_clip)
    TextView tv_clip;


    @Override
    protected int getLayout() {
        return R.layout.activity_wallet_recharge_address;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("充值地址");
        // The result is delivered on the main thread only after initView returns, so starting the
        // request before the click listener is set causes no ordering problem.
        loadDataAddress();
        findViewById(R.id.btn_clip).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String data = tv_clip.getText().toString();

                // "Label" is the clip's description, separate from the copied text.
                ClipData mClipData = ClipData.newPlainText("Label", data);
                cm.setPrimaryClip(mClipData);

                ToastUtils.shortToast(mActivity,"已复制到粘贴板");
            }
        });

    }

    //获取充提地址信息
    private void loadDataAddress() {

        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getMoneyService().getRechargeAddress(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body. A parse failure, or a missing data
                            // object that makes the next lookups throw, is caught and only
                            // printed, which leaves the address and QR code empty.
                            JSONObject result = new JSONObject(responseBody.string());

                            if(result.optInt("code")==1001) {
                                // result is reused to point at the nested data object, which holds
                                // recharge_addr.
                                result= result.optJSONObject("data");
                                tv_clip.setText(result.optString("recharge_addr"));

                                //显示二维码
                                int w = ScreenUtils.dp2px(mActivity,122);
                                // The QR side is 122 dp converted to pixels, for example 366 px at
                                // density 3. The text is read back from tv_clip, so the code
                                // encodes exactly what the copy button copies, and the null
                                // argument adds no overlay bitmap.
                                imageView(R.id.iv_qrcode).setImageBitmap(CodeUtils.createImage(tv_clip.getText().toString(), w, w, null));

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
