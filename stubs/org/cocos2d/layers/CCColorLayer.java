// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

/** A layer of one colour. */
public class CCColorLayer extends CCLayer {
    private final ccColor4B color;

    protected CCColorLayer(ccColor4B color) {
        this.color = color;
    }

    public ccColor4B getColor() {
        return color;
    }
}
