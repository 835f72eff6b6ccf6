package com.belrivan.letterlandhdfree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemAtlasFont;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Two-player memory match on one device. The players take turns from opposite screen edges, one
 * pair per turn, and the turn always passes.
 */
public class HeadToHeadGameScreen extends CCLayer {

	private CCSprite spBackground;
	private CCSprite spP1Bar;
	private CCSprite spP2Bar;
	private Cards letters;
	public static CCMenu ccMenuPlayers;
	public static CCMenu ccMenuCards;
	public static CCMenu ccMenu;
	private static ExitScreen exitScreen;
	private static ExitScreen exitAlert;
	private boolean bCongratScreen = false;
    private CCMenuItemLabel itemP1;
    private CCMenuItemLabel itemP2;
    private CCMenuItemSprite itemPlayAgain;
    private CCMenuItemSprite itemQuit;
    private CCMenuItemSprite itemMainMenu;
    
	private int previousSelectedLetter;
	private CCMenuItemLetter firstLetterSelected;
	private MatchFoundDisplay matchFoundDisplay;
	private CCSprite round;
	
	// variable used to count the number of time the round animation is
	// display, variable is used to select the round english image.
	private int nCountRound = 0;
	
	private Player player1 = new Player(Player.Type.Player1);
	private Player player2 = new Player(Player.Type.Player2);
	
	// current player.
	private Player currPlayer = player1;
	
	private CCMenuItemLetter[][] letter;
	private int maxCols;
		
	// image shown with the result of the game.
	CCSprite spWinImage;
	
	private int nInstructionSound = 0;
	
	private Random rnd = new Random();
	
	private ArrayList<Card> cardsGrid;
	private ArrayList<Card> mixedCardGrid;
	
	// true while a player's turn is in progress and the cards can be touched.
	private static boolean bPlaying = false;
    
