/*
 * Checks the rules that the jobs rest on: the congratulations bonus by level and time, time
 * formatting, card faces and recorded letters by round and card mode, and the random pick of
 * cards. It also runs branches that JobsTest leaves out: a silent ringer at launch, a missed pair,
 * mixed letters on 5x5 and a two-player draw. Constructors here read static fields such as
 * MainActivity.currLevelMode, currRound and currCardMode, so each case sets them first.
 */
package com.belrivan.letterlandhdfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends GameTest {

	/**
	 * As the rows read, the clean-finish part is 50, 100 or 150 by level. The time part is the
	 * seconds short of the level's limit, for example 250 − 100 = 150 on easy, times 3, 2 or 1 as
	 * the time grows.
	 */
	@Test
	public void congratulationsBonusFollowsTheLevelAndTimeBands() {
		// level, seconds, clean finish, bonus
		int[][] cases = {
				{ LevelMode.EASY_MODE, 100, 1, 50 + 150 * 3 },
				{ LevelMode.EASY_MODE, 150, 0, 100 * 2 },
				{ LevelMode.EASY_MODE, 200, 0, 50 },
				{ LevelMode.EASY_MODE, 250, 1, 50 },
				{ LevelMode.MEDIUM_MODE, 300, 1, 100 + 130 * 3 },
				{ LevelMode.MEDIUM_MODE, 400, 0, 30 },
				{ LevelMode.HARD_MODE, 600, 0, 100 * 2 },
				{ LevelMode.HARD_MODE, 700, 1, 150 } };
		for (int[] c : cases) {
			MainActivity.currLevelMode = c[0];
			List<String> shown = new ArrayList<String>();
			// Built directly, outside any scene; its label children come in a fixed order: points,
			// time, bonus and total.
			for (CCNode child : new CongratulationsScreen(120, c[1], c[2] == 1).getChildren())
				if (child instanceof CCBitmapFontAtlas)
					shown.add(((CCBitmapFontAtlas) child).getString());
			assertEquals("120", shown.get(0));
			assertEquals(CCTimeScore.secondsToString(c[1]), shown.get(1));
			assertEquals(String.valueOf(c[3]), shown.get(2));
			assertEquals(String.valueOf(120 + c[3]), shown.get(3));
		}
	}

	@Test
	public void timeShowsMinutesAndSecondsThenHours() {
		// Under an hour the time shows as mm:ss, and from 3600 on hours are added: 3725 is 1 h 2
		// min 5 s.
		assertEquals("00:05", CCTimeScore.secondsToString(5));
		assertEquals("01:15", CCTimeScore.secondsToString(75));
		assertEquals("59:59", CCTimeScore.secondsToString(3599));
		assertEquals("01:02:05", CCTimeScore.secondsToString(3725));
		assertEquals("10:00:00", CCTimeScore.secondsToString(36000));
	}

	@Test
	public void cardFacesAndRecordedLettersFollowTheRoundAndCardMode() {
		// The second card has letter 2, and its three faces are used to read the expected results
		// in the table.
		Card b = new Cards().cards.get(1);
		String upper = b.upperLetter, lower = b.lowerLetter, audio = b.letterSound;
		// round, card mode, type of card, face shown, letter recorded (null: none)
		Object[][] cases = {
				{ 1, CardMode.UPPER_LETTERS, CardMode.UPPER_LETTERS, upper, null },
				{ 1, CardMode.LOWER_LETTERS, CardMode.LOWER_LETTERS, lower, null },
				{ 1, CardMode.MIXED_LETTERS, CardMode.LOWER_LETTERS, lower, lower },
				{ 1, CardMode.MIXED_LETTERS, CardMode.UPPER_LETTERS, upper, upper },
				{ 2, CardMode.UPPER_LETTERS, CardMode.CARD_LETTER, audio, lower },
				{ 2, CardMode.UPPER_LETTERS, CardMode.UPPER_LETTERS, upper, upper },
				{ 2, CardMode.LOWER_LETTERS, CardMode.CARD_LETTER, audio, upper },
				{ 2, CardMode.LOWER_LETTERS, CardMode.LOWER_LETTERS, lower, lower },
				{ 2, CardMode.MIXED_LETTERS, CardMode.CARD_LETTER, audio, lower },
				{ 2, CardMode.MIXED_LETTERS, CardMode.UPPER_LETTERS, upper, upper },
				{ 3, CardMode.MIXED_LETTERS, CardMode.CARD_LETTER, audio, upper },
				{ 3, CardMode.MIXED_LETTERS, CardMode.LOWER_LETTERS, lower, lower } };
		for (Object[] c : cases) {
			MainActivity.currRound = (Integer) c[0];
			MainActivity.currCardMode = (Integer) c[1];
			// Cleared for each case because the CardDefinition constructor appends the letter it
			// records to this shared list.
			GameScreen.array = new ArrayList<String>();
			// In round 1 only mixed mode records a letter. From round 2 an audio card records the
			// letter face that the mode pairs with it, and every face card records itself.
			CardDefinition def = new CardDefinition((Integer) c[2], b, MainActivity.currRound);
			assertEquals(c[3], def.frontCard);
			assertEquals("game_screen/U_LLbackcard.png", def.backCard);
			assertEquals(2, def.letter);
			assertEquals(c[4] == null ? 0 : 1, GameScreen.array.size());
			if (c[4] != null)
				assertEquals(c[4], GameScreen.array.get(0));
		}
	}

	@Test
	public void theRandomPickHoldsHalfTheBoardInDistinctCards() {
		// Levels 0 to 2 need 8, 12 and 18 pairs: 4x4, 5x5 less the centre, and 6x6.
		int[] pairs = { 8, 12, 18 };
		for (int level = 0; level < 3; level++) {
			MainActivity.currLevelMode = level;
			Cards cards = new Cards();
			LinkedList<Card> first = cards.setSelectdCards();
			Set<Integer> letters = new HashSet<Integer>();
			for (Card card : first)
				letters.add(card.letter);
			assertEquals(pairs[level], first.size());
			assertEquals(pairs[level], letters.size());
			List<Card> kept = new ArrayList<Card>(first);
			// Each call builds a new list and leaves the one returned earlier unchanged.
			assertNotSame(first, cards.setSelectdCards());
			assertEquals(kept, first);
		}
	}

	@Test
	public void aSilentRingerKeepsTheMusicOff() {
		setRinger(AudioManager.RINGER_MODE_SILENT);
		launch();
		toMainMenu();
		for (MediaPlayer player : players)
			assertFalse(player.isPlaying());
		// The ringer is put back to normal once the check is done.
		setRinger(AudioManager.RINGER_MODE_NORMAL);
	}

	@Test
	public void aMissCostsTheCleanFinishBonusAndMainMenuLeaves() {
		startGame(0, CardMode.UPPER_LETTERS, LevelMode.EASY_MODE);
		List<List<CCMenuItemLetter>> pairs = pairs();
		turn(pairs.get(0).get(0), pairs.get(1).get(0));
		// 500 ms lets the two missed cards turn back before clearBoard taps them again.
		idle(500);
		clearBoard();
		clearBoard();
		idle(600);
		int seconds = GameScreen.timerScore.getTimeSeconds();
		// One miss loses the clean-finish 50: at 30 seconds the bonus is only 220 × 3 = 660.
		assertEquals(String.valueOf((250 - seconds) * 3), labels(CongratulationsScreen.class).get(2));
		tap("game_screen/mainmenuBtn.png");
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}

	@Test
	public void mixedLettersPlayThreeRoundsOnAFiveByFiveBoardWithAnEmptyCentre() {
		startGame(0, CardMode.MIXED_LETTERS, LevelMode.MEDIUM_MODE);
		String[][] faces = { { "upper_cards", "lower_cards" }, { "upper_cards", "U_LLLaudioicon" },
				{ "lower_cards", "U_LLLaudioicon" } };
		for (int round = 1; round <= 3; round++) {
			assertEquals(round, MainActivity.currRound);
			assertEquals(24, nodes(CCMenuItemLetter.class).size());
			for (CCMenuItemLetter card : nodes(CCMenuItemLetter.class)) {
				CGPoint p = card.getPosition();
				// On a 5x5 board the middle cell at (515, 345) stays empty, which leaves 24 cards,
				// or 12 pairs.
				assertFalse(p.x == 515 && p.y == 345);
			}
			for (List<CCMenuItemLetter> pair : pairs()) {
				String a = pair.get(0)._def.frontCard, b = pair.get(1)._def.frontCard;
				String[] f = faces[round - 1];
				assertTrue(a + " " + b, a.contains(f[0]) && b.contains(f[1]) || a.contains(f[1]) && b.contains(f[0]));
			}
			clearBoard();
		}
		// Mixed letters play three rounds before the congratulations screen, one round more than
		// the other modes.
		assertEquals(1, nodes(CongratulationsScreen.class).size());
	}

	@Test
	public void twoPlayersWithEqualPointsDrawOnASixBySixBoard() {
		startGame(1, CardMode.LOWER_LETTERS, LevelMode.HARD_MODE);
		assertEquals(36, nodes(CCMenuItemLetter.class).size());
		List<CCMenuItemLabel> labels = nodes(CCMenuItemLabel.class);
		for (int round = 1; round <= 2; round++) {
			// Each turn matches a pair and turns alternate, so each player matches 9 of the 18
			// pairs per round, equal points decide no winner, and neither player's wins go up.
			for (int turn = 0; !pairs().isEmpty(); turn++) {
				tap(labels.get(turn % 2));
				List<CCMenuItemLetter> pair = pairs().get(0);
				turn(pair.get(0), pair.get(1));
			}
			idle(2100);
		}
		assertTrue(shows("game_screen/U_LLitsadraw.png"));
		assertEquals("Points: 18          Won: 0", labels.get(0).getString());
		assertEquals("Points: 18          Won: 0", labels.get(1).getString());
		tap("game_screen/mainmenuBtn.png");
		idle(1100);
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
	}
}
