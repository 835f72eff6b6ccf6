// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

/** Shows a scene after a fade of the given time; the director runs it. */
public class CCFadeTransition extends CCScene {
    private final float duration;
    private final CCScene inScene;

    protected CCFadeTransition(float duration, CCScene inScene) {
        this.duration = duration;
        this.inScene = inScene;
    }

    public static CCFadeTransition transition(float duration, CCScene scene) {
        return new CCFadeTransition(duration, scene);
    }

    public float getDuration() {
        return duration;
    }

    public CCScene getInScene() {
        return inScene;
    }
}
