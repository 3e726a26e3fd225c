// Stand-in for libGDX 0.9.x (see README): an input processor that handles nothing.
package com.badlogic.gdx;

public class InputAdapter implements InputProcessor {
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }
}
