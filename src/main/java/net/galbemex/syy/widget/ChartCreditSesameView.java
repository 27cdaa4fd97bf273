/*
 * Draws a half-circle gauge: a thin semicircle, 31 tick marks across the top half, three centred
 * lines of text, a gradient progress arc whose sweep animates up to a target, and an arrow bitmap
 * turned to a given angle. setSesameValues stores the values, reruns init to rebuild paints and
 * choose the blue or orange scheme, and starts the animators. onSizeChanged derives the radius and
 * arc rectangles from the width. onDraw then paints everything in a fixed order on each frame.
 */
package net.galbemex.syy.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.galbemex.syy.R;

public class ChartCreditSesameView extends View {

    /**
     * Sweep gradient colours for the progress arc while mMaxNum is below 180.
     */
    private final int[] mColors = { 0xFF4CF0FF, COLOR_BLUE };
    /**
     * Sweep gradient colours used once mMaxNum reaches 180.
     */
    private final int[] mColors1 = { 0xFFFED440, 0xFFFE8954 };


    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    private Paint mGradientRingPaint;            //渐变圆环的画笔
    private Paint mSmallCalibrationPaint;        //小刻度线的画笔
    private Paint mBigCalibrationPaint;          //大刻度线的画笔
    private Paint mMiddleRingPaint;              //中部大圆环的画笔
    private Paint mInnerRingPaint;               //内部小圆环的画笔
    private Paint mTextPaint;                    //普通文字的画笔
    private Paint mCenterTextPaint;              //中心文字的画笔

    /**
     * Animated from its previous value toward mTotalAngle and used directly as the progress arc's
     * sweep in degrees.
     */
    private float mCurrentAngle = 0;            //当前扫过的角度
    private ValueAnimator mAngleAnim, mNumAnim;
    private Paint mMiddleProgressPaint;          //中间大圆环速率进度条的画笔
    private RectF mOuterArc;                     //最外层圆环的轮廓
    private RectF mInnerArc;                     //内层小圆环的轮廓
    private RectF mMiddleArc;                    //中间大圆环的轮廓
    private RectF mMiddleProgressArc;            //中间大圆速率进度条的轮廓

    private Paint mPointerBitmapPaint;           //指针上小三角箭头的画笔
    private Bitmap mBitmap;                      //指针上小三角箭头
    private int mBitmapHeight;                   //箭头图片的高度
    private int mBitmapWidth;                    //箭头图片的宽度


    private int width;                                //自定义View的宽度，单位px
    private int height;                               //自定义View的高度，单位px
    private int radius;                               //自定义View半径，单位px
    private float oval3,oval4;                           //圆弧轮廓的半径
    /**
     * Rotation in degrees applied to the arrow; it is set as given and not animated.
     */
    private float mBitmapNum = 0;
    /**
     * Arcs start at -180 degrees, the left end of the horizontal diameter, and sweep clockwise
     * over the top toward the right.
     */
    private final static float mStartAngle = 180;          //扫描圆弧起始角度
    private final static float mEndAngle = 180;        //扫描圆弧结束角度

    /**
     * Target sweep of the progress arc; it equals the clamped mMaxNum, so a value of 90 fills half
     * the semicircle.
     */
    private float mTotalAngle = mEndAngle;                  //控件的总共显示的角度
    /**
     * The number animator writes each frame's value here, so the next animation starts from where
     * the last one stopped.
     */
    private int mMinNum = 0;                          //中心动画显示最小值
    private int mMaxNum = 0;                        //中心动画显示最大值
    private String title = "";  //标题文字
    private String sesameLevel = "";  //中心显示文字
    private String evaluationTime = "";
    /**
     * Default width of 230dp; the default height is half of it plus 32px, enough for the
     * semicircle.
     */
    private int defaultSize;                          //此控件View的默认宽高大小

    // 定义自己的颜色
    private static final int COLOR_BLACK = 0xFF454545;
    private static final int COLOR_ORANGE = 0xFFFFBA93;
    private static final int COLOR_BLUE = 0xFF4C87FF;
    private static final int COLOR_BLUE_LIGHT = 0xFF95B5FF;
    private static final int COLOR_ORANGE_TEXT= 0xFFFF6E49;
    private static final int GRAY_COLOR = 0xFFBEBBB4;
    private static final int GREEN_COLOR = 0xFF06C494;



