// Stand-in for libGDX 0.9.x (see README): the camera decals would be sorted for.
package com.badlogic.gdx.graphics.g3d.decals;

import com.badlogic.gdx.graphics.PerspectiveCamera;

public class CameraGroupStrategy {
    public CameraGroupStrategy(PerspectiveCamera camera) {
    }
}
