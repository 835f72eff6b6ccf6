// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

/**
 * Runs one scene at a time. A frame loop on the main looper advances the running scene's timers
 * and actions by the time that really passed, and taps on the view go to the menu item under them.
 * Nothing is drawn.
 */
public class CCDirector {
    /** The activity that made the CCGLSurfaceView. */
    public static Activity theApp;
    private static final CCDirector shared = new CCDirector();

    private View view;
    private CCScene runningScene;
    private double animationInterval = 1.0 / 60;
    private boolean paused, ended, looping;
    /** Seconds left of the running transition; touches are ignored until it ends. */
    private float transitionLeft;
    private Handler handler;
    private long lastFrame;
    private CCMenuItem touchedItem;

    private final Runnable frame = new Runnable() {
        public void run() {
            if (runningScene == null || paused || ended) {
                looping = false;
                return;
            }
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000f;
            lastFrame = now;
            handler.postDelayed(this, (long) (animationInterval * 1000));
            tick(dt);
        }
    };

    public static CCDirector sharedDirector() {
        return shared;
    }

    public Activity getActivity() {
        return theApp;
    }

    public void attachInView(View view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
        looping = paused = ended = false;
    }

    public void setDeviceOrientation(int orientation) {
    }

    public void setDisplayFPS(boolean display) {
    }

    public void setLandscape(boolean landscape) {
    }

    public void setAnimationInterval(double interval) {
        animationInterval = interval;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    /** A fade transition shows its scene at once and ends its transition after its time. */
    public void replaceScene(CCScene scene) {
        if (runningScene != null)
            runningScene.onExit();
        transitionLeft = 0;
        if (scene instanceof CCFadeTransition) {
            transitionLeft = ((CCFadeTransition) scene).getDuration();
            scene = ((CCFadeTransition) scene).getInScene();
        }
        runningScene = scene;
        scene.onEnter();
        if (transitionLeft <= 0)
            scene.onEnterTransitionDidFinish();
        startLoop();
    }

    public void onResume() {
        paused = false;
        startLoop();
    }

    public void pause() {
        paused = true;
        stopLoop();
    }

    public void end() {
        if (runningScene != null)
            runningScene.onExit();
        runningScene = null;
        ended = true;
        stopLoop();
    }

    /** The view's size in pixels, or the display's while the view has none yet. */
    public CGSize winSize() {
        if (view != null && view.getWidth() > 0)
            return CGSize.make(view.getWidth(), view.getHeight());
        DisplayMetrics metrics = theApp.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public CGSize displaySize() {
        return winSize();
    }

    private void startLoop() {
        if (!looping && handler != null && runningScene != null && !paused && !ended) {
            looping = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, (long) (animationInterval * 1000));
        }
    }

    private void stopLoop() {
        if (handler != null)
            handler.removeCallbacks(frame);
        looping = false;
    }

    private void tick(float dt) {
        if (transitionLeft > 0) {
            transitionLeft -= dt;
            if (transitionLeft <= 0)
                runningScene.onEnterTransitionDidFinish();
        }
        List<CCNode> nodes = new ArrayList<CCNode>();
        collect(runningScene, nodes, false);
        for (CCNode node : nodes)
            node.update(dt);
    }

    /** The scene's nodes in drawing order; only visible ones, and only menus, when asked. */
    private static void collect(CCNode node, List<CCNode> nodes, boolean visibleMenus) {
        if (visibleMenus && !node.getVisible())
            return;
        if (!visibleMenus || node instanceof CCMenu)
            nodes.add(node);
        for (CCNode child : node.getChildren())
            collect(child, nodes, visibleMenus);
    }

    /** A tap (down, then up on the same item) goes to the topmost menu item under it. */
    public void touch(MotionEvent event) {
        if (runningScene == null || transitionLeft > 0)
            return;
        CCMenuItem item = itemAt(event.getX(), winSize().height - event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedItem = item;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (item != null && item == touchedItem) {
                item.onTouchUp();
                item.activate();
            }
            touchedItem = null;
        }
    }

    private CCMenuItem itemAt(float x, float y) {
        List<CCNode> menus = new ArrayList<CCNode>();
        collect(runningScene, menus, true);
        for (int i = menus.size() - 1; i >= 0; i--) {
            CCMenu menu = (CCMenu) menus.get(i);
            CCMenuItem item = menu.getIsTouchEnabled() ? menu.itemForTouch(x, y) : null;
            if (item != null)
                return item;
        }
        return null;
    }
}
