// Stand-in for libGDX 0.9.x (see README): a 3D vector.
package com.badlogic.gdx.math;

/**
 * Mutates in place and returns itself for chaining.
 */
public class Vector3 {
    public float x, y, z;

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3 set(Vector3 v) {
        return set(v.x, v.y, v.z);
    }

    public Vector3 add(Vector3 v) {
        return set(x + v.x, y + v.y, z + v.z);
    }
}
