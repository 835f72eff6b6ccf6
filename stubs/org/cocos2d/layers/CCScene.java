package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine (not the engine's code): the root of what is shown. */
public class CCScene extends CCNode {

    protected CCScene() {
        isRelativeAnchorPoint = false;
    }

    public static CCScene node() {
        return new CCScene();
    }
}
