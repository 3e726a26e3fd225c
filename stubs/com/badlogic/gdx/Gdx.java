// Stand-in for libGDX 0.9.x (see README): the engine's global handles, set by the backend stand-in.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx {
    public static Graphics graphics;
    public static Files files;
    public static Input input;
    public static GL10 gl10;
}
