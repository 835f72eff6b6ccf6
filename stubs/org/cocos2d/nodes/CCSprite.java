// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

/** An image; its size is the image's. */
public class CCSprite extends CCNode {
    private final CCTexture2D texture;

    protected CCSprite(CCTexture2D texture) {
        this.texture = texture;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        setContentSize(texture.getWidth(), texture.getHeight());
    }

    public static CCSprite sprite(String path) {
        return sprite(CCTextureCache.sharedTextureCache().addImage(path));
    }

    public static CCSprite sprite(CCTexture2D texture) {
        return new CCSprite(texture);
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    /** The horizontal flip; nothing is drawn. */
    public void setFlipX(boolean flipX) {
    }
}
