// Stand-in for libGDX 0.9.x (see README): keeps the camera's settings; nothing is projected.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public class PerspectiveCamera {
    public final Vector3 position = new Vector3(0, 0, 0);
    public final Vector3 direction = new Vector3(0, 0, -1);
    public float near, far, fieldOfView, viewportWidth, viewportHeight;

    public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.fieldOfView = fieldOfView;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public void update() {
    }

    public void apply(GL10 gl) {
    }
}
