/*
 * Hosts five bottom tabs whose fragments are created lazily and swapped by hiding and showing them
 * in one container, with latestIndex recording the visible tab. onCreate wires the tab clicks,
 * shows tab 0, checks storage and location permissions, reads any launch URI and registers with
 * EventBus, which onDestroy undoes. On each resume, a logged-in user whose per-user hint flag is
 * not set triggers a bind-status request that may prompt to bind WeChat or a phone number. The
 * back key needs two presses within three seconds to close every activity held by App.
 */
package net.galbemex.syy.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.login.ValidCodeActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.GuideUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.RoleUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity2 extends FragmentActivity implements View.OnClickListener {

    /**
     * Three parallel arrays indexed by tab position 0 to 4 hold the selected icon, the normal icon
     * and the label TextView id; doSelect relies on them having equal length.
     */
    private static final int[] tabIconSelector = new int[]{R.mipmap.main_tab_1_s, R.mipmap.main_tab_2_s,
            R.mipmap.main_tab_3_s, R.mipmap.main_tab_4_s, R.mipmap.main_tab_5_s};
    private static final int[] tabIcon = new int[]{R.mipmap.main_tab_1, R.mipmap.main_tab_2,
            R.mipmap.main_tab_3, R.mipmap.main_tab_4, R.mipmap.main_tab_5};
    private static final int[] tabs = new int[]{R.id.tv_home_1, R.id.tv_home_2, R.id.tv_home_3, R.id.tv_home_4, R.id.tv_home_5};
    /**
     * Static so other code can ask whether this screen is visible; it is set true in onResume and
     * false in onPause.
     */
    public static boolean isForeground = false;

    /**
     * One field per tab, each null until switchFragment first needs it and then kept for reuse;
     * findFragmentByTag maps indices 0 to 4 onto these fields.
     */
    TestFragment flashNewsFragment;
    UserFragment quotationFragment;
    UserFragment communityFragment;
    UserFragment circleFragment;
    UserFragment userFragment;
    /**
     * -1 means no fragment is shown yet, which makes switchFragment add the first fragment without
     * hiding any other.
     */
    int latestIndex = -1;

    /**
     * Per-tab guide counters that initGuide loads from GuideUtil and saves back to it.
     */
    private int home, work, todo, help;

    private ImageView iv_sp_guide;

    private Context mContext;

    /**
     * Counts back presses within the current three-second window that onKeyDown opens.
     */
    private volatile int keyBackClickCount = 0;

    private FragmentTransaction fragmentTransaction = null;

    /**
     * Holds the request code of the latest permission request so that onRequestPermissionsResult
     * answers only that one. requestPermission overwrites it, and initData passes 1.
     */
    private int REQUEST_CODE_PERMISSION = 0x99;

    private TextView tv1, tv4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainActivity2.this;
        // Registers this activity with App, which onKeyDown later asks to close all registered
        // activities.
        App.getInstance().insertActivity(this);
        // 初始化布局
        initView();
        // 初始化数据
        initData();
        // Runs after initData, so tab 0 is already shown and any permission request has already
        // been sent.
        initGetData();

        // 注册eventbus
        EventBus.getDefault().register(this);

    }

    /**
     * Reads the data URI of the launch intent, if there is one, and logs its type and id query
     * parameters. For a URI ending in ?type=2&id=7 it logs type=2 and id=7, and a missing
     * parameter logs null. Nothing else is done with the values.
     */
    private void initGetData() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String dataString = intent.getDataString();
        Uri data = intent.getData();
        if (data != null) {
            String dataEncoded = data.toString();
            String scheme1 = data.getScheme();
            String host = data.getHost();

            int port = data.getPort();
            String path = data.getPath();

            String type = data.getQueryParameter("type");//传递参数的规则自己定义,根据自己的规则，从URL中取出需要信息
            String id = data.getQueryParameter("id");
            LogUtils.error("zzz", "type=" + type + "    id=" + id);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initGetData();
    }

    /**
     * Sends the device type, app version name and a model, brand and OS version string joined by
     * spaces to the device config endpoint. The call runs on the io scheduler, and every callback
     * is empty, so the response and any error are ignored.
     */
    private void initDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("device_type", "Android");
        map.put("app_version", CmnHelper.getLocalVersionName(mContext));
        String facility_information = SystemUtils.getSystemModel() + " " + SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemVersion();
        map.put("facility_information", facility_information);
        RetrofitUtils.getInstance().getCommonService().getDeviceConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }
                });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The five tab containers share this activity as their click listener, and onClick tells them
     * apart by view id. tv1 and tv4 hold the unread badges shown on tabs 1 and 4.
     */
    private void initView() {
        findViewById(R.id.rl_home_1).setOnClickListener(this);
        findViewById(R.id.rl_home_2).setOnClickListener(this);
        findViewById(R.id.rl_home_4).setOnClickListener(this);
        findViewById(R.id.rl_home_5).setOnClickListener(this);
        findViewById(R.id.rl_home_3).setOnClickListener(this);
        tv1 = (TextView) findViewById(R.id.h_unread_msg_number_1);
        tv4 = (TextView) findViewById(R.id.h_unread_msg_number_4);
    }

    private void initData() {
        // 显示第一个Fragment
        switchFragment(latestIndex, 0);
        //设置第一个tab被选中
        doSelect(0);
        latestIndex = 0;
        // 申请Android M权限
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // If any of the four permissions is missing, they are requested with code 1. The server
        // version check runs when all were already granted, else once they are.
        boolean checkPermissions = PermissionCheckUtil.checkPermissions(this, permissions);
        if (!checkPermissions) {
            requestPermission(permissions, 1);
        } else {// 获取版本号
            SystemUtils.getServerVersion(this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // The bind request repeats on every resume until the per-user flag is stored as true. For
        // uid 42 the key is login_bind_hint42. Only the "不再提示" buttons in loadData set this flag.
        if (RoleUtils.isLogin()) {
            boolean login_ok = SharePreferenceUtils.getBooleanValue("login_bind_hint" + App.getCurrentUser().getUid());
            if (!login_ok) {
                loadData();
            }
        }
    }

    /**
     * Asks the server for the bind status with an empty parameter map. On code 0 it reads data.wx
     * and data.mobile, stores both (or -1 when absent), and treats 1 as bound. WeChat is prompted
     * first. The phone prompt appears only when wx is 1 and mobile is not, so at most one dialog
     * shows per response.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        RetrofitUtils.getInstance().getUserService().getUserBind(map)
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
                        LogUtils.error("aaa", "getTopicDongTaiList出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A read failure, malformed JSON or a missing data object throws here
                            // or below and lands in the catch, so no dialog shows and nothing is
                            // stored.
                            JSONObject obj = new JSONObject(responseBody.string());
                            int code = obj.optInt("code", -1);
                            if (code == 0) {
                                obj = obj.getJSONObject("data");
                                int wx = obj.optInt("wx", -1);
                                int mobile = obj.optInt("mobile", -1);
                                SharePreferenceUtils.saveInt("login_bind_wx", wx);
                                SharePreferenceUtils.saveInt("login_bind_mobile", mobile);
                                if (wx != 1) {
                                    AlertUtils.alert(mContext, "完善资料", "前去绑定微信号", "前去绑定", "不再提示", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SharePreferenceUtils.saveBoolean("login_bind_hint" + App.getCurrentUser().getUid(), true);
                                        }
                                    });
                                } else {
                                    if (mobile != 1) {
                                        AlertUtils.alert(mContext, "完善资料", "前去绑定手机号码", "前去绑定", "不再提示", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Opens ValidCodeActivity to bind a phone number.
                                                // The hint flag stays unset, so the check repeats on
                                                // the next resume.
                                                startActivity(new Intent(mContext, ValidCodeActivity.class));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharePreferenceUtils.saveBoolean("login_bind_hint" + App.getCurrentUser().getUid(), true);
                                            }
                                        });
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so isForeground is already false while the pause proceeds.
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {//反注册
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe//用于接收传递的事件
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onClick(View v) {
        // Every branch first swaps the fragment using the old latestIndex, then updates it,
        // repaints the tab bar and refreshes a guide. Tapping the tab already shown still repaints
        // the bar, but switchFragment then changes nothing.
        switch (v.getId()) {
            case R.id.rl_home_1:
                switchFragment(latestIndex, 0);
                latestIndex = 0;
                doSelect(0);
                setHomeGuide();
                break;

            case R.id.rl_home_2:
                switchFragment(latestIndex, 1);
                latestIndex = 1;
                doSelect(1);
                setWorkGuide();
                break;
            case R.id.rl_home_3:
                switchFragment(latestIndex, 2);
                latestIndex = 2;
                doSelect(2);
                setTodoGuide();
                break;

            case R.id.rl_home_4:
                switchFragment(latestIndex, 3);
                latestIndex = 3;
                doSelect(3);
                setTodoGuide();
                break;
            case R.id.rl_home_5:
                switchFragment(latestIndex, 4);
                latestIndex = 4;
                doSelect(4);
                setHelpGuide();
                break;
        }

    }

    /**
     * Repaints all five tab labels. The label at position gets its selected icon above the text
     * and the selected colour, and the rest get the normal icon and colour. Bounds are set from
     * the minimum size because setCompoundDrawables draws with the drawable's own bounds. For
     * example, position 2 gives main_tab_3_s to tv_home_3.
     */
    private void doSelect(int position) {
        Resources res = getResources();
        Drawable nav_up = null;
        for (int i = 0; i < tabIcon.length; i++) {
            if (i == position) {
                nav_up = res.getDrawable(tabIconSelector[i]);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                textView(tabs[i]).setCompoundDrawables(null, nav_up, null, null);
                textView(tabs[i]).setTextColor(res.getColor(R.color.tab_text_selected));
            } else {
                nav_up = res.getDrawable(tabIcon[i]);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                textView(tabs[i]).setCompoundDrawables(null, nav_up, null, null);
                textView(tabs[i]).setTextColor(res.getColor(R.color.tab_text_normal));
            }
        }
    }

    /**
     * Casts whatever view has the given id in this activity's layout to TextView, so the caller
     * must pass the id of a TextView.
     */
    public TextView textView(int view) {
        return (TextView) findViewById(view);
    }

    /**
     * The back key is always consumed, so the system never finishes this activity on back; every
     * other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The post-increment means the first press sees 0 and the second sees 1. Later
                // presses see 2 or more and do nothing. The TimerTask runs on the Timer's own
                // thread and sets the count back to 0 after 3000 ms, then ends that thread.
                switch (keyBackClickCount++) {
                    case 0:
                        ToastUtils.shortToast(mContext, "再按一次退出");
                        Timer timer = new Timer();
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
                            // A second press within the window closes all activities App holds.
                            // Any exception is only printed, and the key still counts as handled.
                            App.getInstance().removeAllActivitys();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * First makes sure the fragment for index exists, then commits one transaction if the index
     * changed. Going from 0 to 2 the first time, tab 2's fragment is not yet added, so it is added
     * and tab 0's is hidden. Going back from 2 to 0, tab 0's fragment is already added, so it is
     * shown and tab 2's is hidden. Fragments are never removed, so each keeps its views while
     * hidden.
     */
    private void switchFragment(int lastIndex, int index) {
        switch (index) {
            case 0:
                if (flashNewsFragment == null) {
                    flashNewsFragment = new TestFragment();
                }
                break;
            case 1:
                if (quotationFragment == null) {
                    quotationFragment = new UserFragment();
                }
                break;
            case 2:
                if (communityFragment == null) {
                    communityFragment = new UserFragment();
                }
                break;
            case 3:
                if (circleFragment == null) {
                    circleFragment = new UserFragment();
                }
                break;
            case 4:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                break;
        }
        if (lastIndex != index) {
            // commitAllowingStateLoss lets a switch made after the state was saved go through
            // instead of throwing, but the change is lost if the activity is then recreated.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();

            if (lastIndex == -1) {
                Fragment currentFragment = findFragmentByTag(index);
                fragmentTransaction.add(R.id.content, currentFragment).commitAllowingStateLoss();
            } else {
                Fragment lastFragment = findFragmentByTag(lastIndex);
                Fragment currentFragment = findFragmentByTag(index);
                if (lastFragment == null) {
                    fragmentTransaction.add(R.id.content, currentFragment).commitAllowingStateLoss();
                } else {
                    if (!currentFragment.isAdded()) {
                        fragmentTransaction.add(R.id.content, currentFragment).hide(lastFragment).commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.show(currentFragment);
                        fragmentTransaction.hide(lastFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }

        }
    }

    /**
     * Maps a tab index from 0 to 4 to its fragment field. It returns null for any other index or
     * for a tab not yet created. Both TestFragment and UserFragment fields are assigned to a
     * BaseFragment variable, so both types extend it.
     */
    private Fragment findFragmentByTag(int tag) {
        BaseFragment fragment = null;
        switch (tag) {
            case 0:
                fragment = flashNewsFragment;
                break;
            case 1:
                fragment = quotationFragment;
                break;

            case 2:
                fragment = communityFragment;
                break;
            case 3:
                fragment = circleFragment;
                break;
            case 4:
                fragment = userFragment;
                break;
        }
        return fragment;
    }

    /**
     * Each tap on iv_sp_button adds one to the counter of the visible tab, saves it under its sp_
     * key and refreshes that tab's guide. Only tabs 0 to 3 have a counter, so a tap while tab 4 is
     * shown does nothing. The stored counters are read back, defaulting to 0, before the home
     * guide is shown.
     */
    private void initGuide() {

        iv_sp_guide = (ImageView) findViewById(R.id.iv_sp_guide);
        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (latestIndex == 0) {
                    home += 1;
                    GuideUtil.saveInt("sp_home", home);
                    setHomeGuide();
                } else if (latestIndex == 1) {
                    work += 1;
                    GuideUtil.saveInt("sp_work", work);
                    setWorkGuide();
                } else if (latestIndex == 2) {
                    todo += 1;
                    GuideUtil.saveInt("sp_todo", todo);
                    setTodoGuide();
                } else if (latestIndex == 3) {
                    help += 1;
                    GuideUtil.saveInt("sp_help", help);
                    setHelpGuide();
                }
            }
        });
        home = GuideUtil.getIntValue("sp_home", 0);
        work = GuideUtil.getIntValue("sp_work", 0);
        todo = GuideUtil.getIntValue("sp_todo", 0);
        help = GuideUtil.getIntValue("sp_help", 0);
        setHomeGuide();
    }

    private void setHomeGuide() {
    }

    private void setWorkGuide() {
    }

    private void setTodoGuide() {
    }

    private void setHelpGuide() {
    }

    /**
     * Asks only for the permissions that getDeniedPermissions returns. When checkPermissions finds
     * all of them granted, no dialog is shown and no result callback follows.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        this.REQUEST_CODE_PERMISSION = requestCode;
        if (!checkPermissions(permissions)) {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    private boolean checkPermissions(String[] permissions) {
        // Below API 23, permissions are granted at install time, so every permission counts as
        // granted.
        if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A permission is listed when it is not granted, or when the system says a rationale should be
     * shown, which happens for a permission the user has denied before.
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code stored by requestPermission is handled, and the version check runs only
        // when every requested permission was granted.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                SystemUtils.getServerVersion(this, false);
            }
        }
    }

    /**
     * Returns false on the first denied result; an empty array counts as all granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
