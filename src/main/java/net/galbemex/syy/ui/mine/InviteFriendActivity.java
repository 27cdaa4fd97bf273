/*
 * Shows the user's invitation code and offers to share or copy it. initView sets up a "记录" title
 * action that opens InviteRecordListActivity, a share button and a copy button, and then calls
 * loadData. loadData fetches the invite data. When the code is 1001, it fills both code labels and
 * stores the share link in url, which the share button reads. Until that response arrives, url is
 * null and the share button only plays the click sound.
 */
package net.galbemex.syy.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteFriendActivity extends BaseActivity {

    /**
     * Assigned only in loadData's onNext; it stays null if the request fails or returns another
     * code, and becomes an empty string if the response has no url key.
     */
    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("邀请好友");
        textView(R.id.tv_right).setText("记录");
        textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                startActivity(new Intent(mActivity, InviteRecordListActivity.class));
            }
        });

        findViewById(R.id.btn_yq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);

                // isEmpty covers both the null before loading and the empty string from optString,
                // so no chooser opens without a link.
                if(!TextUtils.isEmpty(url))
                {
                    String contentTitle = "邀请好友";
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                    share_intent.setType("text/plain");//设置分享内容的类型
                    share_intent.putExtra(Intent.EXTRA_SUBJECT, contentTitle);//添加分享内容标题
                    share_intent.putExtra(Intent.EXTRA_TEXT, url);//添加分享内容
                    // createChooser makes the system always ask which app receives the text
                    // instead of using a default app.
                    share_intent = Intent.createChooser(share_intent, "分享");
                    startActivity(share_intent);
                }

            }
        });

        textView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The label text is copied as currently shown, so before loadData fills it the
                // layout's initial text is copied.
                String text = textView(R.id.tv_invitation_code).getText().toString();
                //将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", text);
                cm.setPrimaryClip(mClipData);
            }
        });

        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // The map is empty, so the request carries no parameters.
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getUserService().inviteFriend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e
                                .getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // If the body is not valid JSON or data is missing, optJSONObject
                            // returns null and the next call throws. The catch below absorbs
                            // either case, and the labels keep their previous text.
                            JSONObject result = new JSONObject(responseBody.string());
                            // optInt gives 0 when code is missing, so such a response is ignored.
                            if (result.optInt("code") == 1001) {
                                result = result.optJSONObject("data");
                                String invitation_code = result.optString("invitation_code");
                                // The same code goes into tv_code and tv_invitation_code; the copy
                                // button reads the second label.
                                textView(R.id.tv_code).setText(invitation_code);
                                url = result.optString("url");
                                textView(R.id.tv_invitation_code).setText(invitation_code);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