    public ChartCreditSesameView(Context context) {
        this(context, null);
        init();
    }

    public ChartCreditSesameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ChartCreditSesameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Colours, shader and arrow bitmap all depend on mMaxNum, so this is rerun after mMaxNum
     * changes. At construction mMaxNum is 0, which gives the blue scheme.
     */
    private void init() {
        defaultSize = dp2px(230);
        //设置抗锯齿和位图过滤
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        //渐变圆环的画笔
        mGradientRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientRingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        mGradientRingPaint.setStrokeCap(Paint.Cap.BUTT);
        mGradientRingPaint.setColor(0xffff0000);
        mGradientRingPaint.setStyle(Paint.Style.STROKE);
        // This 9dp stroke width is what onSizeChanged and drawCalibration read to inset the arcs
        // and ticks from the edge.
        mGradientRingPaint.setStrokeWidth(dp2px(9));

        //小刻度线画笔
        mSmallCalibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The scheme switches only when the value reaches 180, the most setSesameValues allows.
        if ( mMaxNum >= 180) {
            mSmallCalibrationPaint.setColor(COLOR_ORANGE);
        } else {
            mSmallCalibrationPaint.setColor(COLOR_BLUE_LIGHT);
        }
        mSmallCalibrationPaint.setStyle(Paint.Style.STROKE);
        mSmallCalibrationPaint.setStrokeCap(Paint.Cap.ROUND);
        mSmallCalibrationPaint.setStrokeWidth(dp2px(1));

        //大刻度线画笔
        mBigCalibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if ( mMaxNum >= 180) {
            mBigCalibrationPaint.setColor(COLOR_ORANGE);
        } else {
            mBigCalibrationPaint.setColor(COLOR_BLUE_LIGHT);
        }
        mBigCalibrationPaint.setStyle(Paint.Style.STROKE);
        mBigCalibrationPaint.setStrokeCap(Paint.Cap.ROUND);
        mBigCalibrationPaint.setStrokeWidth(dp2px(3));

        //中部大圆环画笔
        mMiddleRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleRingPaint.setStyle(Paint.Style.STROKE);
        mMiddleRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mMiddleRingPaint.setStrokeWidth(dp2px(9));
        mMiddleRingPaint.setColor(GRAY_COLOR);

        //内层小圆环画笔
        mInnerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerRingPaint.setStyle(Paint.Style.STROKE);
        mInnerRingPaint.setStrokeCap(Paint.Cap.SQUARE);
        mInnerRingPaint.setStrokeWidth(dp2px(2));
        if (mMaxNum >= 180) {
            mInnerRingPaint.setColor(COLOR_ORANGE);
        } else {
            mInnerRingPaint.setColor(COLOR_BLUE_LIGHT);
        }

        //普通文字画笔
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(GRAY_COLOR);
        // A raw pixel size, not scaled by density.
        mTextPaint.setTextSize(30);

        //中心文字画笔
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes the x of radius centre each line across the view.
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);

        //中部大圆环速率进度条画笔
        mMiddleProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader mShader;
        if (mMaxNum >= 180) {
            // The arc is drawn around the translated origin, so the gradient is centred there.
            mShader = new SweepGradient(0, 0, mColors1, null);
        } else {
            mShader = new SweepGradient(0, 0, mColors, null);
        }
        mMiddleProgressPaint.setShader(mShader);
        mMiddleProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mMiddleProgressPaint.setStrokeWidth(dp2px(9));
        mMiddleProgressPaint.setStyle(Paint.Style.STROKE);

