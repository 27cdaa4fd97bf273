/*
 * Builds a password popup from pup_pwd_one: pressing pup_ok hands the typed text to the listener's
 * Text callback, or toasts 密码不能为空！ when the field is empty, and pup_close sends Cancel. The
 * listener is attached through setPopWndListListener after construction and may stay null, in
 * which case clicks do nothing beyond the empty-field toast.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.ToastUtils;

public class PupWndPwd extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;

    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }

    private Context mContext;
    private EditText et;

    public PupWndPwd(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_pwd_one, null);
        view.findViewById(R.id.pup_ok).setOnClickListener(this);
        view.findViewById(R.id.pup_close).setOnClickListener(this);
        view.findViewById(R.id.pup_close1).setOnClickListener(this);
        view.findViewById(R.id.pup_close2).setOnClickListener(this);
        // et is kept so onClick can read the text at the moment pup_ok is pressed.
        et = (EditText) view.findViewById(R.id.pup_et);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pup_ok:
                String code = et.getText().toString();
                // TextUtils.isEmpty rejects only the empty string, so a single space counts as
                // input and is passed on.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.shortToast(mContext, "密码不能为空！");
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
