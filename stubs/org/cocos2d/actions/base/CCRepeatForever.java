// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCRepeat;

/** Repeats an action until stopped. */
public class CCRepeatForever extends CCRepeat {

    protected CCRepeatForever(CCFiniteTimeAction action) {
        super(action, Integer.MAX_VALUE);
    }

    public static CCRepeatForever action(CCFiniteTimeAction action) {
        return new CCRepeatForever(action);
    }
}
