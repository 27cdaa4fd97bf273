/*
 * Draws a unit sphere centred at the origin through the OpenGL ES 1.0 fixed-function interface,
 * sweeping latitude bands from the south pole to the north pole. Each band between two
 * neighbouring latitudes is built as triangle strips in a small array, copied into a direct float
 * buffer and drawn whenever 32 vertices are ready. The same buffer is passed as both vertex and
 * normal data, which works because each point on a unit sphere is also its own outward normal.
 */
package net.galbemex.syy.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BallUtil {
    public void draw(GL10 gl) {// 把画笔传递进来

        float r1, r2;// 纬线半径
        float h1, h2;// 纬线（即环）的纵坐标
        float step = 2;// 循环的基数，越小球越圆
        int size = 32;
        float[][] A = new float[size][3];// 存放坐标的数组，暂时存放一个环上的坐标
        // A[i][0]表示向量的x坐标，A[i][1]表示向量的y坐标，A[i][2]表示向量的z坐标

        // vbb用于存放A数组中的坐标
        ByteBuffer vbb = ByteBuffer.allocateDirect(A.length * A[0].length * 4);
        vbb.order(ByteOrder.nativeOrder());// 设置本地属性
        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
        // 通知openGl可以向缓冲区写入数据
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // 通知openGl可以向缓冲区法向量数据
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

        // 循环求出所有点A[][]的坐标
        for (float w = -90; w < 90; w += step) {// 从下到上一环一环的来，当w等于90度时循环结束
            int k = 0;// 放向量坐标的数组下标
            r1 = (float) Math.cos(w * Math.PI / 180);// 当前圆环的半径
            r2 = (float) Math.cos((w + step) * Math.PI / 180);// 下一个圆环半径
            h1 = (float) Math.sin(w * Math.PI / 180);// 当前圆环的纵坐标（相对于球心的）
            h2 = (float) Math.sin((w + step) * Math.PI / 180);// 下一个圆环纵坐标
            // 以三角型带的方式绘图，所以一个圆环在循环一次后，先把数据放缓冲区中进去，再进入下一个循环
            // 这个循环处理当前圆环与下一个圆环之间的一圈
            for (float j = 0; j <= 360; j += step) {// 循环一个圆环，当j等于360度时循环结束
                float x1 = (float) Math.cos(j * Math.PI / 180);// 当前循环点的x坐标，需要映像到三维球上，//j是角度，换算成弧度乘以pi/180，下同
                float z1 = -(float) Math.sin(j * Math.PI / 180);// 当前循环点的z坐标，需要映像到三维球上
                // Each angle adds two vertices, upper ring first and then lower ring, so the strip
                // zigzags between the two latitudes.
                A[k][0] = r2 * x1;
                A[k][1] = h2;
                A[k][2] = r2 * z1;
                A[++k][0] = r1 * x1;
                A[k][1] = h1;
                A[k][2] = r1 * z1;
                k++;// k自增一次
                vertexBuffer.put(A[k - 2]);// 放入坐标
                vertexBuffer.put(A[k - 1]);
                // After 16 angles k reaches 32, which fills both A and the buffer exactly, so
                // neither can overflow.
                if (k > 31) {// 数组存满
                    vertexBuffer.position(0);// 重置指针，必须设置
                    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                    gl.glNormalPointer(GL10.GL_FLOAT, 0, vertexBuffer);
                    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, k);// 绘制
                    k = 0;
                    j -= step;// 注意！此处要j--，因为A数组已经满了，而j还没有循环到360度，这里j--是为了接着上次
                    // 的坐标画环回去，要不然会缺块，所以j--可以用，j++就不行，因为j++会越过上次结束的坐标，
                    // 你可以把循环体内的j--换成j++试试看，会缺一块出来
                }
            }
            // Draws the vertices left over in this band. position(0) also makes the next band's
            // puts start at the beginning of the buffer.
            vertexBuffer.position(0);// 重置指针，必须设置
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glNormalPointer(GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, k);// 绘制
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);// 关闭
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
    }
}
