// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

/** A menu item from image files. */
public class CCMenuItemImage extends CCMenuItemSprite {

    protected CCMenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
        super(CCSprite.sprite(normalImage), CCSprite.sprite(selectedImage), null, target, selector);
    }

    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target,
            String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }
}
