// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * An action that lasts a given time and sets its effect from the part of that time that has passed
 * (0 to 1). An action of no time has its whole effect at its first step.
 */
public abstract class CCFiniteTimeAction extends CCAction {
    protected final float duration;
    protected float elapsed;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    protected void update(float t) {
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    public float getDuration() {
        return duration;
    }

    /** The time of the last step beyond the end of the action. */
    public float leftover() {
        return elapsed - duration;
    }
}
