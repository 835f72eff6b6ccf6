// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

/** A layer of menu items. */
public class CCMenu extends CCLayer {
    private boolean isTouchEnabled = true;

    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items)
            menu.addChild(item);
        return menu;
    }

    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public boolean getIsTouchEnabled() {
        return isTouchEnabled;
    }

    /** The topmost visible, enabled, touch-enabled item at this window point, or null. */
    public CCMenuItem itemForTouch(float x, float y) {
        for (int i = getChildren().size() - 1; i >= 0; i--) {
            CCNode child = getChildren().get(i);
            if (child instanceof CCMenuItem) {
                CCMenuItem item = (CCMenuItem) child;
                if (item.getVisible() && item.getIsEnabled() && item.getIsTouchEnabled()
                        && item.containsWorldPoint(x, y))
                    return item;
            }
        }
        return null;
    }
}
