// Stand-in for SmartRefreshLayout 1.0.x: only the API this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/** 球脉冲底部：三个小球，加载中按 animatingColor 依次缩放 */
public class BallPulseFooter extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mAnimatingColor = Color.GRAY;
    private boolean mAnimating;

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setAnimatingColor(int color) {
        mAnimatingColor = color;
        invalidate();
        return this;
    }

    public void setAnimating(boolean animating) {
        mAnimating = animating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 10f;
        long t = SystemClock.uptimeMillis();
        mPaint.setColor(mAnimating ? mAnimatingColor : Color.LTGRAY);
        for (int i = -1; i <= 1; i++) {
            float scale = mAnimating ? 0.4f + 0.6f * Math.abs((float) Math.sin(t / 300.0 + i)) : 1f;
            canvas.drawCircle(getWidth() / 2f + i * 3 * r, getHeight() / 2f, r * scale, mPaint);
        }
        if (mAnimating) postInvalidateOnAnimation();
    }
}
