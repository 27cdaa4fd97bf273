/*
 * Gathers device information, file helpers and the update check. getServerVersion asks the home
 * service for the latest version off the main thread and compares its Android version code with
 * the installed one from CmnHelper; a newer one opens a dialog whose confirm button starts
 * CmnHelper's download, and manual checks also report errors and the up-to-date case.
 * getCachePath, getMIMEType and getVersionCodeFromApk handle the downloaded package.
 */
package net.galbemex.syy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.main.VersionEntity;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统信息、版本更新
 */
public class SystemUtils {

    /**
     * 检查新版本：a higher Android version code on the server opens the update dialog (forced: no
     * "later" button and Back does not close it); manual checks also say when none is newer.
     */
    public static void getServerVersion(final Activity activity, final boolean manual) {
        // The version request carries no parameters.
        Map<String, String> map = new HashMap<>();
        RetrofitUtils.getInstance().getHomeService().getVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, even for a manual check.
                        LogUtils.error("aaa", "getServerVersion出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(VersionEntity entity) {
                        // A reply without code 1001 and data stops here; only a manual check shows
                        // the server's message.
                        if (entity.getCode() != 1001 || entity.getData() == null) {
                            if (manual) ToastUtils.shortToast(activity, entity.getMsg());
                            return;
                        }
                        final VersionEntity.DataBean data = entity.getData();
                        if (data.getAndroid_VersionCode() > CmnHelper.getLocalVersion(activity)) {
                            // The reply arrives later, so an activity already closing is skipped
                            // to avoid showing a dialog on it.
                            if (activity.isFinishing()) return;
                            boolean forced = data.isAndroid_Forced_update();
                            // A null update text becomes an empty message, and a forced update
                            // gets no negative button.
                            AlertUtils.alertMsg(activity, "发现新版本 " + data.getAndroid_VersionName(),
                                    data.getAndroid_update_con() == null ? "" : data.getAndroid_update_con(),
                                    "立即更新", forced ? null : "以后再说",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The download uses the server's URL and version code
                                            // as sent.
                                            CmnHelper.downLoadApk(activity, data.getAndroid_url(), data.getAndroid_VersionCode());
                                        }
                                    }, null, !forced, false);
                        } else if (manual) {
                            ToastUtils.shortToast(activity, "当前已是最新版本");
                        }
                    }
                });
    }

    // 手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    // 手机厂商
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    // 系统版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    // APK 下载目录，与 CmnHelper 的 DownloadManager 目标目录一致
    public static File getCachePath(Context context) {
        // Returns null when external storage is not available.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getMIMEType(String fileName) {
        // Takes what follows the last dot, lowered: "App.APK" gives "apk"; a name with no dot uses
        // the whole name.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        if ("apk".equals(ext)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // Unknown extensions fall back to the wildcard type.
        return type == null ? "*/*" : type;
    }

    // 安装包的版本号（versionCode），读不出时为 -1
    public static int getVersionCodeFromApk(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        // A file that cannot be parsed as a package gives -1, which is lower than any real version
        // code.
        return info == null ? -1 : info.versionCode;
    }
}
