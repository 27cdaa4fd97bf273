/*
 * Draws a circular progress indicator as three filled layers: a background disc, a wedge starting
 * at twelve o'clock whose sweep in degrees equals progress (0 to max 360), and an inner disc that
 * covers the middle so the wedge shows as a ring arcSize pixels wide. Colors and sizes come from
 * the VoltmeterView XML attributes, falling back to the field defaults. setProgress clamps the
 * value, notifies a ProgressListener and requests a redraw, while setProgressWithAnimate reaches
 * its target in steps of 3 through a Handler. One Paint object is shared, and each paint helper
 * reconfigures it right before the shape it draws.
 */
package net.galbemex.syy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import net.galbemex.syy.R;
import net.galbemex.syy.utils.ScreenUtils;

public class RoundProgressBar extends View {

    private final String TAG = "RoundProgressBar";
    /**
     * A single Paint serves every layer; its settings persist between draws, so each layer must
     * call its helper first or it inherits the previous layer's color.
     */
    private Paint mPaint;
    private ProgressListener progressListener; // 回调接口

    // 创建一个handler
    private final Handler handler = new Handler();

    /***************************************公共变量***************************************/
    // 圆弧的宽度
    private int arcSize = 20;
    // 圆弧背景颜色
    private int outCircleColor = Color.WHITE;// 默认白色
    // 圆弧黑色部分
    private int arcColor = Color.BLACK;
    // 圆内背景颜色
    private int innerCircleColor = Color.GRAY;// 默认灰色，不透明
    // 背景圆弧的宽度
    private float outCircle_StrokeWidth = ScreenUtils.dp2px(getContext(), 1.0f);// 1dp
    /******************************************************************************/

    /***************************************文字变量***************************************/
    // 大字体，进度
    private int bigFontSize = 30;// 默认30px
    // 大字体的颜色
    private int bigFontColor = Color.WHITE;// 默认白色

    // 小字体，单位
    private int smallFontSize = 16;// 默认16px
    // 小字体的颜色
    private int smallFontColor = Color.WHITE;// 默认白色
    /******************************************************************************/

    // 当前的进度
    private int progress = 0;

