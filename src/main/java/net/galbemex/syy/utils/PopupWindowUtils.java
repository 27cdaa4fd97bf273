/*
 * Shows pickers as full-screen popups anchored to the bottom of the anchor view's root view, and
 * writes the user's choice back into that same view. The list variants wrap a PupWndList whose
 * listener closes the popup on cancel and, on selection, sets the view's text and tag from the
 * chosen entry. The date variants open a ChangeDatePopwindow and write a year-month-day string.
 * Each method returns the window so the caller can dismiss it later.
 */
package net.galbemex.syy.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.widget.ClearTextView;
import net.galbemex.syy.widget.PupWndList;
import net.galbemex.syy.widget.wheelview.ChangeDatePopwindow;

public class PopupWindowUtils {
    public PopupWindowUtils() {
    }

    /**
     * contentView fills the screen, and v is used only for its root view, which is the parent for
     * showAtLocation. The non-null background is what lets outside touches and the back key close
     * a PopupWindow on older platform versions.
     */
    public static PopupWindow showPopupWindow(final View v, final View contentView) {
        final PopupWindow popWnd = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.setAnimationStyle(android.R.style.Animation_Dialog);
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        return popWnd;
    }

    /**
     * v must be a ClearTextView or the selection callback throws ClassCastException. Unlike
     * showPWLIstT, this method does not check list for null or empty.
     */
    public static PopupWindow showPWLIstC(Context mContext, final View v, final List<String> list) {

        final PupWndList pupWndList = new PupWndList(mContext, list);
        final PopupWindow popWnd = new PopupWindow(pupWndList, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);

        pupWndList.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }

            @Override
            public void SelectSingle(int position) {
                // split takes a regex, so the pipe is escaped. An entry "Male|1" gives the text
                // "Male" and the tag "1", while a plain "Beijing" at position 2 gives the tag 3 as
                // an Integer, so readers of the tag must handle both types. The callback does not
                // dismiss the popup itself.
                String[] str = list.get(position).split("\\|");
                ((ClearTextView) v).setTextClearable(str[0]);
                v.setTag(str.length > 1 ? str[1] : position + 1);
            }
        });

        return popWnd;
    }


    public static PopupWindow showPWLIstT(Context mContext, final View v, final List<String> list) {
        // An absent or empty list shows a toast and returns null without opening anything, so
        // callers must null-check the result.
        if (list == null || list.size() == 0) {
            ToastUtils.shortToast(mContext, "显示列表不能为空");
            return null;
        } else {

            final PupWndList pupWndList = new PupWndList(mContext, list);
            final PopupWindow popWnd = new PopupWindow(pupWndList, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            popWnd.setBackgroundDrawable(new BitmapDrawable());
            popWnd.setOutsideTouchable(true);
            popWnd.setFocusable(true);
            popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWnd.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);

            pupWndList.setPopWndListListener(new PopWndListListener() {
                @Override
                public void Cancel() {
                    popWnd.dismiss();
                }

                @Override
                public void SelectSingle(int position) {
                    // Uses the same text|tag rule as showPWLIstC, but v only needs to be a
                    // TextView.
                    String[] str = list.get(position).split("\\|");
                    ((TextView) v).setText(str[0]);
                    v.setTag(str.length > 1 ? str[1] : position + 1);
                }
            });

            return popWnd;
        }

    }

    /**
     * The listener is attached after the window is shown; this works because it only fires on a
     * later user click. v must be a ClearTextView, and the cast happens before the window opens.
     */
    public static ChangeDatePopwindow showData(Context mContext, final View v) {
        final ClearTextView tv_fu = (ClearTextView) v;
        final ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(mContext);
        mChangeBirthDialog.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        mChangeBirthDialog
                .setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {

                    @Override
                    public void onClick(String year, String month, String day) {
                        // Month and day go through StringUtils.getZero before being joined with
                        // hyphens into the text written to the field.
                        String zmonth = StringUtils.getZero(month);
                        String zday = StringUtils.getZero(day);
                        tv_fu.setTextClearable(year + "-" + zmonth + "-" + zday);
                    }
                });


        return mChangeBirthDialog;


    }

    /**
     * Same as showData but writes with plain setText, so any TextView works.
     */
    public static ChangeDatePopwindow showDataT(Context mContext, final View v) {

        final TextView tv_fu = (TextView) v;
        final ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(mContext);
        mChangeBirthDialog.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        mChangeBirthDialog
                .setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {

                    @Override
                    public void onClick(String year, String month, String day) {
                        String zmonth = StringUtils.getZero(month);
                        String zday = StringUtils.getZero(day);
                        tv_fu.setText(year + "-" + zmonth + "-" + zday);
                    }
                });


        return mChangeBirthDialog;
    }
}
