// Stand-in for libGDX 0.9.x (see README): OpenGL ES 1.0; there is no GL device here, so calls are ignored.
package com.badlogic.gdx.graphics;

public class GL10 {
    public static final int GL_DEPTH_BUFFER_BIT = 0x00000100;
    public static final int GL_COLOR_BUFFER_BIT = 0x00004000;
    public static final int GL_ALWAYS = 0x0207;
    public static final int GL_DEPTH_TEST = 0x0B71;

    public void glEnable(int cap) {
    }

    public void glDepthFunc(int func) {
    }

    public void glViewport(int x, int y, int width, int height) {
    }

    public void glClear(int mask) {
    }

    public void glPopMatrix() {
    }
}
