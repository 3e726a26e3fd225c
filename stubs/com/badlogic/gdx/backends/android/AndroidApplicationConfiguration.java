// Stand-in for libGDX 0.9.x's Android backend (see README): the app's settings for the backend.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useGL20 = false;
}
