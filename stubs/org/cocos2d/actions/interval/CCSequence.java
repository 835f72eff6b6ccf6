// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs actions one after the other; time left over by one goes on to the next. */
public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;
    private int index;

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(sum(actions));
        this.actions = actions;
    }

    private static float sum(CCFiniteTimeAction[] actions) {
        float d = 0;
        for (CCFiniteTimeAction a : actions)
            d += a.getDuration();
        return d;
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        index = 0;
        actions[0].start(aTarget);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        float time = dt;
        while (index < actions.length) {
            CCFiniteTimeAction action = actions[index];
            action.step(time);
            // a callback may have stopped this sequence
            if (target == null || !action.isDone())
                return;
            time = action.leftover();
            if (++index < actions.length)
                actions[index].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return index >= actions.length;
    }
}
