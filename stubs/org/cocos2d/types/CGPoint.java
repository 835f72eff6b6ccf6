// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.types;

import org.cocos2d.nodes.CCDirector;

/** A point. */
public class CGPoint {
    public float x, y;

    public static CGPoint ccp(float x, float y) {
        CGPoint p = new CGPoint();
        p.x = x;
        p.y = y;
        return p;
    }

    public static CGPoint getZero() {
        return ccp(0, 0);
    }

    /** The middle of the window. */
    public static CGPoint getMiddle() {
        CGSize s = CCDirector.sharedDirector().winSize();
        return ccp(s.width / 2, s.height / 2);
    }
}
