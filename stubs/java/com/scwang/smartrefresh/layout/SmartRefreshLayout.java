// Stand-in for SmartRefreshLayout 1.0.x: only the API this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个内容子 View（如 RecyclerView）。内容到顶时下拉超过头部高度松手即刷新，
 * 到底时上拉超过底部高度松手即加载更多；头部在内容上方、底部在内容下方，靠 scrollY 露出。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View mContent;
    private ClassicsHeader mHeader;
    private BallPulseFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true, mEnableLoadmore = true;
    private boolean mRefreshing, mLoading, mDragging, mPullDown;
    private float mDownY;
    private final int mTouchSlop, mBarHeight;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        removeView(mHeader);
        addView(mHeader = header, LayoutParams.MATCH_PARENT, mBarHeight);
    }

    @Override
    public void setRefreshFooter(BallPulseFooter footer) {
        removeView(mFooter);
        addView(mFooter = footer, LayoutParams.MATCH_PARENT, mBarHeight);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            mRefreshing = false;
            mHeader.setState(ClassicsHeader.STATE_PULL);
            scrollTo(0, 0);
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(() -> {
            mLoading = false;
            mFooter.setAnimating(false);
            scrollTo(0, 0);
        }, delayed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (mContent != null) mContent.layout(0, 0, w, mContent.getMeasuredHeight());
        if (mHeader != null) mHeader.layout(0, -mBarHeight, w, 0);
        if (mFooter != null) mFooter.layout(0, h, w, h + mBarHeight);
    }

    /** 手指位移 dy 能否开始拖动：下拉要内容到顶，上拉要内容到底 */
    private boolean canDrag(float dy) {
        if (mRefreshing || mLoading || mContent == null || Math.abs(dy) < mTouchSlop) return false;
        // Without a header or footer set, this stub never starts a drag; SmartRefreshLayout itself
        // supplies a default header and footer when none is set.
        return (mPullDown = dy > 0) ? mEnableRefresh && mHeader != null && !mContent.canScrollVertically(-1)
                : mEnableLoadmore && mFooter != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = canDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = canDrag(dy);
                if (mDragging) {
                    // 阻尼：拖动距离减半，且不越过起点
                    int offset = (int) (mPullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                    // This stub follows the finger with scrollTo and snaps into place when
                    // released, with no animation; the library animates its rebound and its open
                    // and close.
                    scrollTo(0, -offset);
                    if (mPullDown) mHeader.setState(offset >= mBarHeight
                            ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) release();
                mDragging = false;
                break;
        }
        return true;
    }

    /** 松手：过了阈值就停在头部/底部并回调，否则弹回 */
    private void release() {
        int y = getScrollY();
        if (y <= -mBarHeight) {
            mRefreshing = true;
            mHeader.setState(ClassicsHeader.STATE_REFRESHING);
            scrollTo(0, -mBarHeight);
            mRefreshListener.onRefresh(this);
        } else if (y >= mBarHeight) {
            mLoading = true;
            mFooter.setAnimating(true);
            scrollTo(0, mBarHeight);
            mLoadmoreListener.onLoadmore(this);
        } else {
            scrollTo(0, 0);
        }
    }
}
