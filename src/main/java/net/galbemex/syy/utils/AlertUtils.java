/*
 * Builds and shows modal AlertDialogs with default Chinese titles and button labels. The simple
 * entry points pass their defaults to alertMsg, which sets the title, message, positive and
 * negative buttons and both cancel flags. The other methods build their own dialog for a custom
 * view, a third neutral button, an invitation-code field or a list of items. Each method shows the
 * dialog at once and returns nothing, so callers react only through the click listeners they pass
 * in.
 */
package net.galbemex.syy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * 详情：提示框相关……
 */
public class AlertUtils {
    // 邀请码输入框
    public static void alertYaoCode(Context ctx, final EditText et,
                                    DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // The EditText becomes the dialog's content view, so it must not already be attached to
        // another parent.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(et);
        builder.setTitle("输入邀请码获得积分奖励");
        builder.setPositiveButton("确定", ok);
        builder.setNegativeButton("取消", cancel);
        builder.setCancelable(true);
        Dialog d = builder.show();
        // setCanceledOnTouchOutside exists only on the shown Dialog, not on the builder, so it is
        // applied after show(). Here back dismisses the dialog but outside taps do not.
        d.setCanceledOnTouchOutside(false);
    }

    // 普通确认提示框，可回调（单按钮）
    public static void alertConfirm(Context ctx, String text,
                                    DialogInterface.OnClickListener ok) {
        // A null cancel text leaves out the negative button, which gives the single-button form.
        // Back and outside taps are both disabled, so the button is the only way to close the
        // dialog; with a null ok it simply dismisses.
        alertMsg(ctx, "温馨提示", text, "我知道了", null, ok, null, false, false);
    }

    // 普通确认提示框，可回调（双按钮）
    public static void alert(Context ctx, String text,
                             DialogInterface.OnClickListener ok,
                             DialogInterface.OnClickListener cancel) {
        // Can be cancelled with the back key but not by tapping outside.
        alertMsg(ctx, "温馨提示", text, "确定", "取消", ok, cancel, true, false);
    }

    // 普通提示框（双按钮）
    public static void alert(Context ctx, String title, String text,
                             String okText, String cancelText,
                             DialogInterface.OnClickListener ok,
                             DialogInterface.OnClickListener cancel) {
        alertMsg(ctx, title, text, okText, cancelText, ok, cancel, true, false);
    }

    // 自定义视图提示框（双按钮）
    public static void alertView(Context ctx, String title, View view,
                                 String okText, String cancelText,
                                 DialogInterface.OnClickListener ok,
                                 DialogInterface.OnClickListener cancel,
                                 boolean Cancel,
                                 boolean CancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(okText, ok);
        builder.setNegativeButton(cancelText, cancel);
        //设置是否可以点击返回取消
        builder.setCancelable(Cancel);
        Dialog d = builder.show();
        //设置点击空白处是否取消
        d.setCanceledOnTouchOutside(CancelOutside);
    }

    // alertMsg（可设置标题、内容、按钮文字，可左右可不填）
    public static void alertMsg(Context ctx, String title, String msg, String okText, String cancelText,
                                DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel,
                                boolean Cancel,
                                boolean CancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        // Turns each two-character sequence of a backslash followed by n into a real line break,
        // so text carrying escaped newlines shows on separate lines. msg must not be null.
        builder.setMessage(msg.replace("\\n", "\n"));
        builder.setPositiveButton(okText, ok);
        builder.setNegativeButton(cancelText, cancel);
        //设置是否可以点击返回取消
        builder.setCancelable(Cancel);
        Dialog d = builder.show();
        //设置点击空白处是否取消
        d.setCanceledOnTouchOutside(CancelOutside);
    }

    // alertMsg（三按钮）
    public static void alertMsg3(Context ctx, String title, String msg, String okText, String neteral, String cancelText,
                                 DialogInterface.OnClickListener ok, DialogInterface.OnClickListener neteral_listener,
                                 DialogInterface.OnClickListener cancel,
                                 boolean Cancel,
                                 boolean CancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(msg.replace("\\n", "\n"));
        builder.setPositiveButton(okText, ok);
        // Each of the three listeners receives its own button constant as the which argument, so
        // one listener could serve all three buttons.
        builder.setNeutralButton(neteral, neteral_listener);
        builder.setNegativeButton(cancelText, cancel);
        //设置是否可以点击返回取消
        builder.setCancelable(Cancel);
        Dialog d = builder.show();
        //设置点击空白处是否取消
        d.setCanceledOnTouchOutside(CancelOutside);
    }

    // 普通确认提示框，选择框
    public static void alertSelect(Context ctx, String title, String[] items,
                                   DialogInterface.OnClickListener item, boolean Cancel,
                                   boolean CancelOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        // Tapping an item calls item with that item's index as which and closes the dialog. No
        // buttons are added.
        builder.setItems(items, item);
        builder.setCancelable(Cancel);
        Dialog d = builder.show();
        //设置点击空白处是否取消
        d.setCanceledOnTouchOutside(CancelOutside);
    }

}
