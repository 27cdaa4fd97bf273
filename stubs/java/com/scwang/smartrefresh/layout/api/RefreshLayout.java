// Stand-in for SmartRefreshLayout 1.0.x: only the API this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setRefreshHeader(ClassicsHeader header);

    void setRefreshFooter(BallPulseFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    /** 延时 delayed 毫秒后收起头部 */
    void finishRefresh(int delayed);

    /** 延时 delayed 毫秒后收起底部 */
    void finishLoadmore(int delayed);
}
