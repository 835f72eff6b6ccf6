// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.types;

/** An RGB colour. */
public class ccColor3B {
    public int r, g, b;

    public static ccColor3B ccc3(int r, int g, int b) {
        ccColor3B c = new ccColor3B();
        c.r = r;
        c.g = g;
        c.b = b;
        return c;
    }
}
