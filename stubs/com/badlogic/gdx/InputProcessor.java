// Stand-in for libGDX 0.9.x (see README): the one input event the project handles.
package com.badlogic.gdx;

public interface InputProcessor {
    boolean touchUp(int x, int y, int pointer, int button);
}
