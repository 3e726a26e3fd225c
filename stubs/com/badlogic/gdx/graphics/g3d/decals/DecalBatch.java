// Stand-in for libGDX 0.9.x (see README): takes decals and draws nothing.
package com.badlogic.gdx.graphics.g3d.decals;

public class DecalBatch {
    public DecalBatch(CameraGroupStrategy groupStrategy) {
    }

    public void setGroupStrategy(CameraGroupStrategy groupStrategy) {
    }

    public void add(Decal decal) {
    }

    public void flush() {
    }

    public void dispose() {
    }
}