        //箭头画笔
        mPointerBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerBitmapPaint.setColor(GREEN_COLOR);
        if (mMaxNum >= 180) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_orange);
        } else {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart);
        }
        // Cached so drawBitmap can offset the arrow by its own size.
        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2, defaultSize is 460px, so an UNSPECIFIED spec gives 460 by 262.
        setMeasuredDimension(
                resolveMeasure(widthMeasureSpec, defaultSize),
                resolveMeasure(heightMeasureSpec, defaultSize / 2 + 32));
    }

    /**
     * UNSPECIFIED takes the default, AT_MOST the smaller of the limit and the default, and EXACTLY
     * the given size. Example: AT_MOST 300 against a default of 460 gives 300.
     */
    public int resolveMeasure(int measureSpec, int defaultSize) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = defaultSize;
                break;
        }
        return result;
    }

    /**
     * 在这里初始化绘制需要的参数
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The radius comes from the width alone, so the gauge assumes the view is about twice as
        // wide as the semicircle is tall.
        radius = width / 2;
        // Rectangles are centred on the origin, so every draw translates the canvas first.
        // Example: width 460 and stroke 18 give radius 230 and oval 230 - 9 - 50 = 171.
        float oval = radius - mGradientRingPaint.getStrokeWidth() * 0.5f - 50;
        mOuterArc = new RectF(-oval, -oval, oval, oval);
        float oval1 = radius - mGradientRingPaint.getStrokeWidth() * 0.5f - 50;
        // Middle ring radius; in the same example it is 230 - 18 = 212.
        oval3 = radius - mGradientRingPaint.getStrokeWidth();
        mInnerArc = new RectF(-oval1, -oval1, oval1, oval1);
        mMiddleArc = new RectF(-oval3, -oval3, oval3, oval3);
        // Equal to the inner ring radius, so the progress arc lies over the thin semicircle.
        oval4 = radius - mGradientRingPaint.getStrokeWidth() * 0.5f - 50;
        mMiddleProgressArc = new RectF(-oval4, -oval4, oval4, oval4);

    }

    //将绘制操作放在onDraw()中
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        //在canvas中添加画布的处理方式
        canvas.setDrawFilter(mPaintFlagsDrawFilter);

        // Later draws land on top, and the upward shift made in drawCenterText is not undone, so
        // the progress arc and arrow are drawn 14px higher too.
        drawArc(canvas);
        drawCalibration(canvas);
        drawCenterText(canvas);
        drawBitmapProgress(canvas);
        drawBitmap(canvas);
    }

    //绘制箭头
    private void drawBitmap(Canvas canvas) {
        // Turns the canvas about (radius, radius), then places the bitmap so its right edge is
        // 17px outside the progress arc and it is centred on the rotation line. At 0 degrees it
        // sits at the left end; 90 moves it clockwise to the top.
        canvas.save();
        canvas.translate(radius, radius);
        canvas.rotate(mBitmapNum);
        Matrix matrix = new Matrix();
        matrix.preTranslate(-oval4 - mBitmapWidth - 17, -mBitmapHeight / 2);
        canvas.drawBitmap(mBitmap, matrix, mPointerBitmapPaint);
        canvas.restore();
    }

    //绘制中间大圆环速率进度条
    private void drawBitmapProgress(Canvas canvas) {
        canvas.save();
        canvas.translate(radius, radius);
        // Example: mCurrentAngle 90 draws from the left end up to the top of the circle.
        canvas.drawArc(mMiddleProgressArc, -mStartAngle, mCurrentAngle, false, mMiddleProgressPaint);
        canvas.restore();
    }

    //绘制中心文字
    private void drawCenterText(Canvas canvas) {
        // No save or restore surrounds this shift, so it stays in effect for the rest of onDraw.
        canvas.translate(0, -14);
        mCenterTextPaint.setTextSize(sp2px(15));
        mCenterTextPaint.setFakeBoldText(true);
        mCenterTextPaint.setColor(COLOR_BLACK);
        // The three text baselines sit at 0.5, 0.77 and 1.0 of the radius, plus small dp offsets,
        // below the top edge.
        canvas.drawText(title + "销量目标", radius, radius * 0.5f + dp2px(8), mCenterTextPaint);
        if (mMaxNum >= 180) {
            mCenterTextPaint.setColor(COLOR_ORANGE_TEXT);
        } else {
            mCenterTextPaint.setColor(COLOR_BLUE);
        }
        mCenterTextPaint.setTextSize(sp2px(21));
        mCenterTextPaint.setFakeBoldText(true);
        canvas.drawText(sesameLevel, radius, radius * 0.77f +dp2px(7), mCenterTextPaint);

        mCenterTextPaint.setColor(COLOR_BLACK);
        mCenterTextPaint.setTextSize(sp2px(12));
        mCenterTextPaint.setFakeBoldText(false);
        canvas.drawText("已完成：" + evaluationTime, radius, radius, mCenterTextPaint);
    }

    //绘制刻度线
    private void drawCalibration(Canvas canvas) {
        // Despite its name, startY is an x coordinate: each tick is a horizontal segment at y =
        // radius, drawn at the right end and turned by -6i degrees about the centre. Thirty-one
        // ticks cover 0 to -180, and every fifth one, every 30 degrees, uses the thick paint.
        // Example: width 460 and stroke 18 give 460 - 18 - 58 = 384, so a big tick runs from 384
        // to 395.
        int startY = (int) (radius * 2 - mGradientRingPaint.getStrokeWidth() - 58);
        for (int i = 0; i <= 30; i++) {
            // Each tick's lift and rotation are wrapped in save and restore, so they don't build
            // up across iterations.
            canvas.save();
            canvas.translate(0, -10);
            canvas.rotate(-i * 6, radius, radius);
            if (i % 5 == 0) {
                //绘制大刻度条
                canvas.drawLine(startY, radius, radius * 2 - 65, radius, mBigCalibrationPaint);
            } else {
                //绘制小刻度条
                canvas.drawLine(startY, radius, radius * 2 - 64, radius, mSmallCalibrationPaint);
            }
            canvas.restore();
        }
    }

    //绘制圆弧
    private void drawArc(Canvas canvas) {
        canvas.save();
        // This arc is centred 14px above the bottom edge, not at (radius, radius) like the other
        // layers.
        canvas.translate(width / 2, height - 14);
        canvas.drawArc(mInnerArc, -mStartAngle, mEndAngle, false, mInnerRingPaint);
        canvas.restore();
    }

    /**
     * endAngle is clamped to at most 180 and used both as the target sweep and as the scheme
     * switch. Example: 250 becomes 180, a full semicircle in orange; 120 gives a 120-degree sweep
     * in blue. init then rebuilds the paints and decodes the arrow again before the animation
     * starts.
     */
    public void setSesameValues(float bitmapNum, int endAngle, String title, String sesameLevel, String evaluationTime) {
        this.mBitmapNum = bitmapNum;
        this.mMaxNum = (endAngle >= 180 ? 180 : endAngle);
        this.mTotalAngle = mMaxNum * 1.0f;
        this.title = title;
        this.sesameLevel = sesameLevel;
        this.evaluationTime = evaluationTime;

        init();
        startRotateAnim();
    }

    //角度和数字动画
    public void startRotateAnim() {
        // Starts from the current angle, so a repeated call animates on from where the last one
        // ended, after stopping the last one's animators. Both animators last 3000ms.
        if (mAngleAnim != null) {
            mAngleAnim.cancel();
            mNumAnim.cancel();
        }
        // The angle eases in and out; each frame stores the new sweep and requests a redraw.
        mAngleAnim = ValueAnimator.ofFloat(mCurrentAngle, mTotalAngle);
        mAngleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mAngleAnim.setDuration(3000);
        mAngleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentAngle = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        mAngleAnim.start();

        // The number runs linearly from the last reached value to mMaxNum over the same 3000ms.
        mNumAnim = ValueAnimator.ofInt(mMinNum, mMaxNum);
        mNumAnim.setDuration(3000);
        mNumAnim.setInterpolator(new LinearInterpolator());
        mNumAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mMinNum = (int) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        mNumAnim.start();
    }

    /**
     * 根据手机的分辨率dp转成px
     */

    public int dp2px(int values) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 9dp at density 2.75
        // gives 24.75 + 0.5, which becomes 25.
        return (int) (values * density + 0.5f);
    }

    /**
     * 根据手机的分辨率将sp转成px
     */

    private int sp2px(float spValue) {
        // Uses the scaled density, so sizes follow the user's font scale; 15sp at a scale of 2
        // gives 30px.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    //获取当前时间
    public String getCurrentTime() {
        // Year, month and day separated by colons, in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }
}
