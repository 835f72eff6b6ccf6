// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** A layer of a scene. */
public class CCLayer extends CCNode {

    protected CCLayer() {
        isRelativeAnchorPoint = false;
    }
}
