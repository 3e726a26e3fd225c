// Stand-in for libGDX 0.9.x (see README): a 4x4 matrix, column-major.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = new float[16];

    /** An orthographic projection of the rectangle x..x+width, y..y+height, depth 0..1. */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        java.util.Arrays.fill(val, 0);
        val[0] = 2 / width;
        val[5] = 2 / height;
        val[10] = -2;
        val[12] = -(2 * x + width) / width;
        val[13] = -(2 * y + height) / height;
        val[14] = -1;
        val[15] = 1;
        return this;
    }
}
