package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCSprite;

/** Stand-in for the cocos2d-android engine (not the engine's code): flips a sprite horizontally. */
public class CCFlipX extends CCFiniteTimeAction {
    private final boolean flipX;

    protected CCFlipX(boolean flipX) {
        super(0);
        this.flipX = flipX;
    }

    public static CCFlipX action(boolean flipX) {
        return new CCFlipX(flipX);
    }

    @Override
    protected void update(float t) {
        ((CCSprite) target).setFlipX(flipX);
    }
}
