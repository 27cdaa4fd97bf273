/*
 * Shows the signed-in user's avatar and nickname on a profile screen, and lets the user submit an
 * invitation code once. Each time the fragment resumes, it either fetches the profile (when the
 * app holds a token) or resets the header to logged-out placeholders. A saved "is_first" flag
 * equal to 1 opens the code popup and is cleared at once. Submitting posts the code with the
 * current user's id, and on success swaps the code popup for a result popup that carries the
 * reply's credits value. Network calls run on the IO scheduler and deliver on the main thread,
 * where views are touched.
 */
package net.galbemex.syy.ui.main;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.UserEntity;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndCode;
import net.galbemex.syy.widget.PupWndCodeResult;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFragment extends BaseFragment {
    /**
     * Assigned only when the first-run flag is set; both the popup's own cancel callback and the
     * success path in doCode dismiss it.
     */
    PopupWindow codePopup;
    @Override
    protected int getLayout() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.error("wx","aaaaaa");
        // The previous profile stays on screen while the request is in flight, because nothing is
        // cleared before loadData returns.
        if (!TextUtils.isEmpty(App.getInstance().getToken())){
            loadData();
        }else {
            initPerson(null);
        }

        if (SharePreferenceUtils.getIntValue("is_first",0) == 1) {
            // The flag is reset before the popup is built, so the popup appears on this one resume
            // even if the user leaves without submitting.
            SharePreferenceUtils.saveInt("is_first",0);
            final PupWndCode pupWndList = new PupWndCode(mContext);
            // The popup is anchored to the header image view.
            codePopup = PopupWindowUtils.showPopupWindow(imageView(R.id.iv_header), pupWndList);
            pupWndList.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    codePopup.dismiss();
                }

                @Override
                public void Text(String text) {
                    // The entered text is passed on unchanged; no length or emptiness check
                    // happens here.
                    doCode(text);
                }
            });
        }
    }

    /**
     * 提交邀请码
     * @param text
     */
    private void doCode(String text) {
        // The spinner opened here is closed by onCompleted or onError, whichever ends the stream.
        ProgressUtils.showProgress(mContext, "提交中...");
        // The request sends exactly two entries: the typed code and the uid of the current user.
        Map<String, String> map = new HashMap<>();
        map.put("code",text);
        map.put("uid", App.getCurrentUser().getUid());
        RetrofitUtils.getInstance().getLoginService().getSendCode(map)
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
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read once as a string and parsed as JSON; a missing
                            // "code" reads as -1 and is treated as failure.
                            JSONObject jsonObject = new JSONObject(body.string());
                            if (jsonObject.optInt("code",-1) == 0){
                                codePopup.dismiss();
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The credits value falls back to 1 when the reply's data omits
                                // it.
                                final PupWndCodeResult pupWndList = new PupWndCodeResult(mContext,data.optInt("credits",1));
                                // Kept final so the result popup's cancel callback can dismiss it.
                                final PopupWindow resultPopup = PopupWindowUtils.showPopupWindow(imageView(R.id.iv_header), pupWndList);
                                pupWndList.setPopWndListListener(new PopWndListListener() {
                                    @Override
                                    public void Cancel() {
                                        resultPopup.dismiss();
                                    }
                                });
                            }else{
                                // On any non-zero code, the server message is shown and the code
                                // popup stays open, so the user can try again.
                                ToastUtils.shortToast(mContext, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; the spinner is still closed by
                            // onCompleted.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadData() {
        // An empty parameter map, so the profile request carries nothing from this method.
        Map<String, String> map = new HashMap<>();
        // subscribeOn applies to the source wherever it sits in the chain, so the request still
        // runs on IO and results arrive on the main thread.
        RetrofitUtils.getInstance().getMineService().getUserInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("TAG", e.toString());
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        // Only code 0 with data refreshes the view; any other reply leaves the
                        // screen as it was.
                        if (userEntity.getCode() == 0 && userEntity.getData() != null) {
                            UserVO userVO = userEntity.getData();
                            // The fetched profile lacks token, phone and password, so these are
                            // copied from the saved "curr_user" before the merged object replaces
                            // it; skipping this would drop the login details on every refresh.
                            UserVO userVO1 = SharePreferenceUtils.getObject("curr_user", UserVO.class);
                            userVO.setToken(userVO1.getToken());
                            userVO.setPhone(userVO1.getPhone());
                            userVO.setPwd(userVO1.getPwd());
                            SharePreferenceUtils.setObject("curr_user", userVO);
                            initPerson(userVO);
                        }
                    }
                });
    }

    /**
     * A null user resets the header to the default image and the login prompt, shows "-" for the
     * three counts and 0 on the message badge.
     */
    private void initPerson(UserVO userVO) {
        if (userVO != null) {
            // The avatar is cropped to a circle; if loading fails, the default header image is
            // shown instead.
            Glide.with(mContext).load(userVO.getAvatar())
                    .error(R.mipmap.header_img)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(imageView(R.id.iv_header));
            // Only the avatar and nickname come from the user object; the count fields keep
            // whatever they already showed.
            textView(R.id.tv_login).setText(userVO.getNick());
        } else {
            imageView(R.id.iv_header).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.header_img));
            textView(R.id.tv_login).setText("点击登录");
            textView(R.id.tv_num_dongtai).setText("-");
            textView(R.id.tv_num_follow).setText("-");
            textView(R.id.tv_num_fans).setText("-");
            StringUtils.setNum(textView(R.id.tv_message_num), "0");
        }
    }

    /**
     * Shows a short toast for a successful, failed or cancelled share, and does nothing when a
     * share starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.shortToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.shortToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.shortToast(mContext, "取消分享");
        }
    };
}
