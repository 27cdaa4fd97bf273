/*
 * Lays out menu items around an ellipse centred in the view and lets the user rotate them by
 * dragging, by tapping an item or by calling slide, coming to rest with one item in the slot below
 * the centre. One angle, mStartAngle, drives everything: each layout places child i at that angle
 * plus i steps, scales and fades each child by its distance from the 90° slot, and marks the child
 * in that slot as current. Touch moves change the angle directly and request layout, while
 * release, taps and slide hand a snapped target angle to autoFling, which animates it. Titles from
 * setMenuItemIcons must be set before setMenuItemIconsAndTexts, because items are inflated there.
 */
package net.galbemex.syy.ui.menu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import net.galbemex.syy.R;
import net.galbemex.syy.utils.AnimationUtils;

/**
 * description：转盘菜单
 */

public class ETurntableMenuView extends ViewGroup {

    /**
     * Children are measured as squares one third of the height tall, and laid out as squares one
     * third of mRadius.
     */
    private static final float RADIO_DEFAULT_CHILD_DIMENSION = 1 / 3f;
    private static final int FLINGABLE_VALUE = 300;
    // 显示宽度
    private int mWidth;
    // 显示高度
    private int mHeight;
    // 显示半径
    private int mRadius;
    // 每两个item之间的角度
    private float mAngleDelay;
    private Context context;
    private int mFlingableValue = FLINGABLE_VALUE;

    public ETurntableMenuView(Context context) {
        this(context, null);
    }

