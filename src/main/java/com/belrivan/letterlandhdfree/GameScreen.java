/*
 * Runs one letter-matching game board inside a cocos2d layer. The constructor picks cards through
 * Cards, lays them out as tappable CCMenuItemLetter items in ccMenuCards, and starts the shared
 * timer. showSelectedCards chooses the layout from MainActivity's card mode, level mode and round:
 * round one places two copies of each card, and later rounds place each card twice with randomly
 * chosen faces. Taps reach onLetter two at a time; a match waits for the flip listener, scores
 * through setWinMatch, and once the card menu is empty checkForChangeRound builds the next round
 * or the congratulations screen. Pause, exit and sound overlays disable the board's menus while
 * shown, and static fields let static methods undo those overlays.
 */
package com.belrivan.letterlandhdfree;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class GameScreen extends CCLayer {


	private CCSprite spBackground, spScore, round;
	/**
	 * Stays true until the first mismatch in any round of this game, and is then passed to the
	 * congratulations screen.
	 */
	private boolean cleanFinish = true;
	/**
	 * Raw sound resource played after each layout is built. Only the branches that assign it
	 * change it, so it keeps its value across rounds. The starting value 0 skips playback.
	 */
	private int nInstructionSound = 0;
	/**
	 * cardsGrid holds the Card for each board cell, and the layout methods read it by index.
	 * mixedCardGrid is only the second half built by MixedLettersSort before it is appended to
	 * cardsGrid.
	 */
	private ArrayList<Card> cardsGrid,mixedCardGrid;
	/**
	 * Static so hidePauseOptions and removePauseOptions can remove the pause buttons without an
	 * instance. Each showPause call overwrites them.
	 */
	private static CCMenuItemSprite itemPlay,itemMainMenu, itemSound, itemMusic;
	private CCMenuItemSprite itemPause;
	/**
	 * The item tapped first in the current pair, held until the second tap arrives.
	 */
	private CCMenuItemLetter firstLetterSelected;
	/**
	 * Set when the congratulations screen opens. It switches the back button from the exit dialog
	 * to the main menu.
	 */
	private boolean bCongratScreen = false;

	/**
	 * nCountRound counts the boards built by this instance and picks the round banner image.
	 * nCountMatches counts pairs found in the current round and is reset when the round changes.
	 */
	private int nCountRound=0, nCountMatches=0;

	private Cards cards;
	private int score = 0;
	private CCBitmapFontAtlas lblScore;
	
	/**
	 * Shared letter list checked by the face-choosing layouts. Each of those layouts replaces it
	 * with a new empty list before placing cards.
	 */
	public static ArrayList<String> array;
	
	private Random rnd = new Random();
	private MatchFoundDisplay matchFoundDisplay;
	/**
	 * Counts taps in the current pair: it is 1 after the first tap and goes back to 0 after the
	 * second.
	 */
	private int previousSelectedLetter;


	/**
	 * Static so the static pause helpers can re-enable touch. ccMenu holds only the pause button;
	 * ccMenuCards holds the board cards.
	 */
	public static CCMenu ccMenu, ccMenuCards, ccMenuPause;
	private static CCSprite spBlur;
	private static ExitScreen exitGame;
	private static SharedPreferences settings;
	/**
	 * Guards showCongratulationsScreen so the win screen is built at most once per instance.
	 */
	private boolean bFinishGame = true;


	/**
	 * Timer shared with the static pause helpers. It is paused when an overlay opens or a round
	 * ends. It is restarted on resume, on a tap while paused, or when the round banner finishes.
	 */
	public static CCTimeScore timerScore;

	/**
	 * Builds the HUD, card menu and pause button, then lays out the first board and starts the
	 * timer. All positions are absolute layer coordinates.
	 */
	protected GameScreen() {

		// Recorded in MainActivity. The pause and exit paths switch this value, and the resume
		// paths set it back to GAME_LAYER.
		MainActivity.currentLayer = Layers.GAME_LAYER;
		
		spBackground = CCSprite.sprite("game_screen/gameScreen.jpg");
		spBackground.setPosition(512,384);
		this.addChild(spBackground,0);
		
		spScore = CCSprite.sprite("game_screen/U_LLscoretime.png");
		spScore.setPosition(512,727);
		this.addChild(spScore,0);
		
		lblScore = CCBitmapFontAtlas.bitmapFontAtlas("0", "Tipografia.fnt");
		lblScore.setPosition(CGPoint.ccp(320, 727));
		this.addChild(lblScore, 1);
		
		// Placed at the origin so each card's setPosition works in layer coordinates.
		ccMenuCards = CCMenu.menu();
		ccMenuCards.setPosition(CGPoint.getZero());
		this.addChild(ccMenuCards);

		
		timerScore = new CCTimeScore();
		timerScore.setPosition(CGPoint.ccp(810, 727));
		this.addChild(timerScore, 1);

		itemPause = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/pauseBtn.png")), 
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/pauseBtn.png")), 
				this, "showPause");
		itemPause.setPosition(964, 715);
		
		ccMenu = CCMenu.menu(itemPause);
		ccMenu.setPosition(CGPoint.getZero());
		this.addChild(ccMenu, 5);

		// setSelectdCards must run before showSelectedCards, because every layout and setWinMatch
		// read cards.selectedCards. This class calls it only here, once per GameScreen.
		cards = new Cards();
		cards.setSelectdCards();
		
		// Building the board also starts the round banner, whose end calls startTimer again.
		showSelectedCards();
		
		timerScore.startTimer();

		
		// During play, Back opens the exit dialog. Once the congratulations screen is up, Back
		// instead plays the click and fades to the main menu.
		MainActivity.setOnBackListener(new MainActivity.OnBackListener() {

			@Override
			public void OnBack() {
				if(!bCongratScreen)
					exitGameScreen();
				else{
					if(Globals.bSounds)
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
					MainActivity.replaceSceneFade(MainMenuLayer.scene());
				}
			}
		});

	}
	
	/**
	 * Each call creates a fresh GameScreen, so replaying from the congratulations screen rebuilds
	 * the board with a new score and new match state.
	 */
	public static CCScene scene()
    { 
		CCScene scene = MainActivity.getScene();
		CCLayer layer = new GameScreen();
		scene.addChild(layer);
		return scene;
    }
	
	/**
	 * Closes the exit dialog and restores the game layer state. It dereferences exitGame, so a
	 * dialog must first have been opened by exitGameScreen or showAlertScreen.
	 */
	public static void removePause(){
		MainActivity.currentLayer = Layers.GAME_LAYER;
		exitGame.removeFromParentAndCleanup(true);
		exitGame = null;
	}
	
	/**
	 * Resets the shared round to 1 when the layer leaves the stage, so the next GameScreen starts
	 * at round one.
	 */
	@Override
	public void onExit() {
		MainActivity.currRound = 1;
		super.onExit();
	}
	
	/**
	 * Pauses the timer and blocks both menus, then adds ExitScreen(false) above the board at z 5.
	 */
	public void exitGameScreen(){
		MainActivity.currentLayer = Layers.PAUSE_LAYER;
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		timerScore.pause();
		ccMenu.setIsTouchEnabled(false);
		ccMenuCards.setIsTouchEnabled(false);
		exitGame = new ExitScreen(false);
		exitGame.setPosition(CGPoint.getZero());
		this.addChild(exitGame, 5);
	}

	/**
	 * Blocks board input and pauses the timer. It then dims the board with a sprite and shows a
	 * column of play, sound, music and main-menu buttons at z 6.
	 */
	public void showPause(Object sender){
		MainActivity.currentLayer = Layers.GAME_PAUSED_LAYER;
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		ccMenu.setIsTouchEnabled(false);
		ccMenuCards.setIsTouchEnabled(false);
		timerScore.pause();
		spBlur = CCSprite.sprite("game_screen/alphaBack.png");
		spBlur.setPosition(512, 384);
		// An opacity of 128 out of 255 lets the board show through the dimming sprite.
		spBlur.setOpacity(128);
		this.addChild(spBlur, 6);

		itemPlay = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/playBtn2.png")), 
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/playBtn2.png")), 
				this, "continuePlaying");
		itemPlay.setPosition(964, 715);

		itemMainMenu = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/mainmenuBtn.png")), 
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/mainmenuBtn.png")), 
				this, "showAlertScreen");
		itemMainMenu.setPosition(964, 645);
		
		// The two images are swapped according to the current setting: the resting image shows
		// that setting and the pressed image shows the other one.
		if(Globals.bSounds){
			itemSound = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/soundBtn.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/RoundBtnsOff.png")), 
					this, "callSounds");
		}else{
			itemSound = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/RoundBtnsOff.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/soundBtn.png")), 
					this, "callSounds");
		}
		
		if(Globals.bMusic){
			itemMusic = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtn.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtnOff.png")), 
					this, "callMusic");
		}else{
			itemMusic = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtnOff.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtn.png")), 
					this, "callMusic");
		}
		itemSound.setPosition(964, 575);
		itemMusic.setPosition(964, 505);

		ccMenuPause = CCMenu.menu(itemPlay, itemSound, itemMusic, itemMainMenu);
		ccMenuPause.setPosition(CGPoint.getZero());
		this.addChild(ccMenuPause, 6);
		
		// Fades in over half a second. The sprite is already added, so it is in the scene before
		// the fade ends.
		spBlur.runAction(CCFadeIn.action(0.5f));
	}
	
	/**
	 * Opens ExitScreen(true) over the pause menu at the same z 6, and blocks the pause menu while
	 * the dialog is shown.
	 */
	public void showAlertScreen(Object sender){
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		ccMenuPause.setIsTouchEnabled(false);
		exitGame = new ExitScreen(true);
		exitGame.setPosition(CGPoint.getZero());
		this.addChild(exitGame, 6);	
	}
	
	/**
	 * Undoes showPause: restores the game layer state, restarts the timer, re-enables the board
	 * and pause-button menus, and removes the overlay nodes.
	 */
	public void continuePlaying(Object sender){
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		spBlur.runAction(CCFadeOut.action(0.5f));
		MainActivity.currentLayer = Layers.GAME_LAYER;
		timerScore.restart();
		ccMenu.setIsTouchEnabled(true);
		ccMenuCards.setIsTouchEnabled(true);
		spBlur.removeFromParentAndCleanup(true);
		itemPlay.removeFromParentAndCleanup(true);
		itemSound.removeFromParentAndCleanup(true);
		itemMusic.removeFromParentAndCleanup(true);
		ccMenuPause.removeFromParentAndCleanup(true);
		itemMainMenu.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Static counterpart of continuePlaying with the same click and teardown. It works through the
	 * static fields, so it runs without an instance.
	 */
	public static void hidePauseOptions(){
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		spBlur.runAction(CCFadeOut.action(0.5f));
		MainActivity.currentLayer = Layers.GAME_LAYER;
		timerScore.restart();
		ccMenu.setIsTouchEnabled(true);
		ccMenuCards.setIsTouchEnabled(true);
		spBlur.removeFromParentAndCleanup(true);
		itemPlay.removeFromParentAndCleanup(true);
		itemSound.removeFromParentAndCleanup(true);
		itemMusic.removeFromParentAndCleanup(true);
		ccMenuPause.removeFromParentAndCleanup(true);
		itemMainMenu.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Same teardown without the click. itemMainMenu is not removed by its own call here; it leaves
	 * the scene with ccMenuPause, its parent menu.
	 */
	public static void removePauseOptions(){
		MainActivity.currentLayer = Layers.GAME_LAYER;
		timerScore.restart();
		ccMenu.setIsTouchEnabled(true);
		ccMenuCards.setIsTouchEnabled(true);
		spBlur.removeFromParentAndCleanup(true);
		itemPlay.removeFromParentAndCleanup(true);
		itemSound.removeFromParentAndCleanup(true);
		itemMusic.removeFromParentAndCleanup(true);
		ccMenuPause.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Plays the click under the old setting, flips Globals.bSounds, then rebuilds the button at
	 * the same spot so its images match the new state.
	 */
	public void callSounds(Object sender){
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		CGPoint position = itemSound.getPosition();
		itemSound.removeFromParentAndCleanup(true);

		Globals.bSounds = !Globals.bSounds;
		// Silent mode overrides the toggle, so sounds stay off however often the button is
		// pressed.
		if(Globals.SilentMode)
			Globals.bSounds = false;
		
		if (Globals.bSounds) {			
			itemSound = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/soundBtn.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/RoundBtnsOff.png")), 
					this, "callSounds");
		}else{
			itemSound = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/RoundBtnsOff.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/soundBtn.png")), 
					this, "callSounds");
		}
		itemSound.setPosition(position);
		ccMenuPause.addChild(itemSound, 6);

		// Saved under "Sounds" in the "LetterLand" preferences. commit writes the value
		// synchronously.
		settings = CCDirector.theApp.getSharedPreferences(
				"LetterLand", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("Sounds", Globals.bSounds);
		editor.commit();
	}

	/**
	 * Toggles Globals.bMusic, starts or pauses the background music to match, rebuilds the button
	 * in place, and saves the value under "Music".
	 */
	public void callMusic(Object Sender){
		if(Globals.bSounds) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		CGPoint position = itemMusic.getPosition();
		itemMusic.removeFromParentAndCleanup(true);
		Globals.bMusic = !Globals.bMusic;
		if (Globals.bMusic) {
			itemMusic = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtn.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtnOff.png")), 
					this, "callMusic");
			ESMusicPlayer.startMusic();
		}else{
			itemMusic = CCMenuItemSprite.item(
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtnOff.png")), 
					CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/musicBtn.png")), 
					this, "callMusic");
			ESMusicPlayer.pauseMusic();
		}
		itemMusic.setPosition(position);
		ccMenuPause.addChild(itemMusic, 6);
		
		settings = CCDirector.theApp.getSharedPreferences(
				"LetterLand", Context.MODE_PRIVATE);	
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("Music", Globals.bMusic);
		editor.commit();
	}

	/**
	 * Picks the layout routine for the current card mode, level and round. It then plays the
	 * instruction sound, counts the round and shows its banner. Upper and lower modes use two
	 * rounds: round one shows copies, round two shows random faces. Mixed mode uses three rounds.
	 * For example, mixed mode on medium at round 3 calls cardsMediumSortRoundTwo, which runs
	 * fillMediumLowerAndSounds and sets the lowercase instruction.
	 */
	private void showSelectedCards(){

		if(MainActivity.currCardMode==CardMode.UPPER_LETTERS||MainActivity.currCardMode==CardMode.LOWER_LETTERS){
			if(MainActivity.currLevelMode==LevelMode.EASY_MODE){
				switch (MainActivity.currRound) {
				case 1:					
					locateEasyLetters();
					nInstructionSound = R.raw.findthelettersthatarethesame;
					break;
				case 2:
					cardsSortRoundTwo();
					if(MainActivity.currCardMode==CardMode.UPPER_LETTERS||MainActivity.currCardMode==CardMode.LOWER_LETTERS){
						nInstructionSound = R.raw.matchletteraudio;
					}
					break;
				default:
					break;
				}
			}else if(MainActivity.currLevelMode==LevelMode.MEDIUM_MODE){
				switch (MainActivity.currRound) {
				case 1:					
					locateMediumLetters();
					nInstructionSound = R.raw.findthelettersthatarethesame;
					break;
				case 2:
					cardsMediumSortRoundTwo();
					if(MainActivity.currCardMode==CardMode.UPPER_LETTERS||MainActivity.currCardMode==CardMode.LOWER_LETTERS){
						nInstructionSound = R.raw.matchletteraudio;
					}
					break;
				default:
					break;
				}
			}else if(MainActivity.currLevelMode==LevelMode.HARD_MODE){
				switch (MainActivity.currRound) {
				case 1:		
					locateHardLetters();
					nInstructionSound = R.raw.findthelettersthatarethesame;
					break;
				case 2:
				case 3:	
					cardsHardSortRoundTwo();	
					if(MainActivity.currCardMode==CardMode.UPPER_LETTERS||MainActivity.currCardMode==CardMode.LOWER_LETTERS){
						nInstructionSound = R.raw.matchletteraudio;
					}
					break;
				default:
					break;
				}
			}
		}else if(MainActivity.currCardMode==CardMode.MIXED_LETTERS){
			if(MainActivity.currLevelMode==LevelMode.EASY_MODE){
				switch (MainActivity.currRound) {
				case 1:
					locateEasyMixedLetters();
					nInstructionSound = R.raw.matchuppercasetolowercase;
					break;
				case 2:
				case 3:		
					cardsSortRoundTwo();
					break;
				default:
					break;
				}
			}else if(MainActivity.currLevelMode==LevelMode.MEDIUM_MODE){
				switch (MainActivity.currRound) {
				case 1:					
					locateMediumMixedCards();
					nInstructionSound = R.raw.matchuppercasetolowercase;
					break;
				case 2:
				case 3:		
					cardsMediumSortRoundTwo();
					break;
				default:
					break;
				}
			}else if(MainActivity.currLevelMode==LevelMode.HARD_MODE){
				switch (MainActivity.currRound) {
				case 1:		
					locateHardMixedCards();
					nInstructionSound = R.raw.matchuppercasetolowercase;
					break;
				case 2:
				case 3:		
					cardsHardSortRoundTwo();
					break;
				default:
					break;
				}
			}
		}

		
		if(nInstructionSound!=0)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), nInstructionSound);
	
		// Counted after the layout is built, so the banner for the first board reads round 1.
		nCountRound++;
		roundDisplayAnim();
	}
	
	/**
	 * Sizes cardsGrid for the level: 16, 24 or 36 cells. It then drops two clones of every
	 * selected card into random empty cells. The grid must have room for twice the selection, or
	 * the retry loop never ends. Any spare cells stay null, and the layouts read them as they are.
	 */
	public void CardsSortRound1(){
		int cardsGridSize = 16;	
		switch (MainActivity.currLevelMode) {
		case LevelMode.EASY_MODE:
			cardsGridSize=16;
			break;
		case LevelMode.MEDIUM_MODE:
			cardsGridSize=24;
			break;
			case LevelMode.HARD_MODE:
				cardsGridSize=36;
		default:
			break;
		}
		// Pre-filled with nulls so set() can address any index and an empty slot can be
		// recognised.
		cardsGrid = new ArrayList<Card>(cardsGridSize);
		for (int i = 0; i < cardsGridSize; i++) {
			cardsGrid.add(null);
		}
		
		for(Card selectLetter: cards.selectedCards){
			for (int nChance = 1; nChance <= 2; nChance++) {
				boolean bLocated = false;
				while (!bLocated) {
					// Draws random indices until an empty one turns up. When the grid is nearly
					// full this can take many tries.
					int nPosition = (int) CardsRandom.rand(0,cardsGridSize - 1);
					if (cardsGrid.get(nPosition) == null) {
						// Cloning each copy gives every board cell its own Card object.
						Card tmpCard = selectLetter.clone();
						bLocated = true;
						cardsGrid.set(nPosition, tmpCard);
					}
				}
			}
		}
	}
	
	/**
	 * 4×4 board for easy round one, with each card scaled to 0.9 and shown in the current card
	 * mode. Cells run from x 302 to 752 in steps of 150, and from y 115 to 580 in steps of 155.
	 */
	private void locateEasyLetters(){
		CardsSortRound1();
		int tags = -1;
		float x = 302.0f, y = 115.0f;
		int nIndex = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				tags++;
				CardDefinition def = new CardDefinition(MainActivity.currCardMode, cardsGrid.get(nIndex), 
						MainActivity.currRound);
				CCMenuItemLetter letter = new CCMenuItemLetter(def, this,
						"onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				// tags is bumped before and inside setTag, so the tags run 0, 2, 4 … 30. onLetter
				// only needs them to be distinct, to tell two items apart.
				letter.setTag(tags++);
				letter.setScale(0.9f);
				ccMenuCards.addChild(letter);
				nIndex++;
				x = x + 150f;
			}
			x = 302.0f;
			y = y + 155f;
		}
	}
	
	/**
	 * Builds the doubled, shuffled grid, then gives each cell a random face. Upper mode uses the
	 * uppercase layout and lower mode the lowercase one. Mixed mode uses uppercase in round 2 and
	 * lowercase in round 3, each with its matching instruction sound.
	 */
	private void cardsSortRoundTwo(){
		
		MixedLettersSort();
	
		if(MainActivity.currCardMode==CardMode.UPPER_LETTERS){
			fillUpperAndSounds();
		}else if(MainActivity.currCardMode==CardMode.LOWER_LETTERS){
			fillLowerAndSounds();
		}else if(MainActivity.currCardMode==CardMode.MIXED_LETTERS){
			if(MainActivity.currRound==2){
				fillUpperAndSounds();
				nInstructionSound = R.raw.matchuppercaseaudio;
			}else if(MainActivity.currRound==3){
				fillLowerAndSounds();
				nInstructionSound = R.raw.matchlowercaseaudio;
			}
		}
	}

	
	
	/**
	 * Lays the 16 shuffled cards on the easy grid, each as CardMode.CARD_LETTER or
	 * CardMode.LOWER_LETTERS. A 0 from rnd.nextInt(2) gives CARD_LETTER unless the uppercase
	 * letter is in array. A 1 gives LOWER_LETTERS unless the lowercase letter is in array. This
	 * class never adds to array, so while array is empty each face is a coin toss.
	 */
	private void fillLowerAndSounds(){
		array = new ArrayList<String>(Globals.nTotalCards);
		int tags = -1;
		float x = 302.0f, y = 115.0f;
		int nIndex = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				tags++;
				CardDefinition def;
				int nRandSelction = rnd.nextInt(2);
				switch (nRandSelction) {
				case 0:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){	
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				case 1:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				default:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
				}
					break;
				}

				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.9f);
				ccMenuCards.addChild(letter);
				nIndex++;
				x = x + 150f;
			}
			x = 302.0f;
			y = y + 155f;					
		}		
	}

	/**
	 * Uppercase mirror of fillLowerAndSounds: faces are CardMode.CARD_LETTER or
	 * CardMode.UPPER_LETTERS. Case 0 checks the lowercase letter against array, and case 1 checks
	 * the uppercase letter.
	 */
	private void fillUpperAndSounds(){
		array = new ArrayList<String>(Globals.nTotalCards);
		int tags = -1;
		float x = 302.0f, y = 115.0f;
		int nIndex = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				tags++;
				CardDefinition def;
				int nRandSelction = rnd.nextInt(2);
				switch (nRandSelction) {
				case 0:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){	
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				case 1:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				default:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
				}
					break;
				}

				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.9f);
				ccMenuCards.addChild(letter);
				nIndex++;
				x = x + 150f;					
			}
			x = 302.0f;
			y = y + 155f;					
		}
	}
	
	/**
	 * Builds a grid of twice the half size (8, 12 or 18, giving 16, 24 or 36 cells). Each selected
	 * card goes once into cardsGrid and once into mixedCardGrid at a random free slot; the halves
	 * are then joined and shuffled. Unlike round one, the two copies are the same Card object, not
	 * clones. Each half must hold the whole selection, or the retry loop never ends. If the
	 * selection is smaller, nulls remain and the shuffle spreads them.
	 */
	private void MixedLettersSort(){
		
		int cardsGridSize = 8;
		
		switch (MainActivity.currLevelMode) {
		case LevelMode.EASY_MODE:
			cardsGridSize=8;
			break;
		case LevelMode.MEDIUM_MODE:
			cardsGridSize=12;
			break;
			case LevelMode.HARD_MODE:
				cardsGridSize=18;
		default:
			break;
		}
		
			// Both halves are rebuilt on each call, discarding the previous round's grid.
			cardsGrid = new ArrayList<Card>(cardsGridSize);
			mixedCardGrid = new ArrayList<Card>(cardsGridSize);
			for (int i = 0; i < cardsGridSize; i++) {
				cardsGrid.add(null);
				mixedCardGrid.add(null);
			}
		
		for(Card selectedCard: cards.selectedCards){									
			boolean bLocated = false;
			while (!bLocated) {
				int nPosition = (int) CardsRandom.rand(0,cardsGridSize - 1);
				if (cardsGrid.get(nPosition) == null) {
					bLocated = true;
					cardsGrid.set(nPosition, selectedCard);
				}
			}
			
			bLocated = false;
			while (!bLocated) {
				int nPosition = (int) CardsRandom.rand(0,cardsGridSize - 1);
				if (mixedCardGrid.get(nPosition) == null) {
					bLocated = true;
					mixedCardGrid.set(nPosition, selectedCard);
				}
			}
		}
		
		// After addAll, cardsGrid has twice the half size. The shuffle then lets a card's two
		// copies land anywhere on the board.
		cardsGrid.addAll(mixedCardGrid);
		Collections.shuffle(cardsGrid);
		
	}
	
	/**
	 * Mixed board for easy round one, using the same 4×4 geometry as locateEasyLetters. Each of
	 * the 16 cards shows either UPPER_LETTERS or LOWER_LETTERS, chosen by the coin and the array
	 * lookup.
	 */
	private void locateEasyMixedLetters(){
		MixedLettersSort();
		array = new ArrayList<String>(Globals.nTotalCards);
		int tags = -1;
		float x = 302.0f, y = 115.0f;
		int nIndex = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {				
				tags++;
				CardDefinition def;
				int nRandSelction = rnd.nextInt(2);
				switch (nRandSelction) {
				case 0:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){	
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				case 1:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				default:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
				}
					break;
				}

				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.9f);
				ccMenuCards.addChild(letter);
				nIndex++;
				x = x + 150f;					
			}
			x = 302.0f;
			y = y + 155f;					
		}		
	}

	/**
	 * 5×5 board for medium round one with the centre cell left empty, giving 24 cards at scale
	 * 0.72. Cells run from x 275 in steps of 120, and from y 95 in steps of 125.
	 */
	private void locateMediumLetters(){
		CardsSortRound1();
		int tags = -1;
		float x = 275.0f, y = 95.0f;
		int counter=0, nIndex = 0;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {	
				// counter counts visited cells. The thirteenth cell, row 2 column 2 at (515, 345),
				// is skipped without reading cardsGrid, so exactly 24 entries are used. After the
				// skip counter becomes 13 and never equals 12 again.
				if(counter==12)
				counter++;
				else{	
				tags++;
				CardDefinition def = new CardDefinition(MainActivity.currCardMode, cardsGrid.get(nIndex), MainActivity.currRound);
				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.72f);
				ccMenuCards.addChild(letter);
				nIndex++;
				counter++;
				}				
				// x advances even on the skipped cell, so the gap stays in place on the grid.
				x = x + 150f*0.8f;
			}
			x = 275.0f;
			y = y + 125f;			
		}		
	}

	/**
	 * Medium counterpart of cardsSortRoundTwo; it dispatches to the medium face layouts on the 5×5
	 * grid.
	 */
	private void cardsMediumSortRoundTwo(){

			MixedLettersSort();
	
			if(MainActivity.currCardMode==CardMode.UPPER_LETTERS){
				fillMediumUpperAndSounds();
			}else if(MainActivity.currCardMode==CardMode.LOWER_LETTERS){
				fillMediumLowerAndSounds();
			}else if(MainActivity.currCardMode==CardMode.MIXED_LETTERS){
				if(MainActivity.currRound==2){
					fillMediumUpperAndSounds();
					nInstructionSound = R.raw.matchuppercaseaudio;
				}else if(MainActivity.currRound==3){
					fillMediumLowerAndSounds();
					nInstructionSound = R.raw.matchlowercaseaudio;
				}
			}
	}
	
	/**
	 * Medium uppercase face layout: the same face rules as fillUpperAndSounds, over 24 cells with
	 * the centre skipped.
	 */
	private void fillMediumUpperAndSounds(){
		array = new ArrayList<String>(Globals.nTotalCards);
		int tags = -1;
		float x = 275.0f, y = 95.0f;
		int counter=0, nIndex = 0;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {	
				if(counter==12)
				counter++;
				else{	
				tags++;
				
				int nRandSelction = rnd.nextInt(2);
				CardDefinition def;
				switch (nRandSelction) {
				case 0:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){	
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				case 1:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				default:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
				}
					break;
				}				
				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.72f);
				ccMenuCards.addChild(letter);
				nIndex++;
				counter++;
				}				
				x = x + 150f*0.8f;
			}
			x = 275.0f;
			y = y + 125f;			
		}		
	}
	
	/**
	 * Medium lowercase face layout. It calls MixedLettersSort again itself, so the board uses this
	 * second shuffle rather than the one its caller built.
	 */
	private void fillMediumLowerAndSounds(){
		
			MixedLettersSort();
			array = new ArrayList<String>(Globals.nTotalCards);
			int tags = -1;
			float x = 275.0f, y = 95.0f;
			int counter=0, nIndex = 0;
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {	
					if(counter==12)
					counter++;
					else{	
					tags++;
					int nRandSelction = rnd.nextInt(2);
					CardDefinition def;
					switch (nRandSelction) {
					case 0:
					{
						String strLetter = cardsGrid.get(nIndex).upperLetter;
						if(!array.contains(strLetter)){	
							def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
						}else{
							def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
						}
						break;
					}
					case 1:
					{
						String strLetter = cardsGrid.get(nIndex).lowerLetter;
						if(!array.contains(strLetter)){
							def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
						}else{
							def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
						}
						break;
					}
					default:
					{
						String strLetter = cardsGrid.get(nIndex).upperLetter;
						if(!array.contains(strLetter)){
							def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
						}else{
							def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
						}
					}
						break;
					}					
					CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
					letter.setPosition(CGPoint.ccp(x, y));
					letter.setTag(tags++);
					letter.setScale(0.72f);
					ccMenuCards.addChild(letter);
					nIndex++;
					counter++;
					}				
					x = x + 150f*0.8f;
				}
				x = 275.0f;
				y = y + 125f;			
			}

		
	}

	/**
	 * Medium mixed board for round one: UPPER_LETTERS or LOWER_LETTERS faces over the 24-cell
	 * grid, with the centre cell empty.
	 */
	private void locateMediumMixedCards(){
		MixedLettersSort();
		array = new ArrayList<String>(Globals.nTotalCards);
		float x = 275.0f, y = 95.0f;
		int nIndex = 0;
		int counter = 0;
		int tags = -1;		
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if(counter==12)
						counter++;
					else{	
						tags++;
						CardDefinition def;
						int nRandSelction = rnd.nextInt(2);
						switch (nRandSelction) {
						case 0:
						{
							String strLetter = cardsGrid.get(nIndex).lowerLetter;
							if(!array.contains(strLetter)){	
								def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
							}else{
								def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
							}
							break;
						}
						case 1:
						{
							String strLetter = cardsGrid.get(nIndex).upperLetter;
							if(!array.contains(strLetter)){
								def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
							}else{
								def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
							}
							break;
						}
						default:
						{
							String strLetter = cardsGrid.get(nIndex).lowerLetter;
							if(!array.contains(strLetter)){
								def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
							}else{
								def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
							}
						}
							break;
						}

						CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
						letter.setPosition(CGPoint.ccp(x, y));
						letter.setTag(tags++);
						letter.setScale(0.72f);
						ccMenuCards.addChild(letter);
						nIndex++;
						counter++;		
					}				
					x = x + 150f*0.8f;					
			}
			x = 275.0f;
			y = y + 125f;			
		}
	}

	/**
	 * 6×6 board for hard round one: 36 cards at scale 0.6. Cells run from x 247 to 772 and from y
	 * 80 to 605, both in steps of 105.
	 */
	private void locateHardLetters(){
		CardsSortRound1();
		int tags = -1;
		float x = 247.0f, y = 80.0f;
		int nIndex = 0;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {		
				tags++;
				CardDefinition def = new CardDefinition(MainActivity.currCardMode, cardsGrid.get(nIndex), MainActivity.currRound);
				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.6f);
				ccMenuCards.addChild(letter);
				nIndex++;
				x = x + 105f;	
			}
			x = 247.0f;
			y = y + 105f;				
		}
	}

	/**
	 * Hard counterpart of cardsSortRoundTwo; it dispatches to the 6×6 face layouts.
	 */
	private void cardsHardSortRoundTwo(){

			MixedLettersSort();
	
			if(MainActivity.currCardMode==CardMode.UPPER_LETTERS){
				fillHardUpperAndSounds();
			}else if(MainActivity.currCardMode==CardMode.LOWER_LETTERS){
				fillHardLowerAndSounds();
			}else if(MainActivity.currCardMode==CardMode.MIXED_LETTERS){
				if(MainActivity.currRound==2){
					fillHardUpperAndSounds();
					nInstructionSound = R.raw.matchuppercaseaudio;
				}else if(MainActivity.currRound==3){
					fillHardLowerAndSounds();
					nInstructionSound = R.raw.matchlowercaseaudio;
				}
			}
	}
	
	/**
	 * Hard uppercase face layout, using the face rules of fillUpperAndSounds over 36 cells.
	 */
	private void fillHardUpperAndSounds(){
		array = new ArrayList<String>(Globals.nTotalCards);
		int tags = -1;
		float x = 247.0f, y = 80.0f;
		int nIndex = 0;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {	
				
				tags++;
				
				int nRandSelction = rnd.nextInt(2);
				CardDefinition def;
				switch (nRandSelction) {
				case 0:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){	
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				case 1:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				default:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
				}
					break;
				}				
				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.6f);
				ccMenuCards.addChild(letter);
				nIndex++;
				x = x + 105f;	
			}
			x = 247.0f;
			y = y + 105f;				
		}
	}
	
	/**
	 * Hard lowercase face layout. Like the medium one, it reshuffles through MixedLettersSort
	 * before placing cards.
	 */
	private void fillHardLowerAndSounds(){
		
			MixedLettersSort();
			array = new ArrayList<String>(Globals.nTotalCards);
			int tags = -1;
			float x = 247.0f, y = 80.0f;
			int nIndex = 0;
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 6; j++) {	
					tags++;
					int nRandSelction = rnd.nextInt(2);
					CardDefinition def;
					switch (nRandSelction) {
					case 0:
					{
						String strLetter = cardsGrid.get(nIndex).upperLetter;
						if(!array.contains(strLetter)){	
							def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
						}else{
							def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
						}
						break;
					}
					case 1:
					{
						String strLetter = cardsGrid.get(nIndex).lowerLetter;
						if(!array.contains(strLetter)){
							def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
						}else{
							def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
						}
						break;
					}
					default:
					{
						String strLetter = cardsGrid.get(nIndex).upperLetter;
						if(!array.contains(strLetter)){
							def = new CardDefinition(CardMode.CARD_LETTER, cardsGrid.get(nIndex), MainActivity.currRound);
						}else{
							def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
						}
					}
						break;
					}					
					CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
					letter.setPosition(CGPoint.ccp(x, y));
					letter.setTag(tags++);
					letter.setScale(0.6f);
					ccMenuCards.addChild(letter);
					nIndex++;
					x = x + 105f;																					
				}
				x = 247.0f;
				y = y + 105f;				
			}
	}
	
	/**
	 * Hard mixed board for round one, with UPPER_LETTERS or LOWER_LETTERS faces over 36 cells.
	 */
	private void locateHardMixedCards(){
		MixedLettersSort();
		array = new ArrayList<String>(Globals.nTotalCards);
		float x = 247.0f, y = 80.0f;
		int nIndex = 0;
		int tags = -1;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {	
				tags++;
				
				int nRandSelction = rnd.nextInt(2);
				CardDefinition def;
				switch (nRandSelction) {
				case 0:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){	
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				case 1:
				{
					String strLetter = cardsGrid.get(nIndex).upperLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
					break;
				}
				default:
				{
					String strLetter = cardsGrid.get(nIndex).lowerLetter;
					if(!array.contains(strLetter)){
						def = new CardDefinition(CardMode.LOWER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}else{
						def = new CardDefinition(CardMode.UPPER_LETTERS, cardsGrid.get(nIndex), MainActivity.currRound);
					}
				}
					break;
				}				
				CCMenuItemLetter letter = new CCMenuItemLetter(def, this, "onLetter");
				letter.setPosition(CGPoint.ccp(x, y));
				letter.setTag(tags++);
				letter.setScale(0.6f);
				ccMenuCards.addChild(letter);
				nIndex++;	
				x = x + 105f;
			}
			x = 247.0f;
			y = y + 105f;			
		}
	}

	/**
	 * Sets the Globals flag that the entry transition has finished, before the base class handles
	 * the event.
	 */
	@Override
	public void onEnterTransitionDidFinish() {
		Globals.EndTransition = true;
		super.onEnterTransitionDidFinish();
	}

	/**
	 * Shows the round banner in the screen centre, chosen by nCountRound from 1 to 3. It first
	 * removes any banner still on screen.
	 */
	private void roundDisplayAnim(){
		// Fallback image, used only when nCountRound is outside 1 to 3.
		String strRound = "U_WFround1.png";
		
		switch (nCountRound) {
		case 1:
			strRound = "game_screen/U_LLround1.png";
		break;
		case 2:
			strRound = "game_screen/U_LLround2.png";
		break;
		case 3:
			strRound = "game_screen/U_LLround3.png";
		break;
		default:
			break;
		}

		if(round!=null)
			round.removeFromParentAndCleanup(true);
		
		round = CCSprite.sprite(strRound);
		round.setPosition(CGPoint.getMiddle());
		round.setScale(0.85f);
		this.addChild(round);

		// The fade-in runs alongside the pulse. The pulse scales to 1.0 and then 0.7, 0.3 s each,
		// three times, so removeRound fires about 1.8 s after the banner appears.
		float time = 0.3f;
		round.runAction(CCFadeIn.action(time));
		CCScaleTo scaleMax = CCScaleTo.action(time, 1.0f);
		CCScaleTo scaleMin = CCScaleTo.action(time, 0.7f);
		CCRepeat repeat = CCRepeat.action(CCSequence.actions(scaleMax, scaleMin), 3);
		CCCallFuncN function = CCCallFuncN.action(this, "removeRound");	
		CCSequence seq2 = CCSequence.actions(repeat, function);
		round.runAction(seq2);			
	}
	
	/**
	 * Starts the timer once the banner animation ends, and removes the banner.
	 */
	public void removeRound(Object sender){
		timerScore.startTimer();
		round.removeFromParentAndCleanup(true);
	}

	/**
	 * Handles card taps in pairs, counted by previousSelectedLetter. The first tap dismisses any
	 * match popup and the round banner, and holds the item. The second tap compares its
	 * _def.letter with the first item's using ==. If they are equal and the tags differ, it
	 * registers a flip listener that scores the pair and removes both items. Otherwise it records
	 * a miss and turns both items back to UnSelected.
	 */
	public void onLetter(Object sender) {

		previousSelectedLetter++;
		
		// Any tap resumes a paused timer, such as one paused when the previous round ended.
		if(timerScore.isPaused())
			timerScore.restart();
		
		if (previousSelectedLetter == 1) {

			if(matchFoundDisplay!=null)
				matchFoundDisplay.removeFromParentAndCleanup(true);
			
			// Tapping before the banner finishes dismisses it early and starts the timer right
			// away.
			if(round!=null){
				round.removeFromParentAndCleanup(true);
				round = null;
				timerScore.startTimer();
			}
			
			firstLetterSelected = (CCMenuItemLetter)sender;
			// Touch is switched off on the first item until the second tap arrives, then switched
			// back on.
			firstLetterSelected.setIsTouchEnabled(false);			
		}else if (previousSelectedLetter == 2) {
			firstLetterSelected.setIsTouchEnabled(true);
			final CCMenuItemLetter firstCard = firstLetterSelected;
			final CCMenuItemLetter secondCard = (CCMenuItemLetter)sender;
			if (secondCard._def.letter == firstLetterSelected._def.letter) {
				// Equal letters with the same tag mean the same item was reported twice, which
				// counts as a miss.
				if (firstLetterSelected.getTag() != secondCard.getTag()) {
					secondCard.isMatch = true;
					// The listener is set through a class-wide setter, so each new match replaces
					// the previous one. Scoring waits for the flip to finish, and both items are
					// removed only after setWinMatch has run.
					CCMenuItemLetter.setOnFlipListener(new CCMenuItemLetter.OnFlipListener() {
						
						@Override
						public void OnFlipFinish() {
							setWinMatch(firstCard, secondCard);
							firstCard.removeFromParentAndCleanup(true);
							secondCard.removeFromParentAndCleanup(true);
						}
					});
					if(Globals.bSounds) correctMatch();
				}else{
					if(Globals.bSounds) badMatch();
					firstCard.changeImageState(CCMenuItemLetter.State.UnSelected);
					secondCard.changeImageState(CCMenuItemLetter.State.UnSelected);
					// Any miss, in any round, clears the clean-finish flag for the rest of the
					// game.
					cleanFinish = false;
				}

			}else{
				if(Globals.bSounds) badMatch();
				firstCard.changeImageState(CCMenuItemLetter.State.UnSelected);
				secondCard.changeImageState(CCMenuItemLetter.State.UnSelected);
				cleanFinish = false;
			}
			// Reset after every second tap, whether it was a hit or a miss.
			previousSelectedLetter = 0;
		}
	}
	
	/**
	 * Plays one of three water-drop effects, picked at random, at effects volume 0.4, then sets
	 * the volume back to 1.0.
	 */
	private void badMatch(){
		int badMatch = 0;
		int randomSound = rnd.nextInt(3);
		switch (randomSound) {
		case 0:
			badMatch = R.raw.waterdrop1;
			break;
		case 1:
			badMatch = R.raw.waterdrop2;
			break;
		case 2:
			badMatch = R.raw.waterdrop3;
			break;
		default:
			badMatch = R.raw.waterdrop1;
			break;
		}
		SoundEngine.sharedEngine().setEffectsVolume(0.4f);
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), badMatch);
		SoundEngine.sharedEngine().setEffectsVolume(1.0f);
	}
	
	/**
	 * Plays one of three match effects, picked at random, at the current effects volume.
	 */
	private void correctMatch(){
		int matchSound = 0;
		int randomSound = rnd.nextInt(3);
		switch (randomSound) {
		case 0:
			matchSound = R.raw.llmatch1;
			break;
		case 1:
			matchSound = R.raw.llmatch2;
			break;
		case 2:
			matchSound = R.raw.llmatch3;
			break;
		default:
			matchSound = R.raw.llmatch1;
			break;
		}
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), matchSound);
	}

	/**
	 * Counts the pair and pauses the timer on the round's last pair; a round has as many pairs as
	 * selected cards. It then adds 15 points and shows MatchFoundDisplay for the first item's
	 * card. When that popup closes with the card menu empty, the round advances.
	 */
	public void setWinMatch(CCMenuItemLetter firstLetter, CCMenuItemLetter secondLetter){		
		
		nCountMatches++;
		
		if(nCountMatches==cards.selectedCards.size())
			timerScore.pause();
		
		increaseScore();
			
		// The popup shows the first item's card; the second item matched it on letter.
		matchFoundDisplay = new MatchFoundDisplay(firstLetter._def.card, false);
		// Class-wide listener, so only the closure from the latest match is kept. It reads the
		// menu size when the popup closes, after both items have been removed.
		MatchFoundDisplay.setOnStateChangeListener(new MatchFoundDisplay.OnStateListener() {
			
			@Override
			public void OnClose() {			
				if(ccMenuCards.getChildren().size()<=0)
					checkForChangeRound();
			}
		});
		addChild(matchFoundDisplay);
	}
	
	/**
	 * Resets the match count, pauses the timer, and either moves to the next round or finishes.
	 * Upper and lower modes finish after round 2, and mixed mode after round 3. For example, mixed
	 * mode at round 2 with an empty board sets round 3 and builds the lowercase face layout.
	 */
	public void checkForChangeRound(){

		nCountMatches = 0;
		timerScore.pause();
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS || MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
			switch (MainActivity.currRound) {
			case 1:
				if(ccMenuCards.getChildren().size()<=0){
					MainActivity.currRound = 2;
					showSelectedCards();
				}
			break;
			case 2:
				showCongratulationsScreen();
			break;
			default:
			break;
			}
		} else {
			switch (MainActivity.currRound) {
			case 1:
				if(ccMenuCards.getChildren().size()<=0){
					MainActivity.currRound = 2;
					showSelectedCards();
				}
			break;
			case 2:
				if(ccMenuCards.getChildren().size()<=0){
					MainActivity.currRound = 3;
					showSelectedCards();
				}
			break;
			case 3:
				showCongratulationsScreen();
			break;
			default:
			break;
			}
		}
	}

	/**
	 * Hides the HUD and both menus, and shows CongratulationsScreen with the score, elapsed
	 * seconds and clean-finish flag. Closing it resets the round and starts a new GameScreen.
	 */
	public void showCongratulationsScreen(){
		// bFinishGame stops a second call from stacking another win screen.
		if(bFinishGame){
			bFinishGame = false;
			bCongratScreen = true;
			ccMenu.setIsTouchEnabled(false);
			ccMenu.setVisible(false);
			ccMenuCards.setIsTouchEnabled(false);
			ccMenuCards.setVisible(false);
			lblScore.setVisible(false);
			timerScore.setVisible(false);
			spScore.setVisible(false);
			// getTimeSeconds is read here, after the timer was paused on the last pair.
			CongratulationsScreen winScreen = new CongratulationsScreen(score, timerScore.getTimeSeconds(), cleanFinish);
			winScreen.setOnRemoveListener(new CongratulationsScreen.OnRemoveAlertListener() {

				@Override
				public void OnRemove() {
					// The round is reset before the new scene is built, so the replay's
					// showSelectedCards starts from round one.
					MainActivity.currRound = 1;
					MainActivity.replaceSceneFade(GameScreen.scene());
				}
			});
			addChild(winScreen);
		}
	}
	
	/**
	 * Each pair is worth 15 points. A 16-card round holds 8 pairs, so it gives 8 × 15 = 120
	 * points.
	 */
	public void increaseScore(){
		
		score += 15;
		lblScore.setString(String.valueOf(score));
	}
}
