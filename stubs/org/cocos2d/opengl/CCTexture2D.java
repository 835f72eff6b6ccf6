// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.opengl;

/** An image's path and size. */
public class CCTexture2D {
    private final String path;
    private final int width, height;

    public CCTexture2D(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
