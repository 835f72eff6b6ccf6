// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** An action that a node runs, stepped by the director with the time that passed. */
public abstract class CCAction {
    /** The node that runs the action; null once the action was stopped. */
    protected CCNode target;

    public void start(CCNode aTarget) {
        target = aTarget;
    }

    public void stop() {
        target = null;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
