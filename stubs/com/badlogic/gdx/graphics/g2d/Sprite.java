// Stand-in for libGDX 0.9.x (see README): keeps a sprite's size and tint; ignores the rest and draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

/**
 * Keeps only size and tint; transform setters and draw do nothing, unlike libGDX's Sprite.
 */
public class Sprite {
    private final float width, height;
    private final Color color = new Color();

    public Sprite(TextureRegion region) {
        width = region.getRegionWidth();
        height = region.getRegionHeight();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(float r, float g, float b, float a) {
        color.r = r;
        color.g = g;
        color.b = b;
        color.a = a;
    }

    public void flip(boolean x, boolean y) {
    }

    public void setOrigin(float originX, float originY) {
    }

    public void setPosition(float x, float y) {
    }

    public void setRotation(float degrees) {
    }

    public void rotate(float degrees) {
    }

    public void setScale(float scale) {
    }

    public void draw(SpriteBatch batch) {
    }
}
