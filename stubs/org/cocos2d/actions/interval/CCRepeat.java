// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs an action a number of times. */
public class CCRepeat extends CCFiniteTimeAction {
    private final CCFiniteTimeAction action;
    private final int times;
    private int count;

    protected CCRepeat(CCFiniteTimeAction action, int times) {
        super(action.getDuration() * times);
        this.action = action;
        this.times = times;
    }

    public static CCRepeat action(CCFiniteTimeAction action, int times) {
        return new CCRepeat(action, times);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        count = 0;
        action.start(aTarget);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        float time = dt;
        while (count < times) {
            action.step(time);
            if (target == null || !action.isDone())
                return;
            time = action.leftover();
            if (++count < times) {
                action.start(target);
                if (time <= 0)
                    return;
            }
        }
    }

    @Override
    public boolean isDone() {
        return count >= times;
    }
}
