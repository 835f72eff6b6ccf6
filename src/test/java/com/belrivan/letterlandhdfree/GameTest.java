package com.belrivan.letterlandhdfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts MainActivity as a person does, and drives it by taps, the back key and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		// The game's state lives in static fields, which outlive one test.
		MainActivity.bOnCreate = true;
		MainActivity.currentLayer = -1;
		MainActivity.currRound = 1;
		Globals.bPlaySongResume = false;
		Globals.fromLockScreen = false;
		Globals.SilentMode = false;
		Globals.EndTransition = true;
		ESMusicPlayer.destroyMusic();
		Store.CurrentStore = 0;
		RuntimeEnvironment.getApplication().getSharedPreferences("LetterLand", 0).edit().clear().commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ESMusicPlayer.context = activity;
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger down and up on the middle of the node, on the game's view. */
	protected void tap(CCNode node) {
		CGPoint p = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
		float y = activity._glSurfaceView.getHeight() - p.y;
		long now = SystemClock.uptimeMillis();
		activity._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, y, 0));
		activity._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, y, 0));
	}

	protected void tap(String imagePath) {
		tap(item(imagePath));
	}

	/** The running scene's nodes of one class, in drawing order. */
	protected <T extends CCNode> List<T> nodes(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(CCDirector.sharedDirector().getRunningScene(), type, found);
		return found;
	}

	private <T extends CCNode> void collect(CCNode node, Class<T> type, List<T> found) {
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			collect(child, type, found);
	}

	/** The topmost menu item that shows this image. */
	protected CCMenuItemSprite item(String imagePath) {
		CCMenuItemSprite found = null;
		for (CCMenuItemSprite item : nodes(CCMenuItemSprite.class))
			if (imagePath.equals(image(item)))
				found = item;
		if (found == null)
			throw new AssertionError("no item shows " + imagePath);
		return found;
	}

	protected static String image(CCMenuItemSprite item) {
		return ((CCSprite) item.getNormalImage()).getTexture().getPath();
	}

	/** Whether the running scene shows a sprite of this image. */
	protected boolean shows(String imagePath) {
		for (CCSprite sprite : nodes(CCSprite.class))
			if (sprite.getVisible() && imagePath.equals(sprite.getTexture().getPath()))
				return true;
		return false;
	}
}
