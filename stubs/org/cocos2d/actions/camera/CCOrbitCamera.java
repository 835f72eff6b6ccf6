// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.actions.camera;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/** A 3D turn of the camera. It takes its time; the turn itself is not drawn. */
public class CCOrbitCamera extends CCFiniteTimeAction {

    protected CCOrbitCamera(float duration) {
        super(duration);
    }

    public static CCOrbitCamera action(float duration, float radius, float deltaRadius, float angleZ,
            float deltaAngleZ, float angleX, float deltaAngleX) {
        return new CCOrbitCamera(duration);
    }
}
