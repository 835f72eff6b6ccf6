/*
 * Hosts the game in a full-screen landscape OpenGL view run by the cocos2d director, and keeps
 * app-wide state in static fields that other screens read and write: the current layer code, the
 * play, card and level modes, and the back-key listener. onCreate loads saved settings, registers
 * the screen and call listeners and preloads effects, then onStart attaches the director and runs
 * the splash scene while bOnCreate is still set. The resume and pause callbacks start and pause
 * music, the director and the play mode 0 score timer, in step with the screen receiver's
 * fromLockScreen flag. Back presses are routed by currentLayer once a scene's entry transition has
 * finished.
 */
package com.belrivan.letterlandhdfree;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class MainActivity extends Activity {

	public static CCScene currentScene;

	/**
	 * Starts true, and onPause and onRestart clear it, so onStart builds the splash scene only on
	 * the first start; later starts just reattach the director to the view.
	 */
	public static boolean bOnCreate = true;
	/**
	 * Set by onUserLeaveHint and cleared in onResume; while set, the screen receiver ignores every
	 * broadcast, so a screen-off after leaving the app does not mark a lock-screen return.
	 */
	public static boolean homeKeyPressed = false;

	/*
	 * -1. undefined 
	 * 1. main menu layer 
	 * 2. credits screen
	 * 3. game screen
	 * 5. exit screen
	 * 6. pause options
	 */
	public static int currentLayer = -1;

	public static int currRound = 1;

	/**
	 * Overwritten from preferences by setGlobals; mode 0 is the only mode whose score timer this
	 * class restarts.
	 */
	public static int currPlayMode = 0;
	/**
	 * This default and the next are replaced in setGlobals, which falls back to 0, not to these
	 * constants, when nothing is saved.
	 */
	public static int currCardMode = CardMode.UPPER_LETTERS;
	public static int currLevelMode = LevelMode.EASY_MODE;

	protected CCGLSurfaceView _glSurfaceView;

	/**
	 * Called by onBackPressed for any layer code its switch does not handle; one listener is held,
	 * and each set replaces the last.
	 */
	private static OnBackListener onBackListener;

	protected int _splashTime = 3000;

	public BroadcastReceiver screenListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The no-title feature has to be requested before setContentView, as the framework
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window wnd = getWindow();
		wnd.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(_glSurfaceView);

		// A screen-off marks the next return as coming from the lock screen. On user-present, or
		// on screen-on with no lock screen, music (with a normal ringer) and the play mode 0 score
		// timer restart here, and onResume skips both while fromLockScreen is set. This way they
		// start after unlocking, not behind the lock screen.
		screenListener = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts are ignored after the user left through a leave hint, until the next
				// onResume clears the flag.
				if (!homeKeyPressed) {
					if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
						Globals.fromLockScreen = true;
					}

					if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
						if (Globals.fromLockScreen && Globals.bMusic) {
							if (!checkSilentMode())
								ESMusicPlayer.startMusic();
							// The flag is cleared here only inside the music check, so with music
							// turned off it stays set and onResume keeps skipping the timer
							// restart.
							Globals.fromLockScreen = false;
							if (currentLayer == Layers.GAME_LAYER && MainActivity.currPlayMode == 0)
								GameScreen.timerScore.restart();
						}
					}

					if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
						KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
						// A screen-on with the keyguard showing is ignored here; the user-present
						// broadcast after unlocking handles that case.
						if (!myKM.inKeyguardRestrictedInputMode()) {
							if (Globals.fromLockScreen && Globals.bMusic) {
								if (!checkSilentMode()) {
									ESMusicPlayer.startMusic();
									// Unlike the user-present branch, the flag stays set here when
									// the ringer is silent or vibrate.
									Globals.fromLockScreen = false;
									if (currentLayer == Layers.GAME_LAYER && MainActivity.currPlayMode == 0)
										GameScreen.timerScore.restart();
								}
							}
						}
					}
				}
			}
		};
		
		// One receiver is registered under three separate filters, one per action, so onReceive
		// itself tests which action arrived.
		IntentFilter f = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenListener, f);

		f = new IntentFilter(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenListener, f);

		f = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenListener, f);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing pauses music and the director, going off-hook resumes them; see myCallListener.
		tm.listen(new myCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
		// Settings must be loaded before the first onResume, which reads Globals.bMusic.
		setGlobals();
		preloadSounds();

	}

	@Override
	public void onStart() {
		super.onStart();

		// attach the openglView to the director
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		// set landscape mode
		CCDirector.sharedDirector().setDeviceOrientation(2);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setLandscape(true);

		// frames per second
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);

		// EndTransition stays false on the splash, so back presses are ignored until the main menu
		// finishes its entry transition.
		if (bOnCreate) {
			currentScene = SplashLayer.scene();
			Globals.EndTransition = false;
			CCDirector.sharedDirector().runWithScene(currentScene);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Returning from a stop must not rerun the splash, so onStart is told to skip it.
		bOnCreate = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the screen receiver that a leave hint had muted.
		homeKeyPressed = false;
		if (Globals.bMusic) {
			// Music restarts only if the ringer is normal, this resume is allowed, and no unlock
			// is pending. After an unlock the receiver starts it instead. The ringer is checked
			// first, so the main menu knows it on the first start too.
			if (!checkSilentMode() && Globals.bPlaySongResume && !Globals.fromLockScreen) {
				ESMusicPlayer.startMusic();
			}
		}
		// Reset after every resume, so clearing bPlaySongResume elsewhere suppresses the music
		// start of only the next resume.
		Globals.bPlaySongResume = true;

		// Pairs with the director pause in onPause.
		CCDirector.sharedDirector().onResume();

		// Skipped while an unlock is pending; the screen receiver restarts the timer after
		// unlocking.
		if (currentLayer == Layers.GAME_LAYER && !Globals.fromLockScreen && MainActivity.currPlayMode == 0)
			GameScreen.timerScore.restart();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Marks that the user is leaving, so the following screen-off is not treated as a
		// lock-screen return.
		homeKeyPressed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		bOnCreate = false;
		if (Globals.bMusic) {
			// Paused whatever the ringer, since it may have been made silent while music played.
			ESMusicPlayer.pauseMusic();
		}
		// Halts the director until onResume calls its onResume.
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Music is stopped and released only when enabled, since it is started only then.
		if (Globals.bMusic) {
			ESMusicPlayer.stopMusic();
			ESMusicPlayer.destroyMusic();
		}

		CCDirector.sharedDirector().end();

		System.runFinalization();
		// Ends the whole process, so every static field here starts from its default on the next
		// launch.
		System.exit(0);

	}

	/**
	 * Reads the private "LetterLand" preferences; absent keys give 0 for the three modes and true
	 * for music and sounds.
	 */
	private void setGlobals() {
		SharedPreferences settings = CCDirector.theApp.getSharedPreferences(
				"LetterLand", Context.MODE_PRIVATE);

		currPlayMode = settings.getInt("playMode", 0);
		currCardMode = settings.getInt("cardMode", 0);
		currLevelMode = settings.getInt("levelMode", 0);

		Globals.bMusic = settings.getBoolean("Music", true);
		Globals.bSounds = settings.getBoolean("Sounds", true);

	}
	
	/**
	 * Opaque white color layer showing the splash image centred on the display, then switching to
	 * the main menu after three seconds.
	 */
	public static class SplashLayer extends CCColorLayer {

		protected SplashLayer(ccColor4B color) {
			super(color);
			CGSize winSize = CCDirector.sharedDirector().displaySize();
			CCSprite bg = CCSprite.sprite("splashscreen.png");

			addChild(bg);
			bg.setPosition(winSize.getWidth() / 2, winSize.getHeight() / 2);

			// The method is found by name, so renaming showMainMenuScreen breaks this schedule.
			this.schedule("showMainMenuScreen", 3.0f);
		}

		public void showMainMenuScreen(float time) {
			try {
				// replaceSceneFade already falls back to a plain replace; this catch covers a
				// failure building the menu scene there.
				replaceSceneFade(MainMenuLayer.scene());
			} catch (Exception e) {
				CCDirector.sharedDirector().replaceScene(MainMenuLayer.scene());
			}
		}

		public static CCScene scene() {

			CCScene scene = CCScene.node();
			CCColorLayer layer = new SplashLayer(ccColor4B.ccc4(255, 255, 255,
					255));
			scene.addChild(layer);
			return scene;
		}
	}

	// Scene laid out in 1024x768 units, scaled to the actual window size
	public static CCScene getScene() {
		CCScene scene = CCScene.node();
		CGSize winSize = CCDirector.sharedDirector().winSize();
		scene.setContentSize(BaseResolution.WIDTH, BaseResolution.HEIGHT);
		scene.setAnchorPoint(CGPoint.ccp(0, 0));
		scene.setPosition(0, 0);
		// Each axis gets its own scale, the window size over the base size, so a window twice the
		// base width and equal in height draws at 2 by 1 and the layout can stretch.
		scene.setScaleX(winSize.width / BaseResolution.WIDTH);
		scene.setScaleY(winSize.height / BaseResolution.HEIGHT);
		return scene;
	}

	/**
	 * Clears EndTransition so back presses are ignored until the new scene sets it again, then
	 * tries a one-second fade and falls back to a plain replace if that throws.
	 */
	public static void replaceSceneFade(CCScene current) {
		Globals.EndTransition = false;
		try {
			CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(1.0f, current));
		} catch (Exception e) {
			CCDirector.sharedDirector().replaceScene(current);
		}
	}

	/**
	 * Treats every ringer mode except normal, vibrate included, as silent, and stores the answer
	 * in Globals.SilentMode, which the main menu reads when deciding to start music.
	 */
	public boolean checkSilentMode() {

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_NORMAL:
			Globals.SilentMode = false;
			break;
		case AudioManager.RINGER_MODE_SILENT:
		case AudioManager.RINGER_MODE_VIBRATE:
		default:
			Globals.SilentMode = true;
			break;
		}

		return Globals.SilentMode;
	}

	public interface OnBackListener {
		public void OnBack();
	}

	public static void setOnBackListener(OnBackListener eventListener) {
		onBackListener = eventListener;
	}

	@Override
	public void onBackPressed() {
		// Back does nothing during a transition, and the click sound plays only when effects are
		// enabled.
		if (Globals.EndTransition) {
			if (Globals.bSounds)
				SoundEngine.sharedEngine().playEffect(
						CCDirector.sharedDirector().getActivity(),
						R.raw.click1);

			switch (currentLayer) {
			case Layers.MAIN_LAYER:
				// Calls onDestroy directly, which ends the process through System.exit.
				onDestroy();
				break;
			case Layers.CREDITS_LAYER:
				MainMenuLayer.hideCredits();
				break;
			case Layers.PAUSE_LAYER:
				ExitScreen.onKeepPlaying();
				break;
			case Layers.OPTION_SCREEN:
				replaceSceneFade(MainMenuLayer.scene());
				break;
			case Layers.GAME_PAUSED_LAYER:
				GameScreen.hidePauseOptions();
				break;
			default:
				// A listener must have been set before back is pressed on any layer code not
				// listed above.
				onBackListener.OnBack();
				break;
			}
		}
	}

	/**
	 * Drives the activity's own onPause and onResume from call state: ringing pauses, off-hook
	 * resumes, and the idle state is not handled.
	 */
	class myCallListener extends PhoneStateListener
	{

	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) 
	    {
	        switch (state)
	        {
	        case TelephonyManager.CALL_STATE_RINGING:
	            onPause();
	            break;
	        case TelephonyManager.CALL_STATE_OFFHOOK:
	            onResume();
	            break;
	        }

	        super.onCallStateChanged(state, incomingNumber);
	    }
	}
	
	
	
	/**
	 * Loads every effect the game plays through the shared sound engine up front, so the first
	 * play of each has no loading delay.
	 */
	private void preloadSounds() {
		Context cntxt = CCDirector.sharedDirector().getActivity();
		
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.llmatch1);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.llmatch2);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.llmatch3);
		
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.waterdrop1);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.waterdrop2);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.waterdrop3);
		
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.click1);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.findthelettersthatarethesame);
		
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_a);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_b);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_c);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_d);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_e);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_f);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_g);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_h);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_i);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_j);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_k);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_l);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_m);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_n);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_o);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_p);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_q);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_r);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_s);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_t);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_u);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_v);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_w);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_x);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_y);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.letter_z);
		
		
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.congrats);
		
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.matchletteraudio);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.matchlowercaseaudio);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.matchuppercaseaudio);
		SoundEngine.sharedEngine().preloadEffect(cntxt, R.raw.matchuppercasetolowercase);
	}
	
	
}
