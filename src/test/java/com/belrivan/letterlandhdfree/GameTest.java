package com.belrivan.letterlandhdfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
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
	/** Every music player the game made, in order. */
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void firstLaunch() {
		Store.CurrentStore = 0;
		preferences().edit().clear().commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		launch();
	}

	/** A start of the app: its static fields, which outlive one test, as a new process has them. */
	protected void launch() {
		Globals.bPlaySongResume = false;
		Globals.fromLockScreen = false;
		Globals.SilentMode = false;
		ESMusicPlayer.destroyMusic();
		MainActivity.currRound = 1;
		MainActivity.bOnCreate = true;
		MainActivity.currentLayer = -1;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ESMusicPlayer.context = activity;
	}

	protected static android.content.SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LetterLand", 0);
	}

	protected static void setRinger(int mode) {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Through the splash and its fade into the main menu. */
	protected void toMainMenu() {
		idle(4100);
	}

	protected void openOptions() {
		toMainMenu();
		tap("main_screen/PlayButton.png");
		idle(1100);
	}

	/** A game for these options, chosen before the options screen opens. */
	protected void startGame(int playMode, int cardMode, int levelMode) {
		MainActivity.currPlayMode = playMode;
		MainActivity.currCardMode = cardMode;
		MainActivity.currLevelMode = levelMode;
		openOptions();
		tap("players_screen/continue_2x.png");
		idle(1100);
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

	/** Whether the running scene holds a visible sprite of this image. */
	protected boolean shows(String imagePath) {
		for (CCSprite sprite : nodes(CCSprite.class))
			if (sprite.getVisible() && imagePath.equals(sprite.getTexture().getPath()))
				return true;
		return false;
	}

	/** The texts of the labels that are children of a node of this class, in drawing order. */
	protected List<String> labels(Class<?> parent) {
		List<String> texts = new ArrayList<String>();
		for (CCBitmapFontAtlas label : nodes(CCBitmapFontAtlas.class))
			if (parent.isInstance(label.getParent()))
				texts.add(label.getString());
		return texts;
	}

	protected static String timerText() {
		return ((CCBitmapFontAtlas) GameScreen.timerScore.getChildren().get(0)).getString();
	}

	/** The cards on the board, grouped in pairs of one letter. */
	protected List<List<CCMenuItemLetter>> pairs() {
		Map<Integer, List<CCMenuItemLetter>> byLetter = new LinkedHashMap<Integer, List<CCMenuItemLetter>>();
		for (CCMenuItemLetter card : nodes(CCMenuItemLetter.class))
			byLetter.computeIfAbsent(card._def.letter, letter -> new ArrayList<CCMenuItemLetter>()).add(card);
		return new ArrayList<List<CCMenuItemLetter>>(byLetter.values());
	}

	/** Two cards turned one after the other, and the time for both flips. */
	protected void turn(CCMenuItemLetter first, CCMenuItemLetter second) {
		tap(first);
		idle(400);
		tap(second);
		idle(400);
	}

	/** Every pair of the one-player board matched, and the last match popup closed. */
	protected void clearBoard() {
		for (List<CCMenuItemLetter> pair : pairs())
			turn(pair.get(0), pair.get(1));
		idle(2100);
	}
}
