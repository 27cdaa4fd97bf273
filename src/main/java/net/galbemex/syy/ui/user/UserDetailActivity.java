/*
 * Lets the user view their profile and change their avatar. initView loads the profile and shows
 * the role name, a rounded avatar and a frame image. Tapping the avatar row checks camera and
 * storage permission, requesting it if needed so that permissionSuccess can resume, then offers
 * camera or album through a popup that opens the image picker with cropping. onActivityResult
 * previews the chosen image and uploads it, keeping the server's saveurl. Save sends that saveurl
 * to saveUser and closes the screen on code 1001, and does nothing if no upload has succeeded yet.
 */
package net.galbemex.syy.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.MainEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.FileUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ScreenUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 我的资料
 */

public class UserDetailActivity extends BaseActivity {
    /**
     * Used for both the camera and the album picker, so onActivityResult handles both results the
     * same way.
     */
    private static final int REQUEST_CAMERA_CODE = 4353;
    /**
     * Shows the avatar. It is also listed in onClickS, but no case matches its id there, so a tap
     * only plays the click sound.
     */
    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;
    /**
     * Holds the frame image that is drawn over the avatar.
     */
    @BindView(R.id.rl_head_img)
    ImageView rl_head_img;
    private String pathImg;
    /**
     * Set only when an upload returns code 1001. doSubmit needs it to be non-empty before it sends
     * anything.
     */
    private String saveurl;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
       initTitle("我的资料");
        loadData();
    }
    private void loadData() {
        // The request is sent with no parameters.
        Map<String, String> map = new HashMap<>();
        RetrofitUtils.getInstance().getMainService()
                .getMainData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "getTopicDongTaiList出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(MainEntity mainEntity) {
                        // On this endpoint success is code 1001, unlike the 0 used by the coin
                        // list. Other codes leave the default views untouched.
                        if (mainEntity.getCode() == 1001&&mainEntity.getData()!=null) {
                            MainEntity.DataBean dataBean=mainEntity.getData();
                            textView(R.id.tv_role_name).setText(""+dataBean.getRole_name());
                            Glide.with(mActivity)
                                    .load(dataBean.getAvatar())
                                    .error(R.mipmap.m_default_header)
                                    .bitmapTransform(new RoundedCornersTransformation(mActivity,(int) (ScreenUtils.dp2px(mActivity, 28.8f)-32.4f),0))
                                    .into(iv_head_img);
                            // A failed frame load falls back to m_default_bg.
                            Glide.with(mActivity)
                                    .load(dataBean.getG_role_photo_frame_id())
                                    .error(R.mipmap.m_default_bg)

                                    .into(rl_head_img);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_user_img, R.id.ll_name, R.id.tv_save, R.id.iv_head_img})
    public void onClickS(View view) {
        // Every handled click first plays sound 1.
        SoundPoolUtil.getInstance(mActivity).play(1);
        switch (view.getId()) {
            case R.id.ll_user_img:
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    // Request code 1 is the one permissionSuccess checks before it reopens the
                    // chooser.
                    requestPermission(permissions, 1);
                } else showImg(view);
                break;
            case R.id.ll_name:
                startActivity(new Intent(mActivity, UserNameActivity.class));
                break;
            case R.id.tv_save:
                doSubmit();
                break;
        }
    }
    /**
     * 显示选择头像
     *
     * @param view
     */
    private void showImg(View view) {
        // The order of the choices fixes the indexes that SelectSingle receives.
        String[] choices = {"拍照", "本地图册"};
        final PupWndList pupWndList = new PupWndList(mActivity, Arrays.asList(choices));
        final PopupWindow popupWindow = PopupWindowUtils.showPopupWindow(view, pupWndList);
        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                // Without this dismiss the popup stays open after Cancel. A selection does not
                // dismiss it.
                popupWindow.dismiss();
            }

            @Override
            public void SelectSingle(int index) {
                // Index 0 matches "拍照" in choices, and any other index means the album.
                if (index == 0) {
                    //拍照
                    ImagePicker.getInstance().setCrop(true);
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    // The TAKE flag tells ImageGridActivity to open the camera directly.
                    intent.putExtra("TAKE", true);  //设置标志为拍照
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    //本地图册
                    ImagePicker.getInstance().setCrop(true);
                    // One item in single mode, so the result list that onActivityResult reads has
                    // its image at index 0.
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setMultiMode(false);
                    Intent intent = new Intent(mActivity, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });

    }
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // The original clicked view is not kept, so the avatar image serves as the popup anchor.
        if (requestCode == 1) showImg(iv_head_img);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with item data for this request code are handled. A cancelled picker
        // is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && REQUEST_CAMERA_CODE == requestCode) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker
                    .EXTRA_RESULT_ITEMS);
            pathImg = images.get(0).path;
            // Shows the local file at once, before the upload finishes.
            Glide.with(mActivity).load(new File(images.get(0).path)).into(iv_head_img);
            uploadImg(pathImg);
        }
    }
    private void uploadImg(String imgpath) {

        //把文件转换成RequestBody对象
        File file = new File(FileUtils.fileTofile(mActivity, imgpath));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The file's name is used as both the form field name and the filename of the single part.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(file.getName(), file.getName(), imageBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        // onCompleted or onError closes this dialog.
        ProgressUtils.showProgress(mActivity, "上传中...");
        RetrofitUtils.getInstance().getCommonService()
                .uploadImg(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "图片" + e.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        JSONObject result = null;
                        try {
                            // string() consumes the body, so it is read once and parsed here.
                            result = new JSONObject(responseBody.string());
                            // The server message is shown whatever the code is.
                            ToastUtils.shortToast(mActivity, result.optString("msg"));
                            if (result.optInt("code") == 1001) {
                                result = result.getJSONObject("data");
                                // Keeps the server-side path that doSubmit later sends as the
                                // avatar.
                                saveurl = result.optString("saveurl");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void doSubmit() {
        // Without a successful upload, tapping save does nothing and shows no feedback.
        if (!TextUtils.isEmpty(saveurl)) {
            Map<String, String> map = new HashMap<>();
            map.put("avatar", saveurl);
            RetrofitUtils.getInstance().getUserService()
                    .saveUser(map)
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
                            LogUtils.error("aaa", "getTopicDongTaiList出错" + e.getMessage());
                        }

                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                            // Leaves the screen only when the server accepts the change with code
                            // 1001. Otherwise the message toast is the only result.
                            if (baseEntity.getCode() == 1001) {
                                onBackPressed();
                            }
                        }
                    });
        }
    }
}
