// Stand-in for libGDX 0.9.x (see README): the size of the surface drawn on.
package com.badlogic.gdx;

public class Graphics {
    private final int width, height;

    public Graphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
