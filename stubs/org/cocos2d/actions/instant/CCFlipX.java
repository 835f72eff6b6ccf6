// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCSprite;

/** Flips a sprite horizontally. */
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
