package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** Stand-in for the cocos2d-android engine (not the engine's code): waits. */
public class CCDelayTime extends CCFiniteTimeAction {

    protected CCDelayTime(float duration) {
        super(duration);
    }

    public static CCDelayTime action_3(float duration) {
        return new CCDelayTime(duration);
    }
}
