/*
 * Builds a popup body that asks for a code: it inflates pup_code_one, prefills the input from the
 * clipboard when that text is one to six characters long, and reports through a
 * PopWndListListener. Pressing pup_ok sends non-empty input to Text or toasts an empty-field
 * warning, while pup_close sends Cancel. The listener is attached after construction, and clicks
 * made while it is null only toast or do nothing.
 */
package net.galbemex.syy.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.ToastUtils;

public class PupWndCode extends LinearLayout implements View.OnClickListener {

    /**
     * Optional callback; every use checks it for null first.
     */
    private PopWndListListener popWndListListener;

    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }

    private Context mContext;

    private EditText et;

    public PupWndCode(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_code_one, null);
        view.findViewById(R.id.pup_ok).setOnClickListener(this);
        view.findViewById(R.id.pup_close).setOnClickListener(this);
        view.findViewById(R.id.pup_close1).setOnClickListener(this);
        view.findViewById(R.id.pup_close2).setOnClickListener(this);
        et = (EditText) view.findViewById(R.id.pup_et);


        //获取粘贴板带过来的值
        String str = GetClipBoardContent();

        //粘贴板的值大于0，小于等于6，赋给et值
        if (str.length() > 0 && str.length() <= 6) {
            // Example: clipboard text "AB12CD" (6 characters) fills the field with the cursor
            // after D, while an empty or 7-character string leaves the field blank.
            et.setText(str);
            et.setSelection(str.length());//光标置于末尾
        }


        addView(view);
    }

    ClipboardManager clipboardManager;

    /**
     * Holds the last clipboard text read; it stays "" until a read finds text, so an empty
     * clipboard returns whatever an earlier read stored.
     */
    String tempStr = "";

    /**
     * 获取粘贴板中值
     *
     * @return 返回粘贴板上的字符串
     */
    public String GetClipBoardContent() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboardManager == null) {
                    Log.i("cp", "clipboardManager==null");
                }
                if (clipboardManager.getText() != null) {
                    tempStr = clipboardManager.getText().toString();//获取粘贴板的值
                }

            }
        });
        // runOnUiThread runs the task at once when already on the UI thread, so a constructor call
        // there sees tempStr updated before this return; from another thread the task is queued
        // and the older value comes back. mContext must be an Activity for the cast to work.
        return tempStr;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pup_ok:
                String code = et.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.shortToast(mContext, "邀请码不能为空！");
                } else {
                    if (popWndListListener != null)
                        popWndListListener.Text(code);
                }
                break;
            case R.id.pup_close:
                if (popWndListListener != null)
                    popWndListListener.Cancel();
                break;
        }
    }
}
