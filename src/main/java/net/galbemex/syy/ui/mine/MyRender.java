/*
 * Draws a lit orange sphere with fixed-function OpenGL ES 1.x. onSurfaceCreated sets up the clear
 * colour, depth test, smooth shading, light 0 and the material once. onSurfaceChanged sets a
 * perspective frustum for the view's aspect. onDrawFrame clears the buffers, places the sphere and
 * moves light 0 each frame from mLightX and mLightY, which other code in the package can set and
 * which are read on the GL thread.
 */
package net.galbemex.syy.ui.mine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.galbemex.syy.utils.BallUtil;

/**
 * 球体渲染器：BallUtil 画单位球，点光源位置 (mLightX, mLightY) 随手指移动
 */
public class MyRender implements GLSurfaceView.Renderer {
    float mLightX = 0f;
    float mLightY = 0f;
    private BallUtil ball = new BallUtil();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 1f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        // 开启光照，BallUtil 给出法向量
        gl.glEnable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_LIGHT0);
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT_AND_DIFFUSE, new float[]{1f, 0.6f, 0.1f, 1f}, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        // If height is 0, float division gives Infinity (or NaN when width is 0 too) rather than
        // throwing.
        float ratio = (float) width / height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Near plane 3, far plane 10. The sphere centre is at z = -5, so a unit sphere fills
        // depths 4 to 6, well inside. For 1080x1920 the ratio is 0.5625, so x spans ±0.5625 at the
        // near plane.
        gl.glFrustumf(-ratio, ratio, -1, 1, 3, 10);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Resetting here keeps the translation from piling up frame after frame.
        gl.glLoadIdentity();
        // 球心移到视点前方 5 处
        gl.glTranslatef(0f, 0f, -5f);
        // 光源位置相对球心，在球前方
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[]{mLightX, mLightY, 3f, 1f}, 0);
        // The light position was given after the translate, so it is carried by that matrix:
        // (mLightX, mLightY, 3) from the sphere centre, which is z = -2 in eye space.
        ball.draw(gl);
    }
}
