package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

/** Stand-in for the cocos2d-android engine (not the engine's code): a layer of one colour. */
public class CCColorLayer extends CCLayer {
    private final ccColor4B color;

    protected CCColorLayer(ccColor4B color) {
        this.color = color;
    }

    public ccColor4B getColor() {
        return color;
    }
}
