// Stand-in for libGDX 0.9.x (see README): keeps the input processor; no touch reaches it here.
package com.badlogic.gdx;

public class Input {
    private InputProcessor processor;

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }
}
