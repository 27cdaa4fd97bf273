/*
 * Shows a GLSurfaceView drawn by a MyRender renderer and lets drags move the renderer's light
 * position. The touch listener turns each move into a change of mLightX and mLightY on the
 * renderer. The lifecycle overrides pass pause and resume to the surface, so its render thread
 * follows the activity.
 */
package net.galbemex.syy.ui.mine;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

public class SphereActivity extends BaseActivity{

    //绑定布局中的单独控件
    @BindView(R.id.gLSurfaceView)
    GLSurfaceView gl;
    private MyRender mRenderer;
    private GestureDetector mGestureDetector;
    private float mDownX=0.0f;
    private float mDownY=0.0f;

    @Override
    protected int getLayout() {
        return R.layout.activity_sphere;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // gl is a @BindView field, so the binding must already be in place when initView runs, or
        // the calls below fail.
        initTitle("球体");
        initGestureDetector();
        //创建渲染器
        mRenderer = new MyRender();
        //设置渲染器
        gl.setRenderer(mRenderer);
        gl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked removes the pointer index, so secondary-pointer events reach
                // default and return false.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //记录按下的坐标
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //当前触摸的坐标
                        float mX = event.getX();
                        float mY = event.getY();
                        //计算触摸的差值
                        //mX - mDownX > 0 向右滑动 mX - mDownX < 0 向左滑动
                        mRenderer.mLightX = mRenderer.mLightX + (mX - mDownX) / 10;
                        mRenderer.mLightY = mRenderer.mLightY - (mY - mDownY) / 10;
                        //记录触摸结束的坐标
                        mDownX = mX;
                        mDownY = mY;
                        break;
                    default:
                        return false;
                }
                    // Returning true for DOWN keeps the listener receiving the MOVE events of the
                    // same gesture.
                    return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must be told of resume and pause so it can restart or stop its render
        // thread with the activity.
        gl.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gl.onPause();
    }

    private void initGestureDetector() {
        // Every callback returns false, so this detector consumes no gesture.
        mGestureDetector = new GestureDetector(mActivity,new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {

                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //velocityX 瞬时x方向的速率
                return false;
            }
        });
    }

}
