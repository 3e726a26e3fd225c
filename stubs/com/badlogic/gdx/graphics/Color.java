// Stand-in for libGDX 0.9.x (see README): a tint, red, green, blue and alpha from 0 to 1.
package com.badlogic.gdx.graphics;

public class Color {
    public float r = 1, g = 1, b = 1, a = 1;
}
