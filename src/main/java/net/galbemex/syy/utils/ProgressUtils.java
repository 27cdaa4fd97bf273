/*
 * Shows one cancelable loading dialog at a time, with an animated image and an optional caption.
 * The dialog is held in a static field so any caller can later close it with disShowProgress.
 */
package net.galbemex.syy.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.galbemex.syy.R;

/**
 * 进度临时处理
 */

public class ProgressUtils {


    public static class Msg {
        //此处是出现加载时的描述信息
        public static final String Loading = "加载中...";
        public static final String save = "提交中...";
        public static final String submitting = "提交中...";
        public static final String uploading = "上传中...";
    }
    /**
     * Shared by both methods. It still points at the dismissed dialog if showProgress runs with a
     * null context.
     */
    public static Dialog progress;
    /**
     * 显示进度条描述信息
     *
     * @param msg
     */
    public static void showProgress(Context context,String msg) {
        // Dismissing first keeps a second call from leaving an earlier dialog on screen.
        if (progress!= null) {
            progress.dismiss();
        }
        if (context != null) {
            progress = new Dialog(context, R.style.CommonLoadingShadeDialog);
            progress.setCancelable(true);
            progress.show();
            View layout = View.inflate(context, R.layout.layout_progress_dialog, null);
            ImageView iv_anim = (ImageView) layout.findViewById(R.id.iv_anim);
            iv_anim.setImageResource(R.drawable.loading_animation);
            AnimationDrawable ad = (AnimationDrawable) iv_anim.getDrawable();
            ad.start();
            TextView tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);
            // An empty or null message hides the caption view, leaving only the animation.
            if (TextUtils.isEmpty(msg)) {
                tv_msg.setVisibility(View.GONE);
            }
            progress.setContentView(layout);
            progress.show();
        }
    }

    /**
     * 隐藏进度条
     */
    public static void disShowProgress() {
        if (progress != null) {
            progress.dismiss();
            // Nulling the field makes repeated calls harmless.
            progress = null;
        }
    }
}
