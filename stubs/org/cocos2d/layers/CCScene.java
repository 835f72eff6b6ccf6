// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** The root of what is shown. */
public class CCScene extends CCNode {

    protected CCScene() {
        isRelativeAnchorPoint = false;
    }

    public static CCScene node() {
        return new CCScene();
    }
}
