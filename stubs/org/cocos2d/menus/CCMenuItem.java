// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A menu entry that calls its target's public method of the selector's name, with the item as its
 * argument, when tapped.
 */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean isEnabled = true;
    private boolean isTouchEnabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    /** Called on the item under a tap, before activate. */
    public void onTouchUp() {
    }

    public void activate() {
        if (isEnabled)
            invokeSelector(target, selector, Object.class, this);
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    public boolean getIsTouchEnabled() {
        return isTouchEnabled;
    }

    /** Whether a tap at this window point lands on the item (rotation left out). */
    public boolean containsWorldPoint(float x, float y) {
        CGPoint a = convertToWorldSpace(0, 0);
        CGPoint b = convertToWorldSpace(getContentSize().width, getContentSize().height);
        return x >= Math.min(a.x, b.x) && x <= Math.max(a.x, b.x)
                && y >= Math.min(a.y, b.y) && y <= Math.max(a.y, b.y);
    }
}