	/**
	 * Constructor
	 * The constructor of this class setup the game screen, it display
	 * the cards initial cards for one player to match.
	 */
	protected HeadToHeadGameScreen() {
		MainActivity.currentLayer = Layers.GAME_LAYER;
		spBackground = CCSprite.sprite("game_screen/gameScreen.jpg");
		spBackground.setPosition(512, 384);
		addChild(spBackground, 0);
		
		spP1Bar = CCSprite.sprite("game_screen/U_LLbarRed.png");
		spP2Bar = CCSprite.sprite("game_screen/U_LLbarBlue.png");
		spP1Bar.setPosition(CGPoint.ccp(512, 33f));
		spP2Bar.setPosition(CGPoint.ccp(512, 734f));
		
		ccMenuCards = CCMenu.menu();
		ccMenuCards.setPosition(CGPoint.getZero());
		// Cards stay untouchable until a player taps their start-turn label.
		ccMenuCards.setIsTouchEnabled(false);
		
		addChild(spBackground);
		addChild(ccMenuCards);
		
		addChild(spP1Bar);
		addChild(spP2Bar);
		
		letters = new Cards();
		letters.setSelectdCards();
		
		itemP1 = CCMenuItemAtlasFont.item(
				"Touch Here to Start Turn", this, "onStartTurn");
		itemP1.setPosition(CGPoint.ccp(512, 25));
		itemP1.setColor(ccColor3B.ccc3(0, 191, 255));
		
		itemP2 = CCMenuItemAtlasFont.item(
				"Touch Here to Start Turn", this, "onStartTurn");
		itemP2.setPosition(CGPoint.ccp(512, 748));
		itemP2.setColor(ccColor3B.ccc3(255, 0, 0));
		itemP2.setRotation(180f);
		
		CCTextureCache cache = CCTextureCache.sharedTextureCache();
		itemPlayAgain = CCMenuItemSprite.item(
				CCSprite.sprite(cache
						.addImage("game_screen/PlayAgainBtn.png")),
				CCSprite.sprite(cache
						.addImage("game_screen/PlayAgainBtn.png")), this,
				"onPlayAgain");
		itemPlayAgain.setPosition(60, 40);
		itemPlayAgain.setScale(.5f);
		itemPlayAgain.setVisible(false);

		itemQuit = CCMenuItemSprite.item(CCSprite.sprite(cache
				.addImage("game_screen/mainmenuBtn.png")), CCSprite
				.sprite(cache.addImage("game_screen/mainmenuBtn.png")), this,
				"OnQuit");
		itemQuit.setPosition(965, 40);
		itemQuit.setVisible(false);
		
		itemMainMenu = CCMenuItemSprite.item(
				CCSprite.sprite(cache.addImage("game_screen/U_mmBtnUp.png")),
                CCSprite.sprite(cache.addImage("game_screen/U_mmBtnDown.png")),                                
                this, "exitGameScreen");		
		itemMainMenu.setPosition(996, 384);  
				
		ccMenu = CCMenu.menu(itemPlayAgain, itemQuit, itemMainMenu);
		ccMenu.setPosition(CGPoint.getZero());
		
		// Fixes maxCols for this screen's lifetime. rotateImages and onExit loop over letter with
		// it.
		getMaxCols();
		setPlayerScore();
		
		ccMenuPlayers = CCMenu.menu(itemP1, itemP2);
		ccMenuPlayers.setPosition(CGPoint.getZero());
		addChild(ccMenuPlayers);
		
		addChild(ccMenu);
		
		// show the letters, numbers, etc according to the user selected card
		// placement mode.
		showSelectedCards();
		
		MainActivity.setOnBackListener(new MainActivity.OnBackListener() {
			
			@Override
			public void OnBack() {
				// Before the result screen, Back asks for confirmation. Once the result is shown,
				// Back goes straight to the main menu.
				if (bCongratScreen == false) {
					exitGameScreen(null);
				} else {
					if (Globals.bSounds) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
								.getActivity(), R.raw.click1);
					}
					
					MainActivity.replaceSceneFade(MainMenuLayer.scene());
				}
			}
		});
	}	

	/**
	 * The constructor is protected; this is how the layer is put into a scene.
	 */
	public static CCScene scene() {
		CCScene scene = MainActivity.getScene();
		CCLayer layer = new HeadToHeadGameScreen();
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Method used to show the exit game screen, the exit game screen will ask
	 * the user if they want to exit the current game.
	 * @param sender
	 */
	public void exitGameScreen(final Object sender ) {
        MainActivity.currentLayer = Layers.PAUSE_LAYER;
        if (Globals.bSounds) {
        	SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.click1);
        }
		// All three menus stop taking touches so only the exit screen responds.
		ccMenu.setIsTouchEnabled(false);
		ccMenuCards.setIsTouchEnabled(false);
		ccMenuPlayers.setIsTouchEnabled(false);
		
		exitScreen = new ExitScreen(true);
		exitScreen.setPosition(CGPoint.getZero());
		addChild(exitScreen, 5);
	}
		
	/**
	 * Method that gets the max columns to place cards
	 * @return
	 */
	private int getMaxCols() {
		// Only level modes 0, 1 and 2 set maxCols (to 4, 5 and 6). Any other value leaves it
		// unchanged, at 0 on first use, and the grid loops then do nothing.
		if (MainActivity.currLevelMode == LevelMode.EASY_MODE) {
			maxCols = 4;
		} else if (MainActivity.currLevelMode == LevelMode.MEDIUM_MODE) {
			maxCols = 5;
		} else if (MainActivity.currLevelMode == LevelMode.HARD_MODE) {
			maxCols = 6;
		}
		
		return maxCols;
	}
	
	/**
	 * Method given to menu item to handle the touch event for starting player turn
	 * @param sender
	 */
	public void onStartTurn(Object sender) {
		((CCMenuItemLabel)sender).stopAllActions();
		((CCMenuItemLabel)sender).setOpacity(256);
		
		itemP1.setString("Points: " + player1.getpoints() + "          Won: " + player1.getWon());
		itemP2.setString("Points: " + player2.getpoints() + "          Won: " + player2.getWon());
			
		// Cards are turned to face whoever is starting this turn before touches are enabled.
		rotateImages();
		ccMenuCards.setIsTouchEnabled(true);
		bPlaying = true;
	}
	
	/**
	 * Method used to set the player score
	 */
	public void setPlayerScore() {
		itemP1.setString("Points: " + player1.getpoints() + "          Won: " + player1.getWon());
		itemP2.setString("Points: " + player2.getpoints() + "          Won: " + player2.getWon());
		
		// After both scores are written, the current player's label is overwritten with the start
		// prompt and set blinking, and the other label's touch is turned off.
		switch(currPlayer.type) {
		case Player1:
			itemP1.setString("Touch Here to Start Turn");
			setToBlink(itemP1);
			itemP2.setIsTouchEnabled(false);
			break;
		case Player2:
			itemP2.setString("Touch Here to Start Turn");
			itemP1.setIsTouchEnabled(false);
			setToBlink(itemP2);
			break;
		}
	}	
	
	/**
	 * Method used to show different cards according to the current level, round.
	 * The cards display to the user to match might differ based on the current round.
	 */
	private void showSelectedCards() {
		
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS || MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
			if (MainActivity.currLevelMode == LevelMode.EASY_MODE) {
				switch (MainActivity.currRound) {
				case 1:
					locateEasyLetters();
					nInstructionSound = R.raw.findthelettersthatarethesame;
					break;
				case 2:
					cardsSortRoundTwo();
					if (MainActivity.currCardMode == CardMode.UPPER_LETTERS || MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
						nInstructionSound = R.raw.matchletteraudio;
					}
					break;
				}
			} else if (MainActivity.currLevelMode == LevelMode.MEDIUM_MODE) {
				switch (MainActivity.currRound) {
				case 1:
					locateMediumLetters();
					nInstructionSound = R.raw.findthelettersthatarethesame;
					break;
				case 2:
					cardsMediumSortRoundTwo();
					if (MainActivity.currCardMode == CardMode.UPPER_LETTERS || MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
						nInstructionSound = R.raw.matchletteraudio;
					}					
					break;
				}				
			} else if (MainActivity.currLevelMode == LevelMode.HARD_MODE) {
				switch (MainActivity.currRound) {
				case 1:
					locateHardLetters();
					nInstructionSound = R.raw.findthelettersthatarethesame;
					break;
				case 2:
				case 3:
					cardsHardSortRoundTwo();
					if (MainActivity.currCardMode == CardMode.UPPER_LETTERS || MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
						nInstructionSound = R.raw.matchletteraudio;
					}					
					break;
				}				
			}			
		} else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS) {
			if (MainActivity.currLevelMode == LevelMode.EASY_MODE) {
				switch (MainActivity.currRound) {
				case 1:
					locateEasyMixedLetters();
					nInstructionSound = R.raw.matchuppercasetolowercase;
					break;
				case 2:
				case 3:
					cardsSortRoundTwo();
					break;
				}				
			} else if (MainActivity.currLevelMode == LevelMode.MEDIUM_MODE) {
				switch (MainActivity.currRound) {
				case 1:
					locateMediumMixedCards();
					nInstructionSound = R.raw.matchuppercasetolowercase;
					break;
				case 2:
				case 3:
					cardsMediumSortRoundTwo();
					break;
				}				
			} else if (MainActivity.currLevelMode == LevelMode.HARD_MODE) {
				switch (MainActivity.currRound) {
				case 1:
					locateHardMixedCards();
					nInstructionSound = R.raw.matchuppercasetolowercase;
					break;
				case 2:
				case 3:
					cardsHardSortRoundTwo();
					break;
				}				
			}			
		}
		
		// Round-two helpers for card mode 2 set nInstructionSound themselves, so they must run
		// before this point. The value is never reset, so a round whose branch sets nothing
		// replays the previous sound.
		if (nInstructionSound != 0) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), nInstructionSound);		
		}
		
		// play round animation.
		nCountRound++;	
		roundDisplayAnim();
	}
	
	/**
	 * Method used to create a random index for the cards, the method is used in
	 * different places in order to the location the cards in a random grid.
	 */
	public void CardsSortRound1() {
		// Grid sizes are 16 for 4×4, 24 for 5×5 without the centre, and 36 for 6×6.
		int cardsGridSize=16;
		switch (MainActivity.currLevelMode) {
		case LevelMode.EASY_MODE:
			cardsGridSize = 16;
			break;
		case LevelMode.MEDIUM_MODE:
			cardsGridSize = 24;
			break;
		case LevelMode.HARD_MODE:
			cardsGridSize = 36;
			break;
		}
		
		// create an array list to keep track of the position the cards will
		// contain, the cards indexes are generated randomly for the cards.
		cardsGrid = new ArrayList<Card>(cardsGridSize);
		
		// initialize the array to null
		for (int i = 0; i < cardsGridSize; i++) {
			cardsGrid.add(null);
		}
		
		int nChance;
		int nPosition;
		
		// loop the users cards selection, the cards can be images, letters, numbers etc.
		for (Card selectLetter : letters.selectedCards) {
			
			nChance = 1;
			
			// in order for the user to match the cards, the same card needs to be placed
			// twice in the grid at random free positions
			while (nChance <= 2) {
				boolean bLocated = false;
				while (bLocated == false) {
					
					// get a random position in the grid.
					nPosition = (int) CardsRandom.rand(0, cardsGridSize - 1);
							
					if (cardsGrid.get(nPosition) == null) {
						// get a copy of the selected letter
						Card tmpCard = selectLetter.clone();
						bLocated = true;
						cardsGrid.set(nPosition, tmpCard);
					}
				}
								
				nChance++;
			}
		}		
	}
	
	/**
	 * Method used to place the letters of the easy level on a 4x4 grid.
	 */
	private void locateEasyLetters() {

		// suffle the cards and create a random grid
		CardsSortRound1();

		// four by four table
		letter = new CCMenuItemLetter[4][4];

		int tag = -1;

		float x = 302;
		float y = 158;

		int nIndex = 0;
		
		for (int i = 0; i < 4; i++) {
						
			for (int j = 0; j < 4; j++) {
				tag++;
				
				// get the definition of the card
				CardDefinition def = new CardDefinition(MainActivity.currCardMode, 
						cardsGrid.get(nIndex), MainActivity.currRound);
				
				letter[i][j] = new CCMenuItemLetter(def, this,
						"onLetter");
				// Easy grid: x runs 302 to 737 in 145 steps, and y runs 158 to 602 in 148 steps.
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				// tag is raised before and after this call, so cards get tags 0, 2, 4, … and no
				// two cards share one. onLetter compares tags to tell cards apart.
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.85f);
				ccMenuCards.addChild(letter[i][j]);				
				nIndex++;
				
				// position x for the next card
				x += 145;				
			}
			
			// reset the x value and use a new y value
			x = 302;
			y += 148;	
		}
	}
	
	/**
	 * Method called for the rounds after the first one, this method
	 * set the size of the grid for the two different sides of the cards
	 */
	private void cardsSortRoundTwo() {		
		MixedLettersSort();	
		
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS) {
			// display the upper case letters
			fillUpperAndSounds();
		} else if (MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
			// display the lower case letters
			fillLowerAndSounds();			
		} else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS) {
			if (MainActivity.currRound == 2) {
				// display the upper case letters
				fillUpperAndSounds();
				nInstructionSound = R.raw.matchuppercaseaudio;
			} else if (MainActivity.currRound == 3) {
				// display the lower case letters
				fillLowerAndSounds();
				nInstructionSound = R.raw.matchlowercaseaudio;
			}
		}		
	}
	
	/**
	 * Method used locate the lower case cards
	 */
	private void fillLowerAndSounds() {
		// The list is emptied for each new grid; contains() checks only entries recorded since
		// then.
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);
		letter = new CCMenuItemLetter[4][4];

		int tag = -1;				
			
		float x = 302;
		float y = 158;
						
		int nIndex = 0;
		
		// create the 4x4 grid with lower case cards
		for (int i = 0; i < 4; i++) {
			
			for (int j = 0; j < 4; j++) {
				tag++;
				
				CardDefinition def;
				String strLetter;
				
				// randomly pick which face the card shows
				switch (rnd.nextInt(2)) {
				case 0: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}
					break;
				case 1: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}	
					break;
				default: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}						
					break;
				}				

				letter[i][j] = new CCMenuItemLetter(def, 
						this, "onLetter");
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.85f);
				ccMenuCards.addChild(letter[i][j]);				
				nIndex++;
			
				// position x for the next card
				x += 145;
			}
			
			// reset the x value and use a new y value
			x = 302;
			y += 148;
		}
	}
	
	/**
	 * Method to place the upper case cards on the grid, the cards show
	 * either the upper case letter or its sound.
	 */
	private void fillUpperAndSounds() {
		// The list is emptied for each new grid; contains() checks only entries recorded since
		// then.
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);
		letter = new CCMenuItemLetter[4][4];

		int tag = -1;				
			
		float x = 302;
		float y = 158;
						
		int nIndex = 0;
		
		// create the 4x4 grid with upper case cards
		for (int i = 0; i < 4; i++) {
			
			for (int j = 0; j < 4; j++) {
				tag++;
				
				CardDefinition def;
				String strLetter;
				
				// randomly pick which face the card shows
				switch (rnd.nextInt(2)) {
				case 0: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}
					break;
				case 1: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}	
					break;
				default: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}						
					break;
				}				

				letter[i][j] = new CCMenuItemLetter(def, 
						this, "onLetter");
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.85f);
				ccMenuCards.addChild(letter[i][j]);				
				nIndex++;
			
				// position x for the next card
				x += 145;
			}
			
			// reset the x value and use a new y value
			x = 302;
			y += 148;
		}		
	}
	
	/**
	 * Method to fill the grid with each selected card placed twice,
	 * in a random order.
	 */
	private void MixedLettersSort() {		
		int nPosition;
		// Half of each grid: 8, 12 or 18. Each selected card is placed once in each half.
		int cardsGridSize = 8;
		switch (MainActivity.currLevelMode) {
		case LevelMode.EASY_MODE:
			cardsGridSize = 8;
			break;
		case LevelMode.MEDIUM_MODE:
			cardsGridSize = 12;
			break;
		case LevelMode.HARD_MODE:
			cardsGridSize = 18;
			break;
		}
		
		// create an array list to keep track of the position the cards will
		// contain, the cards indexes are generated randomly for the cards.
		cardsGrid = new ArrayList<Card>(cardsGridSize);
		
		mixedCardGrid = new ArrayList<Card>(cardsGridSize);
		
		// initialize the arrays to null
		for (int i = 0; i < cardsGridSize; i++) {
			cardsGrid.add(null);
			mixedCardGrid.add(null);
		}
		
		// loop the users card selection
		for (Card selectedCard : letters.selectedCards) {
			
			boolean bLocated = false;
			
			// place the cards (index) in a random order
			while (bLocated == false) {
				nPosition = (int) CardsRandom.rand(0, cardsGridSize - 1);
						
				if (cardsGrid.get(nPosition) == null) {
					bLocated = true;
					cardsGrid.set(nPosition, selectedCard);
				}
			}
			
			bLocated = false;
			
			// place the cards (index) in a random order
			while (bLocated == false) {
				nPosition = (int) CardsRandom.rand(0, cardsGridSize - 1);
						
				if (mixedCardGrid.get(nPosition) == null) {
					bLocated = true;
					mixedCardGrid.set(nPosition, selectedCard);
				}
			}									
		}	
		
		// Each half holds every selected card once, so the joined list is twice cardsGridSize: 16,
		// 24 or 36 entries, one per grid cell. Unlike CardsSortRound1, both entries refer to the
		// same Card object, not clones.
		cardsGrid.addAll(mixedCardGrid);
		Collections.shuffle(cardsGrid);
	}
	
	/**
	 * Method used locate the mixed cards on the grid, in this case we need to place
	 * lower and upper case cards.
	 */
	private void locateEasyMixedLetters() {
		MixedLettersSort();
		
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);

		// four by four table
		letter = new CCMenuItemLetter[4][4];

		int tag = -1;

		float x = 302;
		float y = 158;

		int nIndex = 0;
		
		for (int i = 0; i < 4; i++) {
						
			for (int j = 0; j < 4; j++) {
				tag++;
				
				CardDefinition def;
				String strLetter;
				
				// randomly pick whether the card shows the upper or lower case letter
				switch (rnd.nextInt(2)) {
				case 0: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}
					break;
				case 1: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}					
					break;
				default: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}						
					break;
				}				
				
				letter[i][j] = new CCMenuItemLetter(def, this,
						"onLetter");
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.85f);
				ccMenuCards.addChild(letter[i][j]);				
				nIndex++;
				
				// position x for the next card
				x += 145;				
			}
			
			// reset the x value and use a new y value
			x = 302;
			y += 148;	
		}		
	}
	
	/**
	 * Method used to locate the letters for the medium level
	 */
	private void locateMediumLetters() {
		
		CardsSortRound1();
		
		// 5x5 table
		letter = new CCMenuItemLetter[5][5];

		int nIndex = 0, tag = -1;

		float x = 283;
		float y = 143;
		
		int counter = 0;
		
		for (int i = 0; i < 5; i++) {

			for (int j = 0; j < 5; j++) {
				// the center cell of the grid stays empty
				if (counter != 12) {
					tag++;					

				
					// get the definition of the card
					CardDefinition def = new CardDefinition(MainActivity.currCardMode, 
							cardsGrid.get(nIndex), MainActivity.currRound);					
					letter[i][j] = new CCMenuItemLetter(def, this,
							"onLetter");
					// Medium grid: x runs 283 to 747 in 116 steps, and y runs 143 to 623 in 120
					// steps.
					letter[i][j].setPosition(CGPoint.ccp(x, y));
					letter[i][j].setTag(tag++);
					// nIndex moves only when a card is placed, so the skipped centre cell does not
					// use up a cardsGrid entry: indices run 0 to 23.
					letter[i][j].setScale(.7f);
					ccMenuCards.addChild(letter[i][j]);	
					nIndex++;
				}
				 counter++;
				 x += 116;
			}
			
			x = 283;
			y += 120;
		}		
	}
	
	/**
	 * Method called for the rounds after the first one, this method
	 * set the size of the grid for the two different sides of the cards
	 */
	private void cardsMediumSortRoundTwo() {
		MixedLettersSort();
		
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS) {
			// display the upper case letters
			fillMediumUpperAndSounds();
		} else if (MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
			// display the lower case letters
			fillMediumLowerAndSounds();						
		} else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS) {
			if (MainActivity.currRound == 2) {
				// display the upper case letters
				fillMediumUpperAndSounds();
				nInstructionSound = R.raw.matchuppercaseaudio;
			} else if (MainActivity.currRound == 3) {
				// display the lower case letters
				fillMediumLowerAndSounds();
				nInstructionSound = R.raw.matchlowercaseaudio;
			}
		}		
	}
	
	
	/**
	 * Method to fill a medium grid of cards with upper case cards. The method
	 * uses a two dimensional array to map the randomly generated arrays.
	 */
	private void fillMediumUpperAndSounds() {
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);
		letter = new CCMenuItemLetter[5][5];
		int nIndex = 0, tag = -1;
		float x = 283;
		float y = 143;		
		int counter = 0;
		
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				if (counter != 12) {
					tag++;
					
					CardDefinition def;
					String strLetter;
					
					// randomly pick which face the card shows
					switch (rnd.nextInt(2)) {
					case 0: 
						strLetter = cardsGrid.get(nIndex).lowerLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.CARD_LETTER, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.UPPER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}
						break;
					case 1: 
						strLetter = cardsGrid.get(nIndex).upperLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.UPPER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.CARD_LETTER, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}	
						break;
					default: 
						strLetter = cardsGrid.get(nIndex).lowerLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.CARD_LETTER, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.UPPER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}						
						break;
					}				
	
					letter[i][j] = new CCMenuItemLetter(def, this,
							"onLetter");
					letter[i][j].setPosition(CGPoint.ccp(x, y));
					letter[i][j].setTag(tag++);
					letter[i][j].setScale(.7f);
					ccMenuCards.addChild(letter[i][j]);	
					nIndex++;
				}
				
				counter++;			
				x += 116;
			}
			
			x = 283;
			y += 120;
		}
	}
	
	/**
	 * Method to fill the cards with lower cases.
	 */
	private void fillMediumLowerAndSounds() {
		
		// Rebuilds cardsGrid, replacing the grid the caller already built, so this layout comes
		// from this call alone.
		MixedLettersSort();
		
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);

		// 5x5 table
		letter = new CCMenuItemLetter[5][5];

		int nIndex = 0, tag = -1;

		float x = 283;
		float y = 143;
		
		int counter = 0;
		
		for (int i = 0; i < 5; i++) {

			for (int j = 0; j < 5; j++) {
				if (counter != 12) {
					tag++;
					
					CardDefinition def;
					String strLetter;
					
					// randomly pick which face the card shows
					switch (rnd.nextInt(2)) {
					case 0: 
						strLetter = cardsGrid.get(nIndex).upperLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.CARD_LETTER, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.LOWER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}
						break;
					case 1: 
						strLetter = cardsGrid.get(nIndex).lowerLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.LOWER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.CARD_LETTER, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}	
						break;
					default: 
						strLetter = cardsGrid.get(nIndex).upperLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.CARD_LETTER, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.LOWER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}						
						break;
					}				
	
					// assign letters
					letter[i][j] = new CCMenuItemLetter(def, this,
							"onLetter");
					letter[i][j].setPosition(CGPoint.ccp(x, y));
					letter[i][j].setTag(tag++);
					letter[i][j].setScale(.7f);
					ccMenuCards.addChild(letter[i][j]);	
					nIndex++;
				}				
				counter++;
				x += 116;
			}
			
			x = 283;
			y += 120;
		}		
	}
	
	/**
	 * Method to place the grid with mix Uppercases and lower cases.
	 */
	private void locateMediumMixedCards() {
		
		MixedLettersSort();
		
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);

		// 5x5 table
		letter = new CCMenuItemLetter[5][5];
		
		float x = 283;
		float y = 143;

		int nIndex = 0;
		
		int counter = 0, tag = -1;
		
		for (int i = 0; i < 5; i++) {			
			for (int j = 0; j < 5; j++) {				
				if (counter != 12) {
					tag++;
					
					CardDefinition def;
					String strLetter;
					
					// randomly pick whether the card shows the upper or lower case letter
					switch (rnd.nextInt(2)) {
					case 0: 
						strLetter = cardsGrid.get(nIndex).lowerLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.LOWER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.UPPER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}
						break;
					case 1: 
						strLetter = cardsGrid.get(nIndex).upperLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.UPPER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.LOWER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}	
						break;
					default: 
						strLetter = cardsGrid.get(nIndex).lowerLetter;
						if (GameScreen.array.contains(strLetter) == false) {
							def = new CardDefinition(CardMode.LOWER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);
						} else {
							def = new CardDefinition(CardMode.UPPER_LETTERS, 
									cardsGrid.get(nIndex), MainActivity.currRound);						
						}						
						break;
					}				
	
					// assign letters
					letter[i][j] = new CCMenuItemLetter(def, 
							this, "onLetter");
					letter[i][j].setPosition(CGPoint.ccp(x, y));
					letter[i][j].setTag(tag++);
					letter[i][j].setScale(.7f);
					ccMenuCards.addChild(letter[i][j]);	
					nIndex++;	
				}

				counter++;
				x += 116;
			}
			
			x = 283;
			y += 120;
		}

	}
	
	/**
	 * Method used to place the letters of the hard level on a 6x6 grid.
	 */
	private void locateHardLetters() {
		CardsSortRound1();
		
		// 6x6 table
		letter = new CCMenuItemLetter[6][6];

		int nIndex = 0, tag = -1;

		float x = 267;
		float y = 135;

		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 6; j++) {
				tag++;
				// get the definition of the card
				CardDefinition def = new CardDefinition(MainActivity.currCardMode, 
						cardsGrid.get(nIndex), MainActivity.currRound);
				
				letter[i][j] = new CCMenuItemLetter(def, 
						this, "onLetter");
				// Hard grid: x runs 267 to 757 in 98 steps, and y runs 135 to 635 in 100 steps.
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.58f);
				ccMenuCards.addChild(letter[i][j]);	
				nIndex++;

				x += 98;
			}
			
			x = 267;
			y += 100;
		}
		
	}
	
	/**
	 * Method used to create the hard cards grid for the rounds after the first one,
	 * with the upper side up in round two and the lower side up in round three.
	 */
	private void cardsHardSortRoundTwo() {
		MixedLettersSort();
		
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS) {
			// display the upper case letters
			fillHardUpperAndSounds();
		} else if (MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
			// display the lower case letters
			fillHardLowerAndSounds();				
		} else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS) {
			if (MainActivity.currRound == 2) {
				// display the upper case letters
				fillHardUpperAndSounds();
				nInstructionSound = R.raw.matchuppercaseaudio;
			} else if (MainActivity.currRound == 3) {
				// display the lower case letters
				fillHardLowerAndSounds();
				nInstructionSound = R.raw.matchlowercaseaudio;
			}
		}			
	}
	
	/**
	 * Method to generate a grid for large cards with upper side up
	 */
	private void fillHardUpperAndSounds() {
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);
		
		// 6x6 table
		letter = new CCMenuItemLetter[6][6];

		int tag = -1;

		float x = 267;
		float y = 135;

		int nIndex = 0;
		
		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 6; j++) {
				tag++;
				
				CardDefinition def;
				String strLetter;
				
				// randomly pick which face the card shows
				switch (rnd.nextInt(2)) {
				case 0: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}
					break;
				case 1: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}	
					break;
				default: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}						
					break;
				}				
				
				
				letter[i][j] = new CCMenuItemLetter(def, 
						this, "onLetter");
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.58f);
				ccMenuCards.addChild(letter[i][j]);	
				nIndex++;

				x += 98;
			}
			
			x = 267;
			y += 100;
		}		
	}
	
	/**
	 * Will fill up a large card grid with lower side up.
	 */
	private void fillHardLowerAndSounds() {
		// Rebuilds cardsGrid, replacing the grid the caller already built, so this layout comes
		// from this call alone.
		MixedLettersSort();
		
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);

		// 6x6 table
		letter = new CCMenuItemLetter[6][6];

		int tag = -1;

		float x = 267;
		float y = 135;

		int nIndex = 0;
		
		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 6; j++) {
				tag++;
				
				CardDefinition def;
				String strLetter;
				
				// randomly pick which face the card shows
				switch (rnd.nextInt(2)) {
				case 0: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}
					break;
				case 1: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}	
					break;
				default: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.CARD_LETTER, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}						
					break;
				}				
				
				letter[i][j] = new CCMenuItemLetter(def, this,
						"onLetter");
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.58f);
				ccMenuCards.addChild(letter[i][j]);	
				nIndex++;

				x += 98;
			}
			
			x = 267;
			y += 100;
		}		
	}
	
	/**
	 * Method used to generate a grid with mix lower and upper cases
	 * not sides per grid.
	 */
	private void locateHardMixedCards() {
		MixedLettersSort();
		
		GameScreen.array = new ArrayList<>(Globals.nTotalCards);

		// 6x6 table
		letter = new CCMenuItemLetter[6][6];

		float x = 267;
		float y = 135;

		int nIndex = 0;
		
		int tag = -1;

		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 6; j++) {
				tag++;
				
				CardDefinition def;
				String strLetter;
				
				// randomly pick whether the card shows the upper or lower case letter
				switch (rnd.nextInt(2)) {
				case 0: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}
					break;
				case 1: 
					strLetter = cardsGrid.get(nIndex).upperLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}	
					break;
				default: 
					strLetter = cardsGrid.get(nIndex).lowerLetter;
					if (GameScreen.array.contains(strLetter) == false) {
						def = new CardDefinition(CardMode.LOWER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);
					} else {
						def = new CardDefinition(CardMode.UPPER_LETTERS, 
								cardsGrid.get(nIndex), MainActivity.currRound);						
					}						
					break;
				}				
				
				letter[i][j] = new CCMenuItemLetter(def, this,
						"onLetter");
				letter[i][j].setPosition(CGPoint.ccp(x, y));
				letter[i][j].setTag(tag++);
				letter[i][j].setScale(.58f);
				ccMenuCards.addChild(letter[i][j]);	
				nIndex++;

				x += 98;
			}
			
			x = 267;
			y += 100;
		}		
	}
	
	/**
	 * Method used to have a player button blink
	 * @param btnPlayer
	 */
	public void setToBlink(CCMenuItemLabel btnPlayer) {
		// Blinking also makes the label touchable; this is how the current player's start button
		// is switched on.
		btnPlayer.setIsTouchEnabled(true);
		// One blink cycle takes 0.85 + 0.01 + 0.35 + 0.01 = 1.22 s: about 0.86 s shown and 0.36 s
		// hidden. It repeats until stopAllActions runs in onStartTurn, changePlayer or setWinner.
		CCDelayTime del1 = CCDelayTime.action(0.85f);
		CCFadeOut fadeOut = CCFadeOut.action(0.01f);
		CCDelayTime del2 = CCDelayTime.action(0.35f);
		CCFadeIn fadeIn = CCFadeIn.action(0.01f);
		CCSequence seq = CCSequence.actions(del1, fadeOut, del2, fadeIn);
		CCRepeatForever repeat = CCRepeatForever.action(seq);
		btnPlayer.runAction(repeat);
	}
	
	/**
	 * Method to handle the touch event for when the player matches two letters
	 * @param sender
	 */
	public void onLetter(Object sender) {
		// Counts card touches within one turn: 1 is the first card, 2 is the second, and then it
		// resets to 0.
		previousSelectedLetter++;

		if (previousSelectedLetter == 1) {
			// card selected
			

			if (matchFoundDisplay != null) {
				matchFoundDisplay.removeFromParentAndCleanup(true);
			}

			// remove the round new graphic
			if (round != null) {
				// Cleanup also stops the round sprite's pending pulse sequence, so removeRound is
				// not called for a sprite removed here.
				round.removeFromParentAndCleanup(true);
				round = null;
			}

			firstLetterSelected = (CCMenuItemLetter) sender;
			// Disabled so the first card cannot also be taken as the second touch. It is
			// re-enabled once the second card arrives.
			firstLetterSelected.setIsTouchEnabled(false);
		} else if (previousSelectedLetter == 2) {
			// card selected
			firstLetterSelected.setIsTouchEnabled(true);
			// Copied into finals because the flip listener runs later, after firstLetterSelected
			// may already point at another card.
			final CCMenuItemLetter firstCard = firstLetterSelected;
			final CCMenuItemLetter secondCard = (CCMenuItemLetter) sender;

			// The two cards match when their definitions share the same letter; anything else is a
			// miss.
			if (secondCard._def.letter == firstLetterSelected._def.letter) {

				// Tags are unique per card, so equal letters with different tags mean two separate
				// cards. The same tag means one card touched twice, which counts as a miss and
				// ends the turn.
				if (firstLetterSelected.getTag() != secondCard.getTag()) {
					secondCard.isMatch = true;
					CCMenuItemLetter.setOnFlipListener(new CCMenuItemLetter.OnFlipListener() {
						
						@Override
						public void OnFlipFinish() {
							setWinMatch(firstCard,secondCard);
							firstCard.removeFromParentAndCleanup(true);
							secondCard.removeFromParentAndCleanup(true);							
						}
					});
					if (Globals.bSounds) {
						correctMatch();
					}
				} else {
					if (Globals.bSounds) {
						badMatch();
					}
					firstCard.changeImageState(CCMenuItemLetter.State.UnSelected);
					secondCard.changeImageState(CCMenuItemLetter.State.UnSelected);
					// A miss hands the turn over at once, while a match waits for the flip to end
					// before setWinMatch switches players.
					changePlayer();
				}
			} else {
				// select to close the selection started
				if (Globals.bSounds) {
					badMatch();
				}
				
				firstCard.changeImageState(CCMenuItemLetter.State.UnSelected);
				secondCard.changeImageState(CCMenuItemLetter.State.UnSelected);				
				changePlayer();
			}
							
			previousSelectedLetter = 0;
			// Card touches stay off until the next player taps their start-turn label in
			// onStartTurn.
			ccMenuCards.setIsTouchEnabled(false);
			bPlaying = false;
		}
	}	
	
	/**
	 * Method used to play the sound when the player selects a bad match
	 */
	private void badMatch() {
		int randomSound = rnd.nextInt(3);
		int badMatch;
		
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
		}
		
		// The drop sounds play at 0.4 volume. The engine-wide volume is set back to 1.0 right
		// after, so later effects play at full level.
		SoundEngine.sharedEngine().setEffectsVolume(0.4f);
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
				.getActivity(), badMatch);
		SoundEngine.sharedEngine().setEffectsVolume(1.0f);				
	}
	
	/**
	 * Method that plays the sound of a correct match
	 */
	private void correctMatch() {
		int randomSound = rnd.nextInt(3);
		int matchSound;
		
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
		}
		
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
			.getActivity(), matchSound);
	}
	
	/**
	 * Method to handle/display when the player wins a match
	 */
	public void setWinMatch(final CCMenuItemLetter firstLetter, final CCMenuItemLetter secondLetter) {
		currPlayer.increasePoints();
		matchFoundDisplay = new MatchFoundDisplay(firstLetter._def.card,
				currPlayer != player1);
		MatchFoundDisplay.setOnStateChangeListener(new MatchFoundDisplay.OnStateListener() {

			@Override
			public void OnClose() {	
				// The listener is registered through a static setter. An empty card menu means the
				// round is finished, so the next round or the result follows.
				if (ccMenuCards.getChildren().size() <= 0) {
					checkForChangeRound();
				}				
			}
		});
		addChild(matchFoundDisplay);
		// The turn passes even after a match. This runs from the flip listener, so the switch
		// happens only once the flip animation ends.
		changePlayer();
	}
	
	public void checkForChangeRound() {
		// Card modes 0 and 1 play two rounds; mode 2 plays three. The last round ends the game
		// with setWinner instead of a new grid.
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS || MainActivity.currCardMode == CardMode.LOWER_LETTERS) {
			switch (MainActivity.currRound) {
			case 1:
				if (ccMenuCards.getChildren().size() <= 0) {
					MainActivity.currRound = 2;
					showSelectedCards();
				}	
				break;
			case 2:
				setWinner();
				break;				
			}			
		} else {
			switch (MainActivity.currRound) {
			case 1:
				if (ccMenuCards.getChildren().size() <= 0) {
					MainActivity.currRound = 2;
					showSelectedCards();
				}	
				break;
			case 2: 
				if (ccMenuCards.getChildren().size() <= 0) {
					MainActivity.currRound = 3;
					showSelectedCards();
				}						
				break;
			case 3:
				setWinner();
				break;				
			}			
		}
	}
	
	/**
	 * Method that display an animation of a round
	 */
	private void roundDisplayAnim() {
		String strRound = "U_WFround1.png";
		switch(nCountRound) {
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
			
		}
		
		// Removes the previous round graphic so round images never stack.
		if (round != null) {
			round.removeFromParentAndCleanup(true);
		}
		
		round = CCSprite.sprite(strRound);
		round.setPosition(CGPoint.getMiddle());
		round.setScale(.85f);
		addChild(round);
		
		float time = .3f;
		
		round.runAction(CCFadeIn.action(time));
		
		/*
		 * Pulse the round graphic three times, then remove it
		 */
		CCScaleTo scaleMax = CCScaleTo.action(time, 1.f);
		CCScaleTo scaleMin = CCScaleTo.action(time, 0.7f);
		
		// One pulse is 0.3 s up plus 0.3 s down. Three pulses take 1.8 s, then removeRound runs.
		// The 0.3 s fade-in runs alongside the first pulse.
		CCRepeat repeat = CCRepeat.action(CCSequence.actions(scaleMax, scaleMin), 3);
		CCCallFuncN function = CCCallFuncN.action(this, "removeRound");
		CCSequence seq2 = CCSequence.actions(repeat, function);
		round.runAction(seq2);	
	}
	
	/**
	 * Method use to remove graphic from the screen
	 * @param sender
	 */
	public void removeRound(Object sender) {
		round.removeFromParentAndCleanup(true);
	}
	
    /**
     * Method used to change the player turn
     */
	private void changePlayer() {
		itemP1.stopAllActions();
		itemP2.stopAllActions();
		itemP1.setOpacity(256);
		itemP2.setOpacity(256);
		// Both labels are made untouchable first; setPlayerScore then enables only the new current
		// player's label.
		itemP1.setIsTouchEnabled(false);
		itemP2.setIsTouchEnabled(false);
		
		switch(currPlayer.type) {
		case Player1:
			currPlayer = player2;
			setPlayerScore();
			break;
		case Player2:
			currPlayer = player1;
			setPlayerScore();
			break;		
		}
	}
	
	/**
	 * Method used to rotate the card images according to the current player
	 */
	private void rotateImages() {
		float degrees = 0;
		if (currPlayer == player1) {
			degrees = 0;
		} else if (currPlayer == player2) {
			// Player 2 reads from the top edge: their bar and label sit at the top and the label
			// is turned 180°. Their cards turn 180° to face them.
			degrees = 180;
		}
		// Assumes letter is maxCols × maxCols, which holds when currLevelMode has not changed
		// since getMaxCols ran. Null cells, such as the medium centre, are skipped.
		for (int i = 0; i < maxCols; i++) {
			for (int j = 0; j < maxCols; j++) {
				if (letter[i][j] != null) {
					letter[i][j].setRotation(degrees);
				}
			}
		}
	}
	
	/**
	 * Method that display a graphic with the winner of the game.
	 */
	private void setWinner() {
		ccMenuPlayers.setIsTouchEnabled(false);
		bCongratScreen = true;	
				
		String strWinLoseImg = "game_screen/U_LLitsadraw.png";
		// Only the player with more points gets a win added; a draw adds a win to neither.
		if (player1.getpoints() > player2.getpoints()) {
			player1.increaseWon();
			strWinLoseImg = "game_screen/U_LLyouwonRed.png";
		} else if (player1.getpoints() < player2.getpoints()) {
			player2.increaseWon();
			strWinLoseImg = "game_screen/U_LLyouwonBlue.png";
		} else if (player1.getpoints() == player2.getpoints()) {
			strWinLoseImg = "game_screen/U_LLitsadraw.png";
		}	
		
		itemP1.setString("Points: " + player1.getpoints() + "          Won: " + player1.getWon());
		itemP2.setString("Points: " + player2.getpoints() + "          Won: " + player2.getWon());
		
		itemP1.stopAllActions();
		itemP2.stopAllActions();
		
		itemPlayAgain.setVisible(true);
		itemQuit.setVisible(true);
		itemMainMenu.setVisible(false);
		// Removes any image from an earlier game so repeated games do not stack results.
		if (spWinImage != null) {
			spWinImage.removeFromParentAndCleanup(true);
			spWinImage = null;
		}
		spWinImage = CCSprite.sprite(strWinLoseImg);		
		spWinImage.setPosition(512, 384);
		// Starts at 0.1 scale and fully transparent, then grows to full size while fading in, both
		// over 0.25 s.
		spWinImage.setScale(.1f);
		spWinImage.setOpacity(0);
		
		CCScaleTo scaleMax = CCScaleTo.action(0.25f, 1.f);	
		CCFadeIn fadeIn = CCFadeIn.action(0.25f);		
		spWinImage.runAction(fadeIn);
		spWinImage.runAction(scaleMax);		
		addChild(spWinImage);	
		
		if (Globals.bSounds) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.congrats);
		}
	}
	
	/**
	 * Method used to end this game layers and start all over
	 * @param sender
	 */
	public void onPlayAgain(Object sender) {
		if (Globals.bSounds) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.click1);
		}
		// Back to round 1, and nCountRound back to 0, so showSelectedCards shows the round 1 image
		// and grid.
		MainActivity.currRound = 1;
		nCountRound = 0;
		// The play-again button is only visible after setWinner, so spWinImage is set here.
		spWinImage.removeFromParentAndCleanup(true);
		ccMenuPlayers.setIsTouchEnabled(true);
		player1.clearPoints();
		player2.clearPoints();
		letters = new Cards();
		letters.setSelectdCards();
		// Player 1 always starts a new game; setPlayerScore below makes their label blink.
		currPlayer = player1;
		showSelectedCards();
		itemPlayAgain.setVisible(false);
		itemQuit.setVisible(false);
		itemMainMenu.setVisible(true);
		bCongratScreen = false;
		setPlayerScore();
	}
	
	/**
	 * Method used to exit the game screen and go back to main menu
	 * @param sender
	 */
	public void OnQuit(Object sender) {
		
		if (Globals.bSounds) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.click1);
		}
		
		MainActivity.replaceSceneFade(MainMenuLayer.scene());
	}
	
	/**
	 * Method that display an exit alert asking if the user wnts to exit
	 * the match for the game and go back to main menu
	 * @param sender
	 */
	public void OnMainMenu(Object sender) {	
		if (Globals.bSounds) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.click1);
		}
		
		ccMenuCards.setIsTouchEnabled(false);
		ccMenuPlayers.setIsTouchEnabled(false);
		ccMenu.setIsTouchEnabled(false);
		exitAlert = new ExitScreen(true);
		exitAlert.setOnRemoveListener(new ExitScreen.OnRemoveAlertListener() {
			
			@Override
			public void OnRemove() {
				// Card touches come back only when the prompt was opened mid-turn. Otherwise the
				// next player must start their turn first.
				if (bPlaying) {
					ccMenuCards.setIsTouchEnabled(true);
					ccMenuPlayers.setIsTouchEnabled(false);
					ccMenu.setIsTouchEnabled(false);
				}						
			}
		});
		addChild(exitAlert);
	}
	
	/**
	 * Method called to remove the alert box from the overall World
	 * and enable the touch events on this layer.
	 */
	public static void RemoveAlertExit() {
		// Static so ExitScreen can call it without a reference; it works through the static menus
		// and bPlaying of the newest screen.
		if (exitAlert != null) {
			exitAlert.removeFromParentAndCleanup(true);
		}
		if (bPlaying) {
			ccMenu.setIsTouchEnabled(true);	
		}
		
		// Card touches are not restored here; onStartTurn turns them back on.
		ccMenuPlayers.setIsTouchEnabled(true);
		ccMenu.setIsTouchEnabled(true);		
	}

	@Override
    public void onEnterTransitionDidFinish() {
        // Set before the base call so the flag is up when the transition ends.
        Globals.EndTransition = true;
        super.onEnterTransitionDidFinish();
    }

	@Override
	public void onExit() {
		// Resets the round so the next game screen starts at round 1.
		MainActivity.currRound = 1;
		// Relies on maxCols matching the size of letter; null cells, such as the medium centre,
		// are skipped.
		for (int i = 0; i < maxCols; i++) {
			for (int j = 0; j < maxCols; j++) {
				if (letter[i][j] != null) {
					letter[i][j].removeFromParentAndCleanup(true);
					letter[i][j] = null;
				}
			}
		}
		
		super.onExit();
	}	
}
