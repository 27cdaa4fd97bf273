package net.galbemex.syy.downloadapk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

public class CmnHelper {
    /**
     * Reads versionCode of this app's own package. It returns 0 if the package manager cannot find
     * the package, so callers should treat 0 as unknown.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            LogUtils.debug("TAG","本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
    /**
     * Same lookup as getLocalVersion, but returns versionName. An empty string means the lookup
     * failed.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            LogUtils.debug("TAG","本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    /**
     * Either installs a cached APK of the requested version or queues a fresh download. A null or
     * empty URL does nothing. Errors inside both branches are logged and toasted, not thrown.
     */
    public static void downLoadApk(Context context, String downLoadUrl, int version) {
        if (TextUtils.isEmpty(downLoadUrl)) {
            return;
        }
//       判断下载到本地的文件的版本号和需要安装版本的版本号
        int apkVersion = version;

        String apkName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1, downLoadUrl.lastIndexOf("."));
        // With version 12 the name becomes "syy_12.apk", so builds of different versions get
        // distinct file names.
        apkName = apkName + "_" + apkVersion + ".apk";

        // isExistApk checks this path, and the receiver rebuilds it from the stored name.
        File file = new File(SystemUtils.getCachePath(context), apkName);
        // Saved before the branch so the completion receiver can rebuild the same File later.
        SharePreferenceUtils.saveString("apkName", apkName);
        //  先判断文件存不存在  存在 就安装  不存在就下载
        if (isExistApk(context, file, apkVersion)) {
            try {
                // Runs only when the cached file's own version code equals the requested version,
                // so no download is queued.
                installAPK(context, file);
            } catch (Exception e) {
                e.printStackTrace();
                // Asks the user to remove the package by hand and download again.
                ToastUtils.shortToast(context, "请手动卸载安装包，重新下载!");

                LogUtils.error("Apk", "安装程序失败" + e.getMessage());
            }
        } else {
            //下载
            try {
                DownloadManager downloadManager;
                // Everything from here to the enqueue sits in one try, so any failure ends as the
                // "更新失败" toast.
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(downLoadUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // 设置为可被媒体扫描器找到
                request.allowScanningByMediaScanner();

                //设置为可见和可管理
                request.setVisibleInDownloadsUi(true);

                // 下载中和下载完成后都显示通知
                request.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Labels the download as an APK, matching what installAPK later hands to the
                // installer.
                request.setMimeType("application/vnd.android.package-archive");
                // 设置文件保存路径
                if (file.exists()) {
                    // The file can only exist here if isExistApk saw a version mismatch, so the
                    // stale copy is removed. delete() signals failure by returning false, which is
                    // not checked; the catch only sees runtime exceptions.
                    try {
                        file.delete();
                    } catch (Exception e) {
                        LogUtils.error("Apk", "文件失败file.delete()");
                        e.printStackTrace();
                    }
                }
                // The download goes to the app's external files directory under Downloads, named
                // apkName.
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
                // 将下载请求放入队列， 返回下载编号
                long refernece = downloadManager.enqueue(request);

                // Lets the receiver match the completion broadcast. A later call overwrites it, so
                // only the latest queued download leads to an install.
                SharePreferenceUtils.saveLong("refernece", refernece);
            } catch (Exception exception) {
                LogUtils.error("Apk", "更新失败" + exception.getMessage());
                ToastUtils.shortToast(context, "更新失败!");
            }

        }

    }

    // 更新
    public static void installAPK(Context context, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            String type = SystemUtils.getMIMEType(file.getName());
            Uri apkuri = Uri.fromFile(file);
            Intent intents = new Intent(Intent.ACTION_VIEW);
            intents.addCategory(Intent.CATEGORY_DEFAULT);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents.setDataAndType(apkuri, type);
            context.startActivity(intents);
        } else {
            LogUtils.error("Apk", "installAPK------24");
        try {
             //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = SyyProvider.getUriForFile(context, context.getPackageName() + ".apkprovider", file);
            LogUtils.error("Apk", "生成的url" + apkUri.getPath());
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.grantUriPermission("net.syy.xhsg", apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // These flags let whichever activity handles the intent read the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(apkUri, SystemUtils.getMIMEType(file.getName()));
            context.startActivity(install);//打开文件
        } catch (Exception e) {
            // Failures on API 24+ are only logged; unlike downLoadApk, no toast is shown.
            e.printStackTrace();
            LogUtils.error("Apk", "installAPK---失败" + e.getMessage());
        }
        }
    }

    /**
     * 判断本地文件是否存在且版本号与需要安装的版本一致
     */
    public static boolean isExistApk(Context context, File file, int apkVersion) {
        // Returns true only when the file is non-null, exists, and the version code read from the
        // archive equals apkVersion.
        boolean isExist = false;
        if (file != null) {
            // 判断文件存在
            if (file.exists()) {
                LogUtils.error("Apk", "本地文件存在" + file.getAbsolutePath());
                // 判断是否可以安装
                int versionCode = SystemUtils.getVersionCodeFromApk(context, file.getPath());
                // Equal versions mean the cached file can be installed without downloading again.
                if (apkVersion == versionCode) {//当本地的文件的版本等于需要更新的版本号，直接安装，不再下载
                    isExist = true;
                } else {
                    isExist = false;
                }
            } else {
                LogUtils.error("Apk", "本地文件不存在" + file.getAbsolutePath());
            }
        }
        return isExist;
    }


}
