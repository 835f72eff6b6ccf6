// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A scene-graph node with its children, place, scale, actions and timers. It draws nothing. Its
 * actions and timers advance only while it is in the running scene.
 */
public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private int zOrder;
    private int tag = -1;
    private final CGPoint position = CGPoint.getZero();
    private final CGPoint anchorPoint = CGPoint.getZero();
    private final CGSize contentSize = CGSize.make(0, 0);
    /** Scenes, layers and menus place their children from their position, not their anchor. */
    protected boolean isRelativeAnchorPoint = true;
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true;
    private boolean isRunning;
    private int opacity = 255;
    private final List<CCAction> actions = new ArrayList<CCAction>();
    /** selector to {interval, time since the last call} */
    private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public void addChild(CCNode child) {
        addChild(child, child.zOrder);
    }

    /** Children stay ordered by z, and in the order they came within one z. */
    public void addChild(CCNode child, int z) {
        if (child.parent == this)
            return;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z)
            i--;
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (isRunning)
            child.onEnter();
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
            if (isRunning)
                onExit();
        }
        if (cleanup)
            cleanup();
    }

    private void cleanup() {
        stopAllActions();
        timers.clear();
        for (CCNode child : children)
            child.cleanup();
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onEnter();
    }

    public void onExit() {
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onExit();
        isRunning = false;
    }

    public void onEnterTransitionDidFinish() {
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onEnterTransitionDidFinish();
    }

    public CCAction runAction(CCAction action) {
        actions.add(action);
        action.start(this);
        return action;
    }

    public void stopAllActions() {
        for (CCAction action : new ArrayList<CCAction>(actions))
            action.stop();
        actions.clear();
    }

    /** Calls this node's public method selector(float) every interval seconds. */
    public void schedule(String selector, float interval) {
        timers.put(selector, new float[] { interval, 0 });
    }

    public void unschedule(String selector) {
        timers.remove(selector);
    }

    /** One frame of timers, then actions, while the node runs; a callback may remove or stop it. */
    void update(float dt) {
        for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
            float[] t = timer.getValue();
            if (!isRunning || timers.get(timer.getKey()) != t)
                continue;
            t[1] += dt;
            if (t[1] >= t[0]) {
                float passed = t[1];
                t[1] -= t[0];
                invokeSelector(this, timer.getKey(), float.class, passed);
            }
        }
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!isRunning || !actions.contains(action))
                continue;
            action.step(dt);
            if (action.isDone())
                actions.remove(action);
        }
    }

    /**
     * Calls target's public method selector taking one argument of type argType, also where the
     * target's class is not public.
     */
    public static void invokeSelector(Object target, String selector, Class<?> argType, Object arg) {
        try {
            Method method = target.getClass().getMethod(selector, argType);
            method.setAccessible(true);
            method.invoke(target, arg);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Where a point of this node lies in the window (rotation left out). */
    public CGPoint convertToWorldSpace(float x, float y) {
        for (CCNode n = this; n != null; n = n.parent) {
            if (n.isRelativeAnchorPoint) {
                x -= n.anchorPoint.x * n.contentSize.width;
                y -= n.anchorPoint.y * n.contentSize.height;
            }
            x = n.position.x + x * n.scaleX;
            y = n.position.y + y * n.scaleY;
        }
        return CGPoint.ccp(x, y);
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        anchorPoint.x = p.x;
        anchorPoint.y = p.y;
    }

    public void setContentSize(float width, float height) {
        contentSize.width = width;
        contentSize.height = height;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setScale(float scale) {
        scaleX = scaleY = scale;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getOpacity() {
        return opacity;
    }
}
