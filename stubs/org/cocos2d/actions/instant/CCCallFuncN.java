// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Calls the target's public method of the given name with the node that runs the action. */
public class CCCallFuncN extends CCFiniteTimeAction {
    private final Object callTarget;
    private final String selector;

    protected CCCallFuncN(Object callTarget, String selector) {
        super(0);
        this.callTarget = callTarget;
        this.selector = selector;
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    protected void update(float t) {
        CCNode.invokeSelector(callTarget, selector, Object.class, target);
    }
}
