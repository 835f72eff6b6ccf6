// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.types;

/** A size. */
public class CGSize {
    public float width, height;

    public static CGSize make(float width, float height) {
        CGSize s = new CGSize();
        s.width = width;
        s.height = height;
        return s;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
