/*
 * Runs each job of the game the way a person would, through MainActivity: taps on menu items, the
 * back key, broadcasts and looper time. It then checks the running scene, the static game state,
 * the saved preferences and the shadowed music players. Every test starts from GameTest's fresh
 * launch, with preferences cleared, store 0 and each new MediaPlayer recorded in creation order,
 * so indexes into players count songs from that launch. The idle lengths are just long enough for
 * the transition, flip or popup that each step waits on.
 */
package com.belrivan.letterlandhdfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import java.security.Permission;
import java.util.List;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Each job of the game, run from MainActivity as a person runs it. */
public class JobsTest extends GameTest {

	@Test
	public void launchShowsTheSplashThenTheMainMenuWithMusic() {
		// The first colour layer in drawing order is the splash backdrop, and its red and blue
		// channels are both at full strength.
		CCColorLayer splash = nodes(CCColorLayer.class).get(0);
		assertEquals(255, splash.getColor().r);
		assertEquals(255, splash.getColor().b);
		assertTrue(shows("splashscreen.png"));
		CCScene splashScene = CCDirector.sharedDirector().getRunningScene();
		// The back key during the splash is ignored: 2900 ms later the same scene is still
		// running.
		activity.onBackPressed();
		idle(2900);
		assertSame(splashScene, CCDirector.sharedDirector().getRunningScene());

		// At 3100 ms in all, the menu has replaced the splash, but its transition only ends within
		// the next second, which is why EndTransition is false and then true.
		idle(200);
		assertTrue(shows("main_screen/Mainscreen.jpg"));
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
		assertFalse(Globals.EndTransition);
		idle(1000);
		assertTrue(Globals.EndTransition);
		// The first player created plays the first song of the list and is already playing once
		// the menu has settled.
		assertEquals(R.raw.downinwoods, shadowOf(players.get(0)).getSourceResId());
		assertTrue(players.get(0).isPlaying());
	}

	@Test
	public void playOpensTheOptions() {
		toMainMenu();
		tap("main_screen/PlayButton.png");
		// 1100 ms covers the scene transition into the options screen.
		idle(1100);
		assertEquals(Layers.OPTION_SCREEN, MainActivity.currentLayer);
		assertTrue(shows("players_screen/playersScreen.jpg"));
	}

	@Test
	public void creditsCloseByTheirBackButtonOrTheBackKey() {
		toMainMenu();
		tap("main_screen/creditsBtn.png");
		// 1500 ms lets the credits panel fade in to full opacity, and the menu's own items are
		// disabled meanwhile so they cannot be tapped through the panel.
		idle(1500);
		assertEquals(Layers.CREDITS_LAYER, MainActivity.currentLayer);
		assertEquals(255, sprite("credits/creditsPanel.png").getOpacity());
		assertFalse(item("main_screen/PlayButton.png").getIsEnabled());
		assertFalse(item("main_screen/moreBtn.png").getIsEnabled());

		tap("players_screen/back_2x.png");
		// After 1000 ms the menu is active again, but the panel is still fading out; it is only
		// gone after the further 100 ms.
		idle(1000);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
		assertTrue(item("main_screen/PlayButton.png").getIsEnabled());
		assertEquals(255, item("main_screen/creditsBtn.png").getOpacity());
		idle(100);
		assertFalse(shows("credits/creditsPanel.png"));

		tap("main_screen/creditsBtn.png");
		idle(1500);
		activity.onBackPressed();
		// Closing by the back key re-enables the credits button within 500 ms, before the panel's
		// fade has finished, which makes the reopen below possible.
		idle(500);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
		assertTrue(item("main_screen/creditsBtn.png").getIsEnabled());
		// opened again while the last panel still fades out: only that one leaves
		tap("main_screen/creditsBtn.png");
		idle(1500);
		assertEquals(Layers.CREDITS_LAYER, MainActivity.currentLayer);
		// Exactly one opaque panel may be found: the one still fading out must have been removed,
		// not left behind at partial opacity.
		int panels = 0;
		for (CCSprite sprite : nodes(CCSprite.class))
			if (sprite.getTexture().getPath().equals("credits/creditsPanel.png")) {
				assertEquals(255, sprite.getOpacity());
				panels++;
			}
		assertEquals(1, panels);
		activity.onBackPressed();
		idle(1100);
		assertFalse(shows("credits/creditsPanel.png"));
	}

