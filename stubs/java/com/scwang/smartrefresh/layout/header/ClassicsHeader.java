// Stand-in for SmartRefreshLayout 1.0.x: only the API this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** 经典下拉头部：一行文字提示当前状态 */
public class ClassicsHeader extends TextView {
    public static final int STATE_PULL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2;
    private static final String[] TEXTS = {"下拉可以刷新", "释放立即刷新", "正在刷新..."};

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setState(STATE_PULL);
    }

    public void setState(int state) {
        // Text only; the library's header also shows an arrow.
        setText(TEXTS[state]);
    }
}
