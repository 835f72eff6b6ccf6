// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

/** A menu item shown by images. */
public class CCMenuItemSprite extends CCMenuItem {
    private CCNode normalImage;

    protected CCMenuItemSprite(CCNode normalImage, CCNode selectedImage, CCNode disabledImage,
            Object target, String selector) {
        super(target, selector);
        setNormalImage(normalImage);
        setSelectedImage(selectedImage);
    }

    public static CCMenuItemSprite item(CCNode normalImage, CCNode selectedImage, Object target,
            String selector) {
        return new CCMenuItemSprite(normalImage, selectedImage, null, target, selector);
    }

    public void setNormalImage(CCNode image) {
        normalImage = image;
        setContentSize(image.getContentSize().width, image.getContentSize().height);
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    /** The image shown while pressed; nothing is drawn. */
    public void setSelectedImage(CCNode image) {
    }
}