	@Test
	public void linksOpenTheirAddresses() {
		toMainMenu();
		tap("main_screen/moreBtn.png");
		assertEquals("market://search?q=ExampleStudio&c=apps", nextLink());
		// The More Games address depends on Store.CurrentStore and is read at each tap, so
		// switching to store 1 changes the next intent without relaunching.
		Store.CurrentStore = 1;
		tap("main_screen/moreBtn.png");
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.belrivan.letterlandhdfree&showAll=1", nextLink());
		tap("main_screen/facebook32.png");
		assertEquals("http://www.facebook.com/ExampleStudio", nextLink());
		tap("main_screen/twitter32.png");
		assertEquals("http://twitter.com/#!/examplestudio", nextLink());
	}

	private String nextLink() {
		// Pops the oldest activity started since the last call, so each tap must start exactly
		// one, or a later assertion reads the wrong intent; with none started, getAction fails on
		// null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void backKeyOnTheMainMenuStopsTheMusicAndEndsTheApp() {
		toMainMenu();
		MediaPlayer music = players.get(0);
		SecurityManager previous = System.getSecurityManager();
		// System.exit is turned into a SecurityException that carries the status, so the test
		// survives the exit and can check it was 0; every other permission check is allowed so the
		// runner keeps working.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.onBackPressed();
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests run without this manager, even when the exit
			// assertion fails.
			System.setSecurityManager(previous);
		}
		// Music stopped, player released and scene ended must all happen before the exit call,
		// because nothing after it runs.
		assertFalse(music.isPlaying());
		assertTrue(ESMusicPlayer.isReleased);
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	public void optionsAreShownSavedAndKeptForTheNextLaunch() {
		openOptions();
		// A selected option shows as a disabled item, so the defaults are one player, capitals and
		// 4x4.
		assertFalse(item("players_screen/OneSelected_2x.png").getIsEnabled());
		assertFalse(item("players_screen/CapsSelected.png").getIsEnabled());
		assertFalse(item("players_screen/4x4Selected_2x.png").getIsEnabled());

		tap("players_screen/TwoUnselected_2x.png");
		tap("players_screen/allunselected.png");
		tap("players_screen/6x6Unselected_2x.png");
		// 500 ms lets the newly selected items scale to their resting sizes, 0.6 and 0.5.
		idle(500);
		assertEquals(0.6f, item("players_screen/allselected.png").getScale(), 0.001f);
		assertEquals(0.5f, item("players_screen/6x6Sselected_2x.png").getScale(), 0.001f);
		assertFalse(item("players_screen/TwoSelected_2x.png").getIsEnabled());
		assertTrue(item("players_screen/OneUnselected_2x.png").getIsEnabled());
		assertFalse(item("players_screen/allselected.png").getIsEnabled());
		assertTrue(item("players_screen/Capsunselected.png").getIsEnabled());
		assertFalse(item("players_screen/6x6Sselected_2x.png").getIsEnabled());
		// Each choice is saved at once as an index: two players is 1, the third card mode is 2 and
		// 6x6 is 2.
		assertEquals(1, preferences().getInt("playMode", 0));
		assertEquals(2, preferences().getInt("cardMode", 0));
		assertEquals(2, preferences().getInt("levelMode", 0));

		tap("players_screen/back_2x.png");
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);

