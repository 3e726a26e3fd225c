// Stand-in for libGDX 0.9.x (see README): a 3D sprite; its place, turn and scale are ignored.
package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Decal {
    public static Decal newDecal(TextureRegion region, boolean hasTransparency) {
        return new Decal();
    }

    public void setPosition(float x, float y, float z) {
    }

    public void rotateX(float degrees) {
    }

    public void rotateY(float degrees) {
    }

    public void rotateZ(float degrees) {
    }

    public void setScale(float scale) {
    }
}