    // 总进度为360度
    private int max = 360;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before any drawing; setCustomAttributes then overwrites the defaults with any
     * XML values, and with null attrs the defaults stay.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
        setCustomAttributes(attrs);
    }

    // 属性设置
    private void setCustomAttributes(AttributeSet attrs) {
        // Each getter falls back to the field's current value, so unset attributes keep the
        // defaults above.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VoltmeterView);
        outCircleColor = ta.getColor(R.styleable.VoltmeterView_outCircleColor, outCircleColor);
        arcColor = ta.getColor(R.styleable.VoltmeterView_arcColor, arcColor);
        innerCircleColor = ta.getColor(R.styleable.VoltmeterView_innerCircleColor, innerCircleColor);

        bigFontColor = ta.getColor(R.styleable.VoltmeterView_bigFontColor, bigFontColor);
        smallFontColor = ta.getColor(R.styleable.VoltmeterView_smallFontColor, smallFontColor);

        // getDimensionPixelSize turns dp or sp sizes into whole pixels.
        arcSize = ta.getDimensionPixelSize(R.styleable.VoltmeterView_arcSize, arcSize);
        bigFontSize = ta.getDimensionPixelSize(R.styleable.VoltmeterView_bigFontSize, bigFontSize);
        smallFontSize = ta.getDimensionPixelSize(R.styleable.VoltmeterView_smallFontSize, smallFontSize);
        progress = ta.getInt(R.styleable.VoltmeterView_progress, progress);

        // Returns the TypedArray to the shared pool; it must not be read after this.
        ta.recycle();
    }

    // 接口回调，回调进度
    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    // 返回进度
    public synchronized int getProgress() {
        // Synchronized like the setters, so a reader on another thread sees a completed write.
        return progress;
    }

    // 对外方法，设置进度，刷新界面
    public synchronized void setProgress(int progress) {
        Log.d(TAG, "总进度：" + max + "，当前进度：" + progress);

        // 判断进度值是否合法
        if (progress < 0) progress = 0;
        // Clamps into 0..max: 400 becomes 360 and -5 becomes 0, and the listener and the redraw
        // both see the clamped value.
        this.progress = progress > max ? max : progress;
        // 回调接口，返回进度值
        if (progressListener != null) {
            // Runs on whatever thread called setProgress, while holding the lock on this view.
            progressListener.onProgress(this.progress);
        }

        // 刷新界面，强制刷新
        postInvalidate();
    }

    // 带动画， 设置进度
    public synchronized void setProgressWithAnimate(int progress) {
        // 判断进度值是否合法
        if (progress < 0) progress = 0;
        // The target gets the same clamp, so the stepper never aims below 0 or above 360.
        progress = progress > max ? max : progress;

        // A new stepper replaces any earlier one, so the latest target wins.
        handler.removeCallbacksAndMessages(null);
        // Animation starts from the value now shown, so going from 90 to 10 shows 90, 87, ... 12,
        // 10. The no-argument Handler is bound to the thread that built the view, so every step
        // runs on that thread's looper.
        handler.post(new ProgressThread(this.progress, progress));
    }

    // 逐步更新进度，实现动画效果
    private class ProgressThread implements Runnable {

        // 当前进度
        private int currProgress;
        // 目标进度
        private int targetProgress;

        public ProgressThread(int currProgress, int targetProgress) {
            this.currProgress = currProgress;
            this.targetProgress = targetProgress;
        }

        /**
         * Each run shows currProgress, then moves it 3 toward the target and reposts itself; once
         * they are equal it shows the target and stops. From 0 to 10 it shows 0, 3, 6, 9, 10.
         */
        @Override
        public void run() {

            // 设置进度
            setProgress(currProgress);

            // 判断大小
            if (currProgress < targetProgress) {
                // 递增
                currProgress += 3;// 每次递增3，进度条走快一点

                // 递增大于目标值
                if (currProgress > targetProgress) {
                    // An overshoot is cut back to the target, so the last step can be shorter than
                    // 3.
                    currProgress = targetProgress;// 直接设为目标值
                }
                // A zero delay queues the next step behind pending messages instead of looping
                // here, so the thread is not held while stepping.
                handler.postDelayed(this, 0);
            } else if (currProgress > targetProgress) {
                // 递减
                currProgress -= 3;// 每次递减3，进度条走快一点

                // 递减小于目标值
                if (currProgress < targetProgress) {
                    currProgress = targetProgress;// 直接设为目标值
                }
                handler.postDelayed(this, 0);
            }
        }
    }

    // 接口，定义回调
    public interface ProgressListener {

        // 回调进度值
        void onProgress(int progress);
    }

    // 初始化
    private void init() {
        // 创建画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 消除锯齿
    }

    // 背景圆画笔设置
    private Paint outCircle_Paint() {
        // 内容填充
        mPaint.setStrokeWidth(outCircle_StrokeWidth);// 线的宽度
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(outCircleColor);
        return mPaint;
    }

    // 圆环画笔设置
    private Paint arc_Paint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(arcColor);
        return mPaint;
    }

    // 圆环中间画笔设置
    private Paint innerCircle_Paint() {
        // 内容填充
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(innerCircleColor);
        return mPaint;
    }

    // 大文字画笔设置
    private Paint text_Paint() {
        // 内容填充
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bigFontColor);
        // 文本居中
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(bigFontSize);
        // This stroke width of 8 stays on the shared Paint until outCircle_Paint sets it again.
        mPaint.setStrokeWidth(8f);
        return mPaint;
    }

    // 中文字画笔设置
    private Paint textSmall_Paint() {
        // 内容填充
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(smallFontColor);
        // 文本居中
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(smallFontSize);
        return mPaint;
    }

    /**
     * The content size is the smaller screen dimension, so the view asks for a square as wide as
     * the narrow side of the screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int whMin = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));

        int contentWidth = whMin;

        int contentHeight = whMin;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;

            // AT_MOST takes padding plus content, capped by the parent: a 1080x1920 screen, no
            // padding and an 800 px limit give 800.
            case MeasureSpec.AT_MOST:
                width = getPaddingLeft() + getPaddingRight() + contentWidth;
                width = Math.min(width, widthSize);
                break;

            case MeasureSpec.UNSPECIFIED:
                width = getPaddingLeft() + getPaddingRight() + contentWidth;
                break;
        }

        // Height follows the same three rules, so the result is square only when both specs allow
        // it.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;

            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + contentHeight;
                height = Math.min(height, heightSize);
                break;

            case MeasureSpec.UNSPECIFIED:
                height = getPaddingTop() + getPaddingBottom() + contentHeight;
                break;
        }


        setMeasuredDimension(width, height);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();


        int whMin = Math.min(width, height);

        // A view with zero width or zero height draws nothing.
        if (whMin != 0) {

            // whMin / 2 is integer division, and then half the stroke width is taken off: whMin
            // 301 and a stroke of 2 give 150 - 1 = 149.
            float mBigCircleRadius = whMin / 2 - outCircle_StrokeWidth / 2;
            float circleX = width / 2;
            float circleY = height / 2;

            // 背景圆设置
            outCircle_Paint();
            canvas.drawCircle(circleX, circleY, mBigCircleRadius, mPaint);

            // 圆弧设置
            arc_Paint();
            final float left = circleX - mBigCircleRadius;
            final float top = circleY - mBigCircleRadius;
            final float right = circleX + mBigCircleRadius;
            final float bottom = circleY + mBigCircleRadius;
            final RectF oval = new RectF(left, top, right, bottom);
            // Canvas angles grow clockwise from three o'clock, so 270 is twelve o'clock; useCenter
            // true draws a filled wedge, and progress 90 covers the top-right quarter.
            canvas.drawArc(oval, 270, progress, true, mPaint);

            //原点设置
            innerCircle_Paint();
            // Drawn last so it covers the middle of the wedge, leaving a band arcSize pixels wide
            // at the rim: arcSize 20 and radius 149 give an inner radius of 129.
            canvas.drawCircle(circleX, circleY, mBigCircleRadius - arcSize, mPaint);
        }
    }
}
