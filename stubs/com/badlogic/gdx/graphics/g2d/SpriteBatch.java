// Stand-in for libGDX 0.9.x (see README): keeps its projection; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/**
 * Keeps a projection matrix; drawing does nothing, unlike libGDX.
 */
public class SpriteBatch {
    private final Matrix4 projection = new Matrix4();
    public boolean disposed;

    public Matrix4 getProjectionMatrix() {
        return projection;
    }

    public void begin() {
    }

    public void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
    }

    public void end() {
    }

    public void dispose() {
        disposed = true;
    }
}
