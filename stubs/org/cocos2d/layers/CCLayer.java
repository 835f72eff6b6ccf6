package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** Stand-in for the cocos2d-android engine (not the engine's code): a layer of a scene. */
public class CCLayer extends CCNode {

    protected CCLayer() {
        isRelativeAnchorPoint = false;
    }
}