    public ETurntableMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ETurntableMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // max_size (default 1) is the scale of the item in the current slot, and min_size (default
        // 0.6) is the scale of the item opposite it. These replace the field initial values, which
        // are assigned before the constructor body runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ETurntableMenuView);
        mMaxSize = ta.getFloat(R.styleable.ETurntableMenuView_max_size, 1f);
        mMinSize = ta.getFloat(R.styleable.ETurntableMenuView_min_size, 0.6f);
        ta.recycle();
        // Clears the view's own padding; the inset of the ring is the separate mPadding, set
        // through setPadding(float).
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so wrap_content gets the full size offered by
        // the parent.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
        this.mWidth = getMeasuredWidth();
        this.mHeight = getMeasuredHeight();
        // Holds the smaller side, which acts as a diameter: onLayout works with half of it.
        this.mRadius = Math.min(mWidth, mHeight);
        // These stretch the circle into an ellipse. Example: a 900x300 view gives stretchX 3 and
        // stretchY 1/3.
        this.mStretchY = mHeight * 1.0f / mWidth;
        this.mStretchX = mWidth * 1.0f / mHeight;
        int count = getChildCount();
        // Example: a height of 300 measures each visible child at exactly 100x100; gone children
        // are not measured.
        int size = (int) (mHeight * RADIO_DEFAULT_CHILD_DIMENSION);
        int childMode = MeasureSpec.EXACTLY;
        // Measure Child
        for (int i = 0; i < count; i++) {
            final View mChildView = getChildAt(i);
            if (mChildView.getVisibility() != GONE) {
                int ms = MeasureSpec.makeMeasureSpec(size, childMode);
                mChildView.measure(ms, ms);
            }
        }
    }

    // 设置数值的
    private int mMenuItemCount;
    /**
     * Angle of child 0 in degrees, clockwise from the right because screen y grows downward; 90 is
     * the slot directly below the centre, which holds the current item.
     */
    private double mStartAngle = 90;
    /**
     * menu item的布局文件
     */
    private int mMenuItemLayoutId = R.layout.eturntable_menu_item;
    /**
     * menu item的图片
     */
    private int[] mItemImgs;
    /**
     * Title images, indexed like the items; set only through setMenuItemIcons.
     */
    private int[] mItemTVImgs;
    /**
     * Icons shown for every item not in the current slot; onLayout indexes this array for each
     * child.
     */
    private int[] mItemImgsU;
    /**
     * menu item的文字
     */
    private String[] mItemTexts;
    /**
     * Pixels by which item centres are pulled in from the edge of the ring.
     */
    private float mPadding;
    /**
     * Signed total of degrees turned during one gesture; reset on each DOWN and compared with
     * NOCLICK_VALUE on UP.
     */
    private float mTmpAngle;
    /**
     * Created on the first autoFling and reused afterwards.
     */
    private ValueAnimator mAnimator;
    /**
     * 如果移动角度达到该值，则屏蔽点击
     */
    private static final int NOCLICK_VALUE = 3;

    /**
     * 添加MenuItem的Item
     *
     * @param resIds 图片
     * @param resTVIds 文字
     */
    public void setMenuItemIconsAndTexts(int[] resIds ,String[] resTVIds,int[] resDUIds) {
        // The arrays are stored by reference, as given.
        mItemImgs = resIds;
        mItemImgsU = resDUIds;
        mItemTexts = resTVIds;
        if (resIds == null && resTVIds == null) {
            throw new IllegalArgumentException("菜单项文本和图片至少设置其一");
        } else {
            // Uses the length of whichever array is non-null, or the shorter of both. Example: 6
            // images and 5 texts give 5 items.
            mMenuItemCount = resIds == null ? resTVIds.length : resIds.length;
            if (resIds != null && resTVIds != null) {
                mMenuItemCount = Math.min(resIds.length, resTVIds.length);
            }
        }
        // Title images are applied only during this inflation, and onLayout later reads mItemImgsU
        // for every child, so both arrays must be ready before this call.
        addMenuItems();
    }

    /**
     * Takes effect only if called before setMenuItemIconsAndTexts, since titles are set when items
     * are inflated.
     */
    public void setMenuItemIcons(int[] resTVIds) {
        this.mItemTVImgs = resTVIds;
    }

    /**
     * MenuItem
     */
    private void addMenuItems() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        /**
         * 根据用户设置的参数，初始化view
         */
        for (int i = 0; i < mMenuItemCount; i++) {
            // The loop index is copied into a final variable so the click listener can capture it.
            final int j = i;
            // The item is inflated against this view so it gets matching layout params, but is
            // attached separately by addView.
            View view = mInflater.inflate(mMenuItemLayoutId, this, false);
            ImageView iv = (ImageView) view.findViewById(R.id.eturntable_item_image);
            ImageView iv_title = (ImageView) view.findViewById(R.id.eturntable_item_title);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(mItemImgs[i]);
                // The title image is set only when a title array was supplied.
                if (mItemTVImgs!=null)
                iv_title.setImageResource(mItemTVImgs[i]);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            // Positions wrap modulo the item count. A click on the current item
                            // fires the listener. A click on any other item only rotates it into
                            // place.
                            if (j != getCurPosition() % mMenuItemCount) {
                                // A difference of 1 or 2 short of a full turn either way is sent the
                                // short way round. Example: five items, current 0, clicked 4 gives
                                // -4, so the wheel turns one step (+72) instead of four.
                                if (getCurPosition() % mMenuItemCount - j == 1 - mMenuItemCount) {
                                    autoFling(autoStartAngle() + 1 * mAngleDelay);
                                } else if (getCurPosition() % mMenuItemCount - j == 2 - mMenuItemCount) {
                                    autoFling(autoStartAngle() + 2 * mAngleDelay);
                                } else if (getCurPosition() % mMenuItemCount - j == mMenuItemCount - 1) {
                                    autoFling(autoStartAngle() + -1 * mAngleDelay);
                                } else if (getCurPosition() % mMenuItemCount - j == mMenuItemCount - 2) {
                                    autoFling(autoStartAngle() + -2 * mAngleDelay);
                                } else {
                                    // General case: turn by the index difference in steps, where a
                                    // positive difference turns clockwise. Example: current 3 and
                                    // clicked 1 give +2 steps, which brings item 1 to the slot.
                                    autoFling(autoStartAngle() + (getCurPosition() % mMenuItemCount - j) * mAngleDelay);
                                }
                            } else {
                                // A tap on the item already in the current slot is the only path
                                // that reaches the listener.
                                mOnMenuItemClickListener.itemClick(v, j);
                            }
                        }
                    }
                });
            }
            // Each new item is appended after any children already present.
            this.addView(view);
        }
    }


    /**
     * 给各个item布局,圆心,半径,每个item与圆心的连接线的角度
     * 角度顺时针旋转,0度为水平向右,180度为水平向左,依次类推.
     */

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Before the items are set there is nothing to place.
        if (mMenuItemCount == 0) return;
        // getCurPosition can return the child count itself, for example 5 at angle 90. The
        // % mMenuItemCount maps that back to 0.
        int pos = getCurPosition() % mMenuItemCount;
        int pre = (getCurPosition() + 1) % mMenuItemCount;
        int latter = (getCurPosition() - 1) % mMenuItemCount;

        for (int i = 0; i < getChildCount(); i++) {
            View Pchild = getChildAt(i);
            ImageView iv = (ImageView) Pchild.findViewById(R.id.eturntable_item_image);
            ImageView iv_line = (ImageView) Pchild.findViewById(R.id.eturntable_item_line);
            ImageView iv_title = (ImageView) Pchild.findViewById(R.id.eturntable_item_title);
            // The current child gets its selected icon, and its line and title are made visible
            // and run AnimationUtils' show state.
            if (i == pos) {
                iv.setImageResource(mItemImgs[i]);
                iv_line.setVisibility(View.VISIBLE);
                iv_title.setVisibility(View.VISIBLE);
                AnimationUtils.showAndHiddenAnimation(iv_line, AnimationUtils.AnimationState.STATE_SHOW,500);
                AnimationUtils.showAndHiddenAnimation(iv_title, AnimationUtils.AnimationState.STATE_SHOW,1500);
            } else if(i==pre||i==latter){
                iv.setImageResource(mItemImgsU[i]);
                iv_line.setVisibility(View.INVISIBLE);
                iv_title.setVisibility(View.INVISIBLE);
                AnimationUtils.showAndHiddenAnimation(iv_line, AnimationUtils.AnimationState.STATE_HIDDEN,800);
                AnimationUtils.showAndHiddenAnimation(iv_title, AnimationUtils.AnimationState.STATE_HIDDEN,500);
            } else {
                iv.setImageResource(mItemImgsU[i]);
                iv_line.setVisibility(View.INVISIBLE);
                iv_title.setVisibility(View.INVISIBLE);
                AnimationUtils.showAndHiddenAnimation(iv_line, AnimationUtils.AnimationState.STATE_HIDDEN,800);
                AnimationUtils.showAndHiddenAnimation(iv_title, AnimationUtils.AnimationState.STATE_HIDDEN,500);
            }
        }

        int childCount = getChildCount();
        // Example: for a 900x300 view, mRadius is 300, so each item is a 100-pixel square.
        int cWidth = (int) (mRadius * RADIO_DEFAULT_CHILD_DIMENSION);

        // Spacing is recomputed on every layout from the child count. Example: 5 children give 72°
        // steps.
        mAngleDelay = 360f / (getChildCount());
        // 遍历去设置menuitem的位置
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            // This child's angular offset from the 90° slot, folded into 0 to 360.
            float mMoveAngle = (float) ((mStartAngle - 90) + 360) % 360f;
            // Scale falls linearly from max at the slot to min at the opposite point, then rises
            // back. Example: with min 0.6 and max 1, a child at 162° has offset 72 and gets 0.6 +
            // 0.4 × 0.6 = 0.84; alpha is scale/max, also 0.84.
            if ((int) mMoveAngle / 180 % 2 == 0) {
                float ScaleValue = mMinSize + (mMaxSize - mMinSize) * (1 - (mMoveAngle / 180f));
                child.setScaleX(ScaleValue);
                child.setScaleY(ScaleValue);
                child.setAlpha(ScaleValue / mMaxSize);
            } else {
                float ScaleValue = mMinSize + (mMaxSize - mMinSize) * ((mMoveAngle % 180f)   / 180f);
                child.setScaleX(ScaleValue);
                child.setScaleY(ScaleValue);
                child.setAlpha(ScaleValue / mMaxSize);
            }

            // A gone child skips the angle step, so the next visible child takes its angle.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // 角度最大为360度
            mStartAngle %= 360;
            // 计算，中心点到menu item中心的距离
            float tmp = mRadius / 2f - cWidth / 2 - mPadding;
            // tmp cosa 即menu item中心点的左边x轴 +getLeft()-0.5f*cWidth
            int left = mWidth / 2 + (int) (Math.round(tmp * Math.cos(Math.toRadians(mStartAngle))) * mStretchX - 0.5f * cWidth);
            // tmp sina 即menu item的中心点的左边y轴 即+getTop()-0.5f*cWidth
            int top = mHeight / 2 + (int) (Math.round(tmp * Math.sin(Math.toRadians(mStartAngle))) * mStretchY - 0.5f * cWidth);

            child.layout(left, top, left + cWidth, top + cWidth);

            // 叠加角度
            mStartAngle += mAngleDelay;

        }
    }

    private float mLastX;
    private float mLastY;


    /**
     * 在拦截中记录角度
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled in dispatch rather than onTouchEvent, so the wheel tracks the gesture even when
        // a child icon consumes the events.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                // Each gesture starts with zero drag and stops any running snap, so the finger
                // takes over at once.
                mTmpAngle = 0;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 获得开始的角度
                 */
                float start = this.getAngle(mLastX, mLastY);
                /**
                 * 获得当前的角度
                 */
                float end = this.getAngle(x, y);
                // 如果是一、四象限，则直接end-start，角度值都是正值。所以反过来
                if (getQuadrant(x, y) == 1
                        || getQuadrant(x, y) == 4) {
                    // On the right half, a downward move raises the angle and turns the items
                    // clockwise on screen. On the left half, the same move turns them
                    // counterclockwise, so the difference is negated.
                    mStartAngle += (end - start);
                    mTmpAngle += (end - start);
                } else {
                    // 二、三象限，色角度值是付值。
                    mStartAngle += -(end - start);
                    mTmpAngle += -(end - start);
                }
                // 重新布局子view.
                requestLayout();
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Every release snaps the wheel to the nearest item angle.
                autoFling(autoStartAngle());
                // After more than 3 degrees of drag, the UP event is consumed here, so no child
                // sees it and no click fires; smaller drags pass through as taps.
                if (Math.abs(mTmpAngle) > NOCLICK_VALUE) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 将当前角度对齐到最近的菜单项角度
     *
     * @return
     */
    private float autoStartAngle() {
        // Example: 72° steps and an angle of 130 give round(40/72) = 1, so the wheel snaps to 162.
        return Math.round((mStartAngle - 90) / mAngleDelay) * mAngleDelay + 90;
    }

    /**
     * 滑动一个菜单项
     *
     * @param isClockWise true:顺时针（右） false:逆时针（左）
     */
    public void slide(boolean isClockWise) {
        if (isClockWise) {
            // Steps one item from the snapped angle; a clockwise step lowers the current index by
            // one.
            autoFling(autoStartAngle() + mAngleDelay);
        } else {
            autoFling(autoStartAngle() - mAngleDelay);
        }
    }


    /**
     * 自动滚动
     *
     * @param endAngle
     */
    private void autoFling(float endAngle) {
        // An exact float comparison; when the angle is already at the target, no animation starts.
        if (endAngle == mStartAngle)
            return;

        if (mAnimator == null) {
            mAnimator = new ValueAnimator();
        } else {
            // A running animation is stopped so that only the new one writes the angle.
            cancleAnimation();
        }

        mAnimator.setIntValues();
        mAnimator.setFloatValues((float) mStartAngle, endAngle);
        // The cast truncates the degrees before multiplying, giving 5 ms per whole degree: 72°
        // takes 360 ms, and under 1° gives 0.
        mAnimator.setDuration((long) Math.abs(endAngle - mStartAngle) * 5L);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Old listeners are removed so that exactly one listener updates the angle.
        mAnimator.removeAllUpdateListeners();
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the raw angle, and layout folds it into range.
                mStartAngle = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming everything keeps the gesture arriving after DOWN, even when it starts on empty
        // space between items.
        return true;
    }

    public void cancleAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    /**
     * 获得滚动结束的位置
     */
    public int getCurPosition() {
        // Example: 5 children at angle 162 give (72 + 360) % 360 = 72, so 72/72 = 1 and the
        // position is 4; child 4 then sits at 90°.
        return (getChildCount() - (int) Math.round((((mStartAngle - 90) + 360) % 360) / mAngleDelay));
    }

    /**
     * 计算角度
     *
     * @param xTouch
     * @param yTouch
     * @return
     */
    private float getAngle(float xTouch, float yTouch) {
        // Offsets from the view centre, with y positive below it.
        double x = xTouch - (mWidth / 2d);
        double y = yTouch - (mHeight / 2d);
        // Example: a point straight to the right gives 0, and a point straight below gives 90.
        return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
    }

    /**
     * 根据触摸位置计算象限
     *
     * @param x
     * @param y
     * @return
     */
    private int getQuadrant(float x, float y) {
        // Quadrants are numbered 1 top-right, 2 top-left, 3 bottom-left and 4 bottom-right; points
        // on the centre lines count as right or below.
        int tmpX = (int) (x - mWidth / 2);
        int tmpY = (int) (y - mHeight / 2);
        if (tmpX >= 0) {
            return tmpY >= 0 ? 4 : 1;
        } else {
            return tmpY >= 0 ? 3 : 2;
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * pos is the index of the tapped child, which is the one in the current slot.
         */
        void itemClick(View view, int pos);
    }

    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * These initial values are replaced in the constructor by the styled attributes.
     */
    private float mMaxSize = 1.0f;
    private float mMinSize = 0.6f;
    /**
     * Replaced by the measured aspect ratios on every measure pass.
     */
    private float mStretchX = 1.6f;
    private float mStretchY = 0.6f;

    public void setFlingableValue(int mFlingableValue) {
        this.mFlingableValue = mFlingableValue;
    }

    /**
     * This single-float overload sets the ring inset, not View padding, and takes effect at the
     * next layout.
     */
    public void setPadding(float mPadding) {
        this.mPadding = mPadding;
    }

    private static final float RADIO_PADDING_LAYOUT = 1f / 12f;

    /**
     * 得到默认该view的宽高
     */
    private int getDefaultWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The smaller of the display's width and height, in pixels.
        return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        // Without a listener, taps neither fire nor rotate the wheel, because the click handler
        // checks for it first.
        this.mOnMenuItemClickListener = onMenuItemClickListener;

    }


}
