// Stand-in for libGDX 0.9.x (see README): what the backend calls on the app.
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
