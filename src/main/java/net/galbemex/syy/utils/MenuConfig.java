/*
 * Loads the app's menu configuration and hands it to one registered listener. initConfig first
 * tries the in-memory copy, then the copy MenuUtil persisted. Failing those, it runs a network
 * request on an IO thread, caches the result in memory, stores it through MenuUtil and delivers it
 * on the main thread. The listener should be set before initConfig, because a cached configuration
 * is delivered synchronously inside that call.
 */
package net.galbemex.syy.utils;

import android.content.Context;

import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.http.RetrofitUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MenuConfig {

    public interface SuccessListener {
        void SuccStatus(MenuConfigEntity config);
    }

    private Context mContext;
    private SuccessListener successListener = null;
    /**
     * Static, so every caller shares the cached configuration. It stays null until storage or the
     * network supplies one.
     */
    private static MenuConfigEntity menuConfigEntity = null;

    private MenuConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    private static MenuConfig instance = null;

    public static MenuConfig getInstance(Context context) {
        if (instance == null) {
            instance = new MenuConfig(context);
        }
        return instance;
    }

    public void setSuccessListener(SuccessListener listener) {
        successListener = listener;
    }

    /*************获取配置*************/
    public MenuConfigEntity getConfig(){
        return menuConfigEntity;
    }

    /*************初始化配置*************/
    public void initConfig(boolean isUp) {
        LogUtils.error("zzz","菜单配置启动");
        // 不更新直接获取配置项监听
        if (!isUp) {
            LogUtils.error("zzz","不更新获取...");
            // Storage is read only while nothing is cached in memory.
            if (menuConfigEntity == null) {
                LogUtils.error("zzz","菜单配置 本地获取");
                menuConfigEntity = MenuUtil.getObject(MenuUtil.sp_menu, MenuConfigEntity.class);
            }else{
                LogUtils.error("zzz","菜单配置 请求历史数据");
            }
            // Returns early only when both a configuration and a listener exist. Otherwise, even
            // when isUp is false, it goes on to fetch from the network.
            if (menuConfigEntity != null) {
                if (successListener != null) {
                    successListener.SuccStatus(menuConfigEntity);
                    return;
                }else{
                    LogUtils.error("zzz","菜单配置 未设置回调监听");
                }
            }
        } else {
            LogUtils.error("zzz","强制更新...");
        }
        LogUtils.error("zzz","网络请求中...");
        RetrofitUtils.getInstance().getCommonService().getMenuConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MenuConfigEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged: the cache stays as it was and the listener is
                        // not called.
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(MenuConfigEntity menuConfig) {

                        // A response with null data is rejected, so neither the cache nor storage
                        // is overwritten.
                        if (menuConfig == null || menuConfig.getData() == null) {
                            AlertUtils.alertConfirm(mContext,
                                    "菜单配置初始化失败，请联系后台管理员", null);
                            return;
                        }
                        menuConfigEntity = menuConfig;
                        MenuUtil.setObject(MenuUtil.sp_menu, menuConfig);
                        if (successListener != null) {
                            successListener.SuccStatus(menuConfig);
                        }

                    }

                });
    }


}
