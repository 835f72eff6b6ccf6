// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

/**
 * The view the game runs in. A plain view, as nothing is drawn; it hands its touches to the
 * director.
 */
public class CCGLSurfaceView extends View {

    public CCGLSurfaceView(Context context) {
        super(context);
        CCDirector.theApp = (Activity) context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector.sharedDirector().touch(event);
        return true;
    }
}
