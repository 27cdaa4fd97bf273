/*
 * Collects feedback text, keeps a live "(n/500)" counter under it, and checks the text before
 * posting it. A tap on btn_ok reaches onClick, which calls submitCheck. That method stops with a
 * toast on empty or over-length input and otherwise calls submit. submit sends the text as the
 * "content" field through the mine service and shows a progress dialog until the call ends. It
 * then toasts the server message and leaves the screen when the returned code is 1001.
 */
package net.galbemex.syy.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackSubmitActivity extends BaseActivity implements View.OnClickListener {

    private TextView feeback_submit_tv_info;
    private EditText et_info;
    private EditText et_tel;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback_submit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("提交反馈");
        feeback_submit_tv_info = (TextView)getView(R.id.feeback_submit_tv_info);
        et_info = (EditText)getView(R.id.feeback_submit_et_info);
        et_tel = (EditText)getView(R.id.feeback_submit_et_tel);

        // Taps on this label also reach onClick, where the switch only acts on btn_ok, so such a
        // tap just plays the click sound.
        feeback_submit_tv_info.setOnClickListener(this);
        et_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is counted on every change, so pasted text updates the
                // counter at once: 12 characters show "(12/500)".
                textView(R.id.tv_num).setText("("+s.toString().length()+"/500)");
            }
        });

    }

    /**
     * This one handler serves the btn_ok binding in FeedbackSubmitActivity_ViewBinding and the
     * label listener set in initView. The sound plays before the id is checked.
     */
    @OnClick({R.id.btn_ok})
    @Override
    public void onClick(View v) {
        SoundPoolUtil.getInstance(mActivity).play(1);
        switch (v.getId()) {
            case R.id.btn_ok:
                submitCheck();
                break;
        }
    }

    private void submitCheck()
    {
        // isEmpty rejects only zero-length text; text made only of spaces passes on to the length
        // check.
        if(TextUtils.isEmpty(et_info.getText().toString())){
            ToastUtils.shortToast(mActivity,"意见反馈不能为空！");
        }else if(et_info.getText().toString().length() >500){
            ToastUtils.shortToast(mActivity,"反馈字数超出了限定范围！");
        }else{
            submit();
        }
    }

    private void submit()
    {
        Map<String, String> map = new HashMap<>();
        map.put("content", et_info.getText().toString());
        ProgressUtils.showProgress(mActivity, "加载中...");
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toast and onBackPressed can touch the UI. Both onCompleted and onError dismiss the
        // dialog because a stream ends through only one of them.
        RetrofitUtils.getInstance().getMineService().getFeedbackAdd(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                LogUtils.error("TAG",e.toString());
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                // The server message is shown for every response; only code 1001 closes the
                // screen.
                ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                if(baseEntity.getCode() == 1001){
                    onBackPressed();
                }
            }
        });
    }
}