		// launch does not reset these three statics, so they are zeroed by hand; the relaunched
		// screen can then only show the saved choices if it reads them back from preferences.
		MainActivity.currPlayMode = MainActivity.currCardMode = MainActivity.currLevelMode = 0;
		launch();
		openOptions();
		assertFalse(item("players_screen/TwoSelected_2x.png").getIsEnabled());
		assertTrue(item("players_screen/minsUnSelected.png").getIsEnabled());
		assertFalse(item("players_screen/allselected.png").getIsEnabled());
		assertFalse(item("players_screen/6x6Sselected_2x.png").getIsEnabled());
		activity.onBackPressed();
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}

	@Test
	public void onePlayerGameMatchesPairsRoundByRound() throws ReflectiveOperationException {
		// On easy with capitals the board holds 8 pairs, and every face comes from the upper-case
		// set.
		startGame(0, CardMode.UPPER_LETTERS, LevelMode.EASY_MODE);
		List<List<CCMenuItemLetter>> pairs = pairs();
		assertEquals(8, pairs.size());
		for (List<CCMenuItemLetter> pair : pairs)
			assertTrue(pair.get(0)._def.frontCard.contains("upper_cards") && pair.get(1)._def.frontCard.contains("upper_cards"));
		CCSprite banner = sprite("game_screen/U_LLround1.png");
		float scale = banner.getScale();
		idle(300);
		// Within 300 ms the round banner's scale moves by more than 0.05, which shows that it
		// animates.
		assertNotEquals(scale, banner.getScale(), 0.05f);
		assertTrue(timerText().matches("00:0[1-9]"));
		String time = timerText();
		idle(1000);
		assertNotEquals(time, timerText());

		CCMenuItemLetter first = pairs.get(0).get(0), other = pairs.get(1).get(0);
		// Two cards of different letters: after both flips the first shows its face, and 500 ms
		// later both have turned back.
		turn(first, other);
		assertEquals("game_screen/letters/upper_cards/U_LL" + letter(first) + "Upper.png", image(first));
		idle(500);
		assertEquals("game_screen/U_LLbackcard.png", image(first));
		assertEquals("game_screen/U_LLbackcard.png", image(other));

		// a second tap on the first card of a pair is not taken as its partner
		tap(first);
		idle(400);
		turn(first, pairs.get(0).get(1));
		// The score label reads 15 after one pair, so each pair is worth 15 points.
		assertEquals("15", labels(GameScreen.class).get(0));
		assertTrue(shows(first._def.card.bigLetter));
		// A matched card leaves the board at once, leaving 14 of 16, while its big image shows
		// until the popup closes after two seconds.
		assertFalse(nodes(CCMenuItemLetter.class).contains(first));
		assertEquals(14, nodes(CCMenuItemLetter.class).size());
		idle(2100);
		assertFalse(shows(first._def.card.bigLetter));

		// Clearing round 1 moves the game to round 2, announced by its own banner.
		clearBoard();
		assertEquals(2, MainActivity.currRound);
		assertTrue(shows("game_screen/U_LLround2.png"));
		for (List<CCMenuItemLetter> pair : pairs()) {
			// In round 2 each pair joins an audio-icon card to an upper-case card; which one comes
			// first in drawing order varies, so both are checked.
			CCMenuItemLetter audio = pair.get(0)._def.frontCard.equals("game_screen/U_LLLaudioicon.png") ? pair.get(0) : pair.get(1);
			CCMenuItemLetter upper = audio == pair.get(0) ? pair.get(1) : pair.get(0);
			assertEquals("game_screen/U_LLLaudioicon.png", audio._def.frontCard);
			assertTrue(upper._def.frontCard.contains("upper_cards"));
			// Played sounds are cleared before each pair so that wasResourcePlayed proves this
			// pair's letter was spoken, not an earlier one.
			shadowOf(SoundEngine.sharedEngine().getSoundPool()).clearPlayed();
			turn(audio, upper);
			// The sound resource is found by field name, for example letter_b for letter 2.
			int sound = R.raw.class.getField("letter_" + letter(audio)).getInt(null);
			assertTrue(shadowOf(SoundEngine.sharedEngine().getSoundPool()).wasResourcePlayed(sound));
		}
		idle(2100);
		// After the second round's last popup closes, the one-player game ends on a single
		// congratulations screen.
		assertEquals(1, nodes(CongratulationsScreen.class).size());
	}

	private static char letter(CCMenuItemLetter card) {
		// Letters are numbered from 1, so letter 2 gives 'b'.
		return (char) ('a' + card._def.letter - 1);
	}

	private CCSprite sprite(String imagePath) {
		// Returns the first match in drawing order and throws rather than returning null when none
		// is found.
		for (CCSprite sprite : nodes(CCSprite.class))
			if (imagePath.equals(sprite.getTexture().getPath()))
				return sprite;
		throw new AssertionError("no sprite shows " + imagePath);
	}

	@Test
	public void congratulationsShowTheScoreAndLeadToANewGameOrTheMenu() {
		startGame(0, CardMode.LOWER_LETTERS, LevelMode.EASY_MODE);
		// Two boards of 8 pairs make a whole easy game; 600 ms lets the congratulations screen
		// build its labels.
		clearBoard();
		clearBoard();
		idle(600);
		List<String> results = labels(CongratulationsScreen.class);
		int seconds = GameScreen.timerScore.getTimeSeconds();
		assertEquals(CCTimeScore.secondsToString(seconds), results.get(1));
		// Easy clean-finish bonus: for example 30 seconds gives 50 + 220 × 3 = 710, and the points
		// are 16 pairs × 15 = 240.
		int bonus = 50 + (250 - seconds) * 3;
		assertEquals("240", results.get(0));
		assertEquals(String.valueOf(bonus), results.get(2));
		assertEquals(String.valueOf(240 + bonus), results.get(3));

		// Play Again starts a new game at round 1 with a full board of 16 and a score of 0,
		// without passing through the menu.
		tap("game_screen/PlayAgainBtn.png");
		idle(1100);
		assertEquals(16, nodes(CCMenuItemLetter.class).size());
		assertEquals(1, MainActivity.currRound);
		assertEquals("0", labels(GameScreen.class).get(0));
		assertTrue(shows("game_screen/U_LLround1.png"));

		clearBoard();
		clearBoard();
		idle(600);
		// The back key on the congratulations screen goes to the main menu.
		activity.onBackPressed();
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}

	@Test
	public void pauseMenuStopsTheGameAndSwitchesSoundAndMusic() {
		startGame(0, CardMode.UPPER_LETTERS, LevelMode.EASY_MODE);
		idle(2000);
		// While paused, taps on cards are ignored and the timer stands still for the whole two
		// seconds.
		tap("game_screen/pauseBtn.png");
		assertEquals(Layers.GAME_PAUSED_LAYER, MainActivity.currentLayer);
		String time = timerText();
		CCMenuItemLetter card = pairs().get(0).get(0);
		tap(card);
		idle(2000);
		assertEquals(time, timerText());
		assertEquals(CCMenuItemLetter.State.UnSelected, card.currentState);

		tap("game_screen/soundBtn.png");
		assertFalse(Globals.bSounds);
		assertFalse(preferences().getBoolean("Sounds", true));
		// item throws when no such item exists, so this line asserts that the sound button now
		// shows its off image.
		item("game_screen/RoundBtnsOff.png");
		// The newest player is the song playing now, because each song gets a player of its own.
		MediaPlayer music = players.get(players.size() - 1);
		tap("game_screen/musicBtn.png");
		assertFalse(Globals.bMusic);
		assertFalse(preferences().getBoolean("Music", true));
		assertFalse(music.isPlaying());
		tap("game_screen/musicBtnOff.png");
		assertTrue(Globals.bMusic);
		assertTrue(music.isPlaying());

		// Main Menu does not leave at once: it opens the exit alert, and Keep returns to the
		// paused layer.
		tap("game_screen/mainmenuBtn.png");
		assertTrue(shows("game_screen/U_exitAlert.png"));
		tap("game_screen/U_abtnKeepUp.png");
		idle(300);
		assertEquals(Layers.GAME_PAUSED_LAYER, MainActivity.currentLayer);
		assertFalse(shows("game_screen/U_exitAlert.png"));
		tap("game_screen/playBtn2.png");
		assertEquals(Layers.GAME_LAYER, MainActivity.currentLayer);
		idle(1100);
		assertNotEquals(time, timerText());

		tap("game_screen/pauseBtn.png");
		// The back key while paused resumes the game, not the exit alert.
		activity.onBackPressed();
		assertEquals(Layers.GAME_LAYER, MainActivity.currentLayer);
		assertFalse(GameScreen.timerScore.isPaused());

		tap("game_screen/pauseBtn.png");
		tap("game_screen/mainmenuBtn.png");
		tap("game_screen/U_abtnLetmeOutUp.png");
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}

	@Test
	public void backKeyInAGameAsksBeforeLeaving() {
		startGame(0, CardMode.UPPER_LETTERS, LevelMode.EASY_MODE);
		idle(2000);
		// The back key in a game opens the exit alert on the pause layer and pauses the timer, so
		// cards cannot be turned.
		activity.onBackPressed();
		assertEquals(Layers.PAUSE_LAYER, MainActivity.currentLayer);
		assertTrue(shows("game_screen/U_exitAlert.png"));
		assertTrue(GameScreen.timerScore.isPaused());
		CCMenuItemLetter card = pairs().get(0).get(0);
		tap(card);
		assertEquals(CCMenuItemLetter.State.UnSelected, card.currentState);

		tap("game_screen/U_abtnKeepUp.png");
		idle(300);
		assertEquals(Layers.GAME_LAYER, MainActivity.currentLayer);
		assertFalse(GameScreen.timerScore.isPaused());
		tap(card);
		assertEquals(CCMenuItemLetter.State.Selected, card.currentState);

		// A second back key while the alert is open closes it and resumes the game.
		activity.onBackPressed();
		assertTrue(GameScreen.timerScore.isPaused());
		activity.onBackPressed();
		assertEquals(Layers.GAME_LAYER, MainActivity.currentLayer);
		assertFalse(GameScreen.timerScore.isPaused());

		activity.onBackPressed();
		tap("game_screen/U_abtnLetmeOutUp.png");
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}

	@Test
	public void twoPlayersTakeTurnsAndTheWinnerIsShown() {
		startGame(1, CardMode.UPPER_LETTERS, LevelMode.EASY_MODE);
		List<CCMenuItemLabel> labels = nodes(CCMenuItemLabel.class);
		// The first two label items in drawing order are the player 1 and player 2 labels; player
		// 2's is turned 180 degrees to face that side.
		CCMenuItemLabel playerOne = labels.get(0), playerTwo = labels.get(1);
		assertTrue(shows("game_screen/U_LLbarRed.png") && shows("game_screen/U_LLbarBlue.png"));
		assertEquals(180f, playerTwo.getRotation(), 0);
		assertEquals("Touch Here to Start Turn", playerOne.getString());
		boolean hidden = false;
		// Over 1.3 s the prompt's opacity reaches 0 at least once, which shows that it blinks.
		for (int i = 0; i < 13; i++, idle(100))
			hidden |= playerOne.getOpacity() == 0;
		assertTrue(hidden);
		CCMenuItemLetter card = pairs().get(0).get(0);
		tap(card);
		// Until a player touches their label to start a turn, cards cannot be selected.
		assertEquals(CCMenuItemLetter.State.UnSelected, card.currentState);

		// player 1 matches a pair each turn; player 2 misses while two letters are left
		for (int round = 1; round <= 2; round++) {
			// Turns alternate until the board is empty, and a turn passes after each two flips,
			// whether they matched or not.
			for (boolean playerOneTurn = true; !pairs().isEmpty(); playerOneTurn = !playerOneTurn) {
				List<List<CCMenuItemLetter>> pairs = pairs();
				tap(playerOneTurn ? playerOne : playerTwo);
				// Starting a turn turns the cards to face the player whose turn it is: 0 degrees
				// for player 1, 180 for player 2.
				assertEquals(playerOneTurn ? 0f : 180f, pairs.get(0).get(0).getRotation(), 0);
				if (playerOneTurn || pairs.size() == 1)
					turn(pairs.get(0).get(0), pairs.get(0).get(1));
				else
					turn(pairs.get(0).get(0), pairs.get(1).get(0));
				assertEquals("Touch Here to Start Turn", (playerOneTurn ? playerTwo : playerOne).getString());
				// When the last pair is matched, the popup's big letter is turned toward the
				// player who matched it.
				if (pairs.size() == 1)
					assertEquals(playerOneTurn ? 0f : 180f, sprite(pairs.get(0).get(0)._def.card.bigLetter).getRotation(), 0);
			}
			// The last popup must close before the next round's board exists.
			idle(2100);
		}
		assertTrue(shows("game_screen/U_LLyouwonRed.png"));
		// Per round player 1 matches at 8, 7, … 2 pairs left, which is 7 pairs, and player 2 only
		// the last one, so two rounds give 14 and 2.
		assertEquals("Points: 14          Won: 1", playerOne.getString());
		assertEquals("Points: 2          Won: 0", playerTwo.getString());

		tap("game_screen/PlayAgainBtn.png");
		// Play Again deals a new board at once and keeps wins, and points show as 0 once player 1
		// starts a turn.
		assertEquals(16, nodes(CCMenuItemLetter.class).size());
		assertFalse(shows("game_screen/U_LLyouwonRed.png"));
		tap(playerOne);
		assertEquals("Points: 0          Won: 1", playerOne.getString());

		// The in-game main menu button also asks first; after Keep, the back key opens the same
		// alert on the pause layer.
		tap("game_screen/U_mmBtnUp.png");
		assertTrue(shows("game_screen/U_exitAlert.png"));
		tap("game_screen/U_abtnKeepUp.png");
		idle(300);
		activity.onBackPressed();
		assertEquals(Layers.PAUSE_LAYER, MainActivity.currentLayer);
		tap("game_screen/U_abtnLetmeOutUp.png");
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}

	@Test
	public void musicLoopsPausesAndWaitsForTheUnlockAndForACall() {
		toMainMenu();
		// Four songs play in order, then the list starts over with the first one on a fifth
		// player.
		int[] songs = { R.raw.downinwoods, R.raw.toywaltz, R.raw.ms_babysadventure, R.raw.magicalgarden, R.raw.downinwoods };
		for (int i = 0; i < songs.length; i++) {
			assertEquals(songs[i], shadowOf(players.get(i)).getSourceResId());
			assertTrue(players.get(i).isPlaying());
			if (i < 4) {
				shadowOf(players.get(i)).invokeCompletionListener();
				// At each completion the finished player is released, to END, and a new player is
				// made for the next song.
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(i)).getState());
			}
		}
		MediaPlayer music = players.get(4);
		// the ringer made silent while music plays: leaving pauses it, and coming back keeps it off
		setRinger(AudioManager.RINGER_MODE_SILENT);
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertFalse(music.isPlaying());
		// The game is started with the options still current, unlike startGame, which sets them
		// first.
		startGameFromTheMenu();
		lockAndSwitchOn();
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		// With the ringer silent, even an unlock leaves the music off.
		assertFalse(music.isPlaying());

		setRinger(AudioManager.RINGER_MODE_NORMAL);
		KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode stands for a shown lock screen: turning the screen on is not
		// enough, and only the user-present broadcast brings the music back.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		lockAndSwitchOn();
		assertFalse(music.isPlaying());
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		assertTrue(music.isPlaying());
		// with no lock screen, the music comes back with the screen
		shadowOf(keyguard).setinRestrictedInputMode(false);
		lockAndSwitchOn();
		assertTrue(music.isPlaying());
		String time = timerText();
		idle(1100);
		// The game timer runs again after coming back this way.
		assertNotEquals(time, timerText());

		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses the music and freezes the timer for the whole two seconds; going
		// off-hook resumes both.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(0);
		assertFalse(music.isPlaying());
		time = timerText();
		idle(2000);
		assertEquals(time, timerText());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		idle(1100);
		assertTrue(music.isPlaying());
		assertNotEquals(time, timerText());
	}

	private void lockAndSwitchOn() {
		// The order matters: screen-off is broadcast first, then the activity pauses and resumes
		// as the platform does when the screen is switched back on, and the music must stay
		// stopped through that resume.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		controller.pause();
		controller.resume();
		assertFalse(players.get(4).isPlaying());
		// idle(0) runs the receiver posted by the broadcast before the caller checks the music.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(0);
	}

	private void startGameFromTheMenu() {
		// Reaches the game from the main menu with whatever options are current, waiting 1100 ms
		// per transition.
		tap("main_screen/PlayButton.png");
		idle(1100);
		tap("players_screen/continue_2x.png");
		idle(1100);
	}

	@Test
	public void deviceCheckTellsAKindleFireFromOtherDevices() {
		ShadowBuild.setModel("Kindle Fire");
		// idle(0) lets any work posted by the check finish before Globals.CurrentDevice is read.
		Devices.isKindleFire();
		idle(0);
		assertEquals(Devices.KINDLE_FIRE, Globals.CurrentDevice);
		ShadowBuild.setModel("Pixel 8");
		Devices.isKindleFire();
		idle(0);
		assertEquals(Devices.OTHER_DEVICE, Globals.CurrentDevice);
	}
}
