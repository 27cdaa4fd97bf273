/*
 * Runs the app's home screen. On creation it checks storage permissions before asking for the
 * server version, wires a five-slot rotating menu, fetches the scrolling broadcast titles and the
 * first notice, starts the background music service and sets up three frame animations. Every
 * onResume refetches the player's figures and images through loadData, which keeps the last
 * payload so unchanged avatar and frame URLs are not loaded again. Network calls subscribe on the
 * io scheduler and deliver on the main thread, and a code of 1007 sends the user to log in again.
 * Audio is driven by EventBus events that act only once serviceThread is set and audioService is
 * bound, and the back key exits only on a second press within three seconds.
 */
package net.galbemex.syy.ui.main;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.bugly.Bugly;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BroadCastEntity;
import net.galbemex.syy.bean.MainEntity;
import net.galbemex.syy.bean.NoticeEntity;
import net.galbemex.syy.bean.NoticeVO;
import net.galbemex.syy.bean.UserVO;
import net.galbemex.syy.eventbus.AudioBackEvent;
import net.galbemex.syy.eventbus.AudioEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.games.AudioService;
import net.galbemex.syy.ui.games.GamesMainActivity;
import net.galbemex.syy.ui.menu.ETurntableMenuView;
import net.galbemex.syy.ui.message.EventMainActivity;
import net.galbemex.syy.ui.message.MoreMainActivity;
import net.galbemex.syy.ui.message.NoticeDetailActivity;
import net.galbemex.syy.ui.message.TradeMainActivity;
import net.galbemex.syy.ui.money.AGCRechargeActivity;
import net.galbemex.syy.ui.money.CoffersActivity;
import net.galbemex.syy.ui.money.WalletActivity;
import net.galbemex.syy.ui.property.BackPackMainActivity;
import net.galbemex.syy.ui.property.OrePoolListActivity;
import net.galbemex.syy.ui.rank.RankMainActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SceneAnimation;
import net.galbemex.syy.utils.ScreenUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.textviewscrollv.TextSwitcherView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    /**
     * Last successful home-data payload. loadData compares the next payload's avatar and frame
     * URLs against it; it stays null until a response with code 1001 and data arrives.
     */
    private MainEntity.DataBean CurrDataBean;

    /**
     * Selected icons for the five menu slots. Index i here lines up with index i of
     * ImgaeItemsUnSelect, TextItems and ImgaeItemsTitle, and the menu click switch handles
     * positions 0 to 4, so the four arrays must keep the same length and order.
     */
    private static int[] ImgaeItems = new int[]{R.mipmap.star_2,//star_2
            R.mipmap.star_3,//star_3
            R.mipmap.star_1,//star_1
            R.mipmap.star_4,//star_4
            R.mipmap.star_5//star_5
    };
    private static int[] ImgaeItemsUnSelect = new int[]{R.mipmap.star_2_u,//star_2
            R.mipmap.star_3_u,//star_3
            R.mipmap.star_1_u,//star_1
            R.mipmap.star_4_u,//star_4
            R.mipmap.star_5_u//star_5
    };

    private static String[] TextItems = new String[]{
            "试炼星球",
            "未来星球",
            "贸易中心",
            "我的星球",
            "星球拍卖"
    };

    /**
     * Per-slot title images passed to setMenuItemIcons, in the same five-slot order as the other
     * menu arrays.
     */
    private static int[] ImgaeItemsTitle = new int[]{
            R.mipmap.planet_sl,
            R.mipmap.planet_wl,
            R.mipmap.planet_my,
            R.mipmap.planet_wd,
            R.mipmap.planet_pm
    };

    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;

    @BindView(R.id.rl_head_img)
    ImageView rl_head_img;

    @BindView(R.id.eturnable_view)
    ETurntableMenuView mETurntableMenuView;


    @BindView(R.id.tv_home_message)
    TextSwitcherView textSwitcherView;//公告栏

    /**
     * Static flag that is true between onResume and onPause of this screen, readable without a
     * reference to the activity.
     */
    public static boolean isForeground = false;

    /**
     *充值动画
     */
    private static int[] recharge_animation = new int[]{
            R.mipmap.r_00000,
            R.mipmap.r_00001,
            R.mipmap.r_00002,
            R.mipmap.r_00003,
            R.mipmap.r_00004,
            R.mipmap.r_00005,
            R.mipmap.r_00006,
            R.mipmap.r_00007,
            R.mipmap.r_00008,
            R.mipmap.r_00009,
            R.mipmap.r_00010,
            R.mipmap.r_00011,
            R.mipmap.r_00012,
            R.mipmap.r_00013,
            R.mipmap.r_00014,
            R.mipmap.r_00015,
            R.mipmap.r_00016,
            R.mipmap.r_00017,
            R.mipmap.r_00018,
            R.mipmap.r_00019,
            R.mipmap.r_00020,
            R.mipmap.r_00021,
            R.mipmap.r_00022,
            R.mipmap.r_00023,
    };

    /**
     * 右下角动画
     */
    private static int[] right_animation = new int[]{
            R.mipmap.r_1_00000,
            R.mipmap.r_1_00001,
            R.mipmap.r_1_00002,
            R.mipmap.r_1_00003,
            R.mipmap.r_1_00004,
            R.mipmap.r_1_00005,
            R.mipmap.r_1_00006,
            R.mipmap.r_1_00007,
            R.mipmap.r_1_00008,
            R.mipmap.r_1_00009,
            R.mipmap.r_1_00010,
            R.mipmap.r_1_00011,
            R.mipmap.r_1_00012,
            R.mipmap.r_1_00013,
            R.mipmap.r_1_00014,
            R.mipmap.r_1_00015,
    };
    /**
     *左下角动画
     */
    private static int[] left_animation = new int[]{
            R.mipmap.l_1_00000,
            R.mipmap.l_1_00001,
            R.mipmap.l_1_00002,
            R.mipmap.l_1_00003,
            R.mipmap.l_1_00004,
            R.mipmap.l_1_00005,
            R.mipmap.l_1_00006,
            R.mipmap.l_1_00007,
            R.mipmap.l_1_00008,
            R.mipmap.l_1_00009,
            R.mipmap.l_1_00010,
            R.mipmap.l_1_00011,
            R.mipmap.l_1_00012,
            R.mipmap.l_1_00013,
            R.mipmap.l_1_00014,
            R.mipmap.l_1_00015,

    };
    // 逐帧动画每帧的时长
    private int[] rightFrameDurations = new int[16];
    /**
     * This table and the one above hold one duration per frame of the 16-frame corner animations.
     * initView fills indices 2 to 14 with 66 and the Runnable sets the rest. Right: 66 + 1366 + 13
     * × 66 + 1700 = 3990; left: 66 + 66 + 858 + 3000 = 3990, so both cycles come to the same
     * total.
     */
    private int[] leftFrameDurations = new int[16];

    /**
     * Set only by conn once the bind succeeds and cleared on disconnect, so it is null before the
     * first connection and every use checks it first.
     */
    private AudioService audioService;
    /**
     * Binding callbacks arrive on the main thread some time after the bind call made on
     * serviceThread; until then the audio handlers see a null audioService and do nothing.
     */
    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取Service对象
            audioService = ((AudioService.AudioBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            audioService = null;
        }
    };

    /**
     * Non-null once a start of the audio service has been requested, from startAudioService or
     * from an AudioEvent. The audio handlers and onDestroy use it, together with audioService, as
     * the sign that this activity started and bound the service.
     */
    private Thread serviceThread;
    /**
     * Holds the one-shot broadcast refresh scheduled by initTimer so onDestroy can cancel it.
     */
    private Timer timer;

    @Override
    protected int getLayout() {
        // Layout that the @BindView fields and the imageView/textView lookups resolve against.
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        updataVersion();

        initETurntableMenuView();

        loadBroadcast();//加载滚动消息

        initTimer();

        loadNotice(); //加载首页公告

        startAudioService();
        // Sets the home figure's bottom margin to ScreenUtils.dp2px(mActivity, 192) less 59 pixels
        // (84 taken off, 25 added back); if that call returns 576, the margin is 517.
        LinearLayout.LayoutParams homeParams = (LinearLayout.LayoutParams) imageView(R.id.iv_home).getLayoutParams();
        homeParams.setMargins(0, 0, 0, ScreenUtils.dp2px(mActivity, 192) - 84 + 25);

        // The density is only logged, next to the margin it affects.
        float scale = mActivity.getResources().getDisplayMetrics().density;
        LogUtils.error("ffff", "scale=" + scale);

        // Indices 2 to 14 get 66 each here; indices 0, 1 and 15 are set inside the Runnable below,
        // before the tables are handed to SceneAnimation.
        for (int i = 2; i < 15; i++) {
            rightFrameDurations[i] = 66;
            leftFrameDurations[i] = 66;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // DiskCacheStrategy.SOURCE caches the GIF's source data on disk rather than
                // transformed results.
                Glide.with(mActivity).load(R.mipmap.m_bg3).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView(R.id.iv_main_bg));//加载首页gif

                ImageView iv_m_recharge = imageView(R.id.iv_m_recharge);
                // All 24 recharge frames share one duration value, 50, instead of a per-frame
                // table.
                SceneAnimation recharge_live = new SceneAnimation(iv_m_recharge, recharge_animation, 50);

                ImageView iv_m_bottom_right = imageView(R.id.iv_m_bottom_right);
                // Right corner: frame 0 runs 66, frame 1 holds 1366, frames 2 to 14 run 66 each
                // and the last frame holds 1700.
                rightFrameDurations[0] = 66;
                rightFrameDurations[1] = 1366;
                rightFrameDurations[15] = 1700;
                SceneAnimation anim_right = new SceneAnimation(iv_m_bottom_right, right_animation, rightFrameDurations);

                ImageView iv_m_bottom_left = imageView(R.id.iv_m_bottom_left);
                // Left corner: the first two frames and the middle run 66 each and the last frame
                // holds 3000, giving the same 3990 total as the right one.
                leftFrameDurations[0] = 66;
                leftFrameDurations[1] = 66;
                leftFrameDurations[15] = 3000;
                SceneAnimation anim_left = new SceneAnimation(iv_m_bottom_left, left_animation, leftFrameDurations);
            }
        });

        // Registered here and unregistered in onDestroy; the two onMessageEvent handlers receive
        // AudioBackEvent and AudioEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    public void startAudioService() {
        // Music is on unless the "music_play" preference has been saved as false. When it is off,
        // serviceThread stays null and the AudioBackEvent handler will not play.
        boolean isMusic = SharePreferenceUtils.getBooleanValue("music_play", true);

        if (isMusic) {
            //通过intent启动服务
            serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AudioService.class);
                    startService(intent);
                    bindService(intent, conn, BIND_AUTO_CREATE);
                }
            });
            serviceThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.error("mmm", "onDestroy");
        // Requires serviceThread as well as audioService, so only a service this activity started
        // and has bound is stopped through its own onDestroy and unbound. If the bind has not
        // completed yet, neither call is made.
        if (audioService != null && serviceThread != null) {
            audioService.onDestroy();
            unbindService(conn);
        }
        // Cancelling keeps the pending broadcast refresh from firing after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void initETurntableMenuView() {
        // Reassigns the field with a direct lookup of the same id that @BindView uses.
        mETurntableMenuView = (ETurntableMenuView) findViewById(R.id.eturnable_view);
        mETurntableMenuView.setMenuItemIcons(ImgaeItemsTitle);
        mETurntableMenuView.setMenuItemIconsAndTexts(ImgaeItems, TextItems, ImgaeItemsUnSelect);

        mETurntableMenuView.setOnMenuItemClickListener(new ETurntableMenuView.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                // Each menu tap plays sound 1 before acting on the position.
                SoundPoolUtil.getInstance(mActivity).play(1);

                // Position 0 opens the games screen; positions 1 to 4 only show the same short
                // toast, and any other position does nothing.
                switch (pos) {
                    case 0:
                        startActivity(new Intent(mActivity, GamesMainActivity.class));
                        break;
                    case 1:
                        ToastUtils.shortToast(mActivity, "即将到来，敬请期待！");
                        break;
                    case 2:
                        ToastUtils.shortToast(mActivity, "即将到来，敬请期待！");
                        break;
                    case 3:
                        ToastUtils.shortToast(mActivity, "即将到来，敬请期待！");
                        break;
                    case 4:
                        ToastUtils.shortToast(mActivity, "即将到来，敬请期待！");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void initGetData() {
        // Reads the data URI of the intent that launched the activity; when one is present, the
        // type and id query parameters are pulled out and logged.
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String dataString = intent.getDataString();

        Uri uri = intent.getData();
        if (uri != null) {
            String url = uri.toString();
            String scheme2 = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            LogUtils.error("zzz", "type=" + type + "    id=" + id);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Only passes the intent to the superclass, so getIntent keeps returning the launch
        // intent.
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 更新版本
     */
    private void updataVersion() {

        // Both read and write external storage must be granted before the version check runs.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Asks for storage permissions with request code 1. The server version check runs here
        // when both permissions are already granted, else once they are (permissionSuccess).
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            requestPermission(permissions, 1);
        } else {
            SystemUtils.getServerVersion(this, false);
        }


    }

    /**
     * Runs the version check for any granted request code; the only request this activity makes
     * uses code 1.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        SystemUtils.getServerVersion(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // loadData runs on every resume, so figures changed on other screens show up when the user
        // returns here.
        loadData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioBackEvent backEvent) {
        // Status 1 stops playback; any other status resumes it, but only while the music
        // preference is on. Both branches act only when serviceThread is set and the bind has
        // completed.
        if (backEvent.getStatus() == 1) {
            if (serviceThread != null && audioService != null) {
                audioService.onStop();
            }
        } else {
            if (serviceThread != null && audioService != null) {
                boolean isMusic = SharePreferenceUtils.getBooleanValue("music_play", true);
                if (isMusic) {
                    audioService.onPlay();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioEvent audioEvent) {
        // Status 1 turns music on. The first time it starts and binds the service the same way
        // startAudioService does, but without checking the music preference; later it resumes play
        // if the bind has completed. If a start is pending and audioService is still null, the
        // event has no effect. Any other status stops play when bound.
        if (audioEvent.getStatus() == 1) {
            //通过intent启动服务
            if (serviceThread == null) {
                serviceThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, AudioService.class);
                        startService(intent);
                        bindService(intent, conn, BIND_AUTO_CREATE);
                    }
                });
                serviceThread.start();
            } else if (audioService != null) {
                audioService.onPlay();
            }
        } else {
            if (audioService != null) {
                audioService.onStop();
            }
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * 加载，人物，钻石 星石
     */
    private void loadData() {
        // The request carries an empty parameter map.
        Map<String, String> map = new HashMap<>();
        RetrofitUtils.getInstance().getMainService().getMainData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainEntity>() {

                    @Override
                    public void onCompleted() {
                        // Completion and error both call ProgressUtils.disShowProgress, so it runs
                        // whichever way the request ends.
                        ProgressUtils.disShowProgress();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());

                    }

                    @Override
                    public void onNext(MainEntity mainEntity) {

                        // Code 1007 triggers reLogin; code 1001 with data fills the header. Any
                        // other code, or 1001 with null data, leaves the screen and CurrDataBean
                        // as they were.
                        if (mainEntity.getCode() == 1007) {
                            App.getInstance().reLogin();
                        } else if (mainEntity.getCode() == 1001 && mainEntity.getData() != null) {
                            MainEntity.DataBean dataBean = mainEntity.getData();
                            // Each value is appended to "", so numbers become text and a null
                            // value shows as the text "null".
                            textView(R.id.tv_stars_plant_total).setText(dataBean.getStars_plant_total() + "");
                            textView(R.id.tv_stars_ore_total).setText(dataBean.getStars_ore_total() + "");

                            textView(R.id.tv_role_name).setText(dataBean.getRole_name() + "");
                            textView(R.id.tv_stamina).setText(dataBean.getStamina() + "");//体力
                            textView(R.id.tv_acoin).setText(dataBean.getAcoin() + "");//acoin


                            // Saved under the "role_name" key on each successful load.
                            SharePreferenceUtils.saveString("role_name", dataBean.getRole_name() + "");

                            // The avatar is reloaded when there is no previous payload, when the
                            // new URL is null, or when it differs from the previous one. For
                            // example, the same URL on a second resume skips the load and keeps
                            // the image already shown. Corners are rounded with radius 27 and
                            // margin 0, and m_default_header shows on error.
                            if (CurrDataBean == null || dataBean.getAvatar() == null || !dataBean.getAvatar().equals(CurrDataBean.getAvatar())) {
                                Glide.with(mActivity).load(dataBean.getAvatar()).
                                        error(R.mipmap.m_default_header)
                                                .bitmapTransform(new RoundedCornersTransformation(mActivity, 27, 0))
                                                .into(iv_head_img);
                            }

                            // Same rule for the photo-frame image, keyed on
                            // getG_role_photo_frame_id, whose value is passed straight to Glide as
                            // the load source, with m_default_bg on error.
                            if (CurrDataBean == null || dataBean.getG_role_photo_frame_id() == null || !dataBean.getG_role_photo_frame_id().equals(CurrDataBean.getG_role_photo_frame_id())) {
                                Glide.with(mActivity).load(dataBean.getG_role_photo_frame_id())
                                        .error(R.mipmap.m_default_bg)
                                        .into(rl_head_img);
                            }

                            // The home figure has no unchanged check and is requested on every
                            // successful load; DiskCacheStrategy.ALL keeps both source and resized
                            // results on disk for later requests.
                            Glide.with(mActivity).load(dataBean.getRole_img_home())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .priority(Priority.NORMAL)
                                            .into(imageView(R.id.iv_home));

                            final String url = dataBean.getRole_img_home();
                            // downloadOnly(137, 271) fetches the same URL into Glide's disk cache
                            // and future.get() blocks until the file is ready, so this runs on its
                            // own thread. The path is logged and any exception is only printed.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FutureTarget<File> future = Glide.with(Bugly.applicationContext)
                                                .load(url)
                                                .downloadOnly(137, 271);
                                        LogUtils.error("dd", future.get().getAbsolutePath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        // Saved only on code 1001 with data, after the comparisons above have used
                        // the previous payload.
                        CurrDataBean = dataBean;
                    }
                }
            }
            );
        }


    @OnClick({R.id.item_click_huodong, R.id.item_click_backpack,
            R.id.item_click_gonggao, R.id.item_click_more,
            R.id.item_click_gold, R.id.item_click_wallet})
    public void onClickItem(View v) {
        // Plays sound 1 for every bound id before choosing the screen.
        SoundPoolUtil.getInstance(mActivity).play(1);

        // Each case opens one screen with a plain intent and no extras.
        switch (v.getId()) {
            //活动
            case R.id.item_click_huodong:
                startActivity(new Intent(mActivity, EventMainActivity.class));
                break;
            //背包
            case R.id.item_click_backpack:
                startActivity(new Intent(mActivity, BackPackMainActivity.class));
                break;
            //排行
            case R.id.item_click_gonggao:
                startActivity(new Intent(mActivity, RankMainActivity.class));
                break;
            //更多
            case R.id.item_click_more:
                startActivity(new Intent(mActivity, MoreMainActivity.class));
                break;
            //金库
            case R.id.item_click_gold:
                startActivity(new Intent(mActivity, CoffersActivity.class));
                break;
            //钱包
            case R.id.item_click_wallet:
                startActivity(new Intent(mActivity, WalletActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sound 1 plays for every listed id; R.id.iv_star has no case, so a tap on it only plays the
     * sound.
     */
    @OnClick({R.id.rl_recharge, R.id.rl_star_1, R.id.rl_star_2, R.id.ll_ldl, R.id.ll_agc, R.id.iv_star})
    public void onClickOther(View v) {
        SoundPoolUtil.getInstance(mActivity).play(1);

        switch (v.getId()) {
            //充值
            case R.id.rl_recharge:
                startActivity(new Intent(mActivity, AGCRechargeActivity.class));

                break;
            case R.id.rl_star_1:
                ToastUtils.shortToast(mActivity, "即将到来，敬请期待！");

                break;
            //矿池
            case R.id.rl_star_2:
                startActivity(new Intent(mActivity, OrePoolListActivity.class));
                break;
            //ldl 交易
            case R.id.ll_ldl:
                // Both trade entries open TradeMainActivity; this one adds the extra "CurrentItem"
                // = 1, while the agc entry sends none.
                startActivity(new Intent(mActivity, TradeMainActivity.class).putExtra("CurrentItem", 1));
                break;
            case R.id.ll_agc:
                startActivity(new Intent(mActivity, TradeMainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回
     */

    private volatile int keyBackClickCount = 0;

    /**
     * keyBackClickCount is volatile because its reset is written on a Timer thread while this
     * method reads and increments it on the main thread. For example, a press at 0 s shows the
     * toast and moves the count to 1, and a press at 2 s reads 1 and closes all activities. Had
     * the second press come at 4 s, the reset at 3 s would have put the count back to 0 and shown
     * the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Post-increment switches on the old count: 0 is the first press, 1 is a second press
            // inside the window, and any later press before the reset falls to default and does
            // nothing.
            switch (keyBackClickCount++) {
                case 0:
                    ToastUtils.shortToast(mActivity, "再按一次退出");
                    Timer timer = new Timer();
                    // The reset runs on the Timer's own thread after 3000 ms. A new Timer is
                    // created for each first press and cancelled once its reset has run.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                            timer.cancel();
                        }
                    }, 3000);
                    break;
                case 1:
                    try {
                        App.getInstance().removeAllActivitys();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Back is always consumed here, so the default back handling never finishes this
            // activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 公告
     */
    private boolean is_remind = true;

    /**
     * 公告列表
     */
    private void loadNotice() {
        Map<String, String> map = new HashMap<>();
        // Only page 1 is requested, and only its first notice is shown.
        map.put("page", "1");
        RetrofitUtils.getInstance().getNoticeService().getNoticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoticeEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadNotice出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(NoticeEntity noticeEntity) {
                        // A non-empty list with code 1001 schedules the first notice one second
                        // later. The Handler binds to the main looper because onNext is delivered
                        // on the main thread.
                        if (noticeEntity.getCode() == 1001 && noticeEntity.getData() != null && noticeEntity.getData().size() > 0) {
                            final NoticeVO vo = noticeEntity.getData().get(0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showNotice(vo);
                                }
                            }, 1000);
                        } else if (noticeEntity.getCode() == 1007) {
                            // Code 1007 clears the in-memory user and blanks the token of the
                            // saved "curr_user" before reLogin, a wider reset than loadData's 1007
                            // branch.
                            App.setUser(null);
                            UserVO userVO = SharePreferenceUtils.getObject("curr_user", UserVO.class);
                            if (userVO != null) {
                                userVO.setToken("");
                                SharePreferenceUtils.setObject("curr_user", userVO);
                            }
                            App.getInstance().reLogin();
                        }
                    }
                });
    }

    private void showNotice(final NoticeVO vo) {

        // The key is StringUtils.getCurrentDate(), "|", then the notice id, and the popup is
        // skipped when it equals the saved "is_remind" value. For example, after closing notice 12
        // with the box ticked, the key ending in "|12" is saved. That notice then stays hidden
        // until getCurrentDate returns a different value or a notice with another id arrives.
        String remind = StringUtils.getCurrentDate() + "|" + vo.getId();
        String s_sp_remind = SharePreferenceUtils.getStringValue("is_remind", "");

        if(!remind.equals(s_sp_remind)) {

            View view = LayoutInflater.from(mActivity).inflate(R.layout.pup_notice2, null);
            TextView tv_pup_titles = view.findViewById(R.id.tv_detail_name);
            TextView tv_pup_time = view.findViewById(R.id.tv_detail_time);
            TextView tv_pup_content = view.findViewById(R.id.tv_detail_content);
            final TextView sp_remind = view.findViewById(R.id.sp_remind);
            tv_pup_titles.setText(vo.getTitle());
            tv_pup_time.setText(vo.getCreate_time());
            // Content is parsed as HTML, so markup in the notice body renders as styled text.
            tv_pup_content.setText(Html.fromHtml(vo.getContent()));
            // The popup is anchored on textSwitcherView through PopupWindowUtils.
            final PopupWindow pop = PopupWindowUtils.showPopupWindow(textSwitcherView, view);

            view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // is_remind false means the box is ticked. Only then is the key for this
                    // notice stored, so closing without ticking lets the notice show again on the
                    // next load.
                    if (!is_remind) {
                        String remind = StringUtils.getCurrentDate() + "|" + vo.getId();
                        SharePreferenceUtils.saveString("is_remind", remind);
                    }

                    pop.dismiss();
                }
            });

            view.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the body opens the detail screen with the whole NoticeVO as the
                    // "NoticeVO" extra; the popup stays open.
                    startActivity(new Intent(mActivity, NoticeDetailActivity.class).putExtra("NoticeVO", vo));
                }
            });

            view.findViewById(R.id.sp_remind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // is_remind is a field of the activity, so its toggled value carries over to
                    // any later popup shown by this activity. After the toggle, false shows
                    // gg_cb_on and true shows gg_cb_off.
                    is_remind = !is_remind;

                    Drawable drawable = getResources().getDrawable(R.mipmap.gg_cb_off);
                    Drawable dr2 = getResources().getDrawable(R.mipmap.gg_cb_on);
                    sp_remind.setCompoundDrawablesRelativeWithIntrinsicBounds(!is_remind ? dr2 : drawable,//左
                            null,//上
                            null,//右
                            null);//下
                }
            });
        }
    }


    /**
     * 广播消息
     */
    private void loadBroadcast() {
        // Called from initView and once more from the timer's thread. The subscribeOn/observeOn
        // pair moves the request to io and the result to the main thread either way, so
        // setMessages always runs on the main thread.
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        RetrofitUtils.getInstance().getNoticeService().getBroadCastList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BroadCastEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadBroadcast出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(BroadCastEntity broadCastEntity) {
                        // Code 1001 with a non-empty list replaces the ticker's messages with the
                        // titles in server order; any other response leaves the current messages
                        // as they are.
                        if (broadCastEntity.getCode() == 1001 && broadCastEntity.getData() != null && broadCastEntity.getData().size() > 0) {
                            List<BroadCastEntity.DataBean> data = broadCastEntity.getData();
                            List<String> messageList = new ArrayList<>();
                            for (BroadCastEntity.DataBean dataBean : data) {
                                messageList.add(dataBean.getTitle());
                            }
                            textSwitcherView.setMessages(messageList);
                        }
                    }
                });
    }

    private void initTimer() {

        timer = new Timer();
        // Scheduling with a single delay runs the task once, 60000 ms after initView, not
        // repeatedly. It runs on the Timer's thread, and onDestroy cancels it if it has not fired
        // yet.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadBroadcast();
            }
        }, 60000);

    }

}
