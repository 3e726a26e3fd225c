// Stand-in for libGDX 0.9.x (see README): a rectangle of a texture, in texture pixels.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    private final int width, height;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }
}
