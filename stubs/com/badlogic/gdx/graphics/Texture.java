// Stand-in for libGDX 0.9.x (see README): reads and decodes the real image file, uploads nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Only checks that the file decodes as an image, and uploads nothing.
 */
public class Texture {
    public enum TextureFilter { Nearest, Linear }

    public final FileHandle file;
    public boolean disposed;

    public Texture(FileHandle file) {
        this.file = file;
        try (InputStream in = file.read()) {
            if (ImageIO.read(in) == null) throw new IOException("not an image");
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path(), e);
        }
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
    }

    public void dispose() {
        disposed = true;
    }
}
