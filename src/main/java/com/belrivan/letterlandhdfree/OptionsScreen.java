/*
 * Shows a screen for choosing a play mode, a card mode and a level mode, then starting a game or
 * returning to the main menu. The constructor reads the current choices from static fields on
 * MainActivity and builds ten items in one CCMenu; the item for each current choice shows its
 * selected art and is disabled. Each selection callback writes the new choice back to
 * MainActivity, rebuilds its whole row in place with a scale pulse, and saves the value to shared
 * preferences under its own key. Continue picks the game scene from the play mode; back always
 * opens the main menu.
 */
package com.belrivan.letterlandhdfree;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class OptionsScreen extends CCLayer
{

	// this method will allocate and initialize scene
	public static CCScene scene()
	{
		CCScene scene = MainActivity.getScene();

        CCLayer layer = new OptionsScreen();
        
        // add layer as a child to scene
        scene.addChild(layer);
        
        // return the scene
        return scene;
    }
	
	/**
	 * Only setSharedSettings touches this field; the constructor never loads preferences into it.
	 */
	private SharedPreferences	settings;							// stored game options

	/**
	 * Background and option box sprites, both at z 0 beneath the menu.
	 */
	private CCSprite spBackground;
	private CCSprite spPlayerScreen;
	/**
	 * Each row below works as a radio group: the item for the current choice is created with its
	 * image paths swapped and is disabled, so tapping it does nothing.
	 */
	private CCMenuItemImage itemOnePlayer, itemTwoPlayers;
	private CCMenuItemImage itemUpper, itemLower, itemMixed;
	private CCMenuItemImage itemEasy, itemMedium, itemHard;
	private CCMenuItemImage itemContinue;
	private CCMenuItemImage itemBack;
	/**
	 * The single menu holding all ten items; selection callbacks remove items from it and add
	 * their replacements back to this same instance.
	 */
	private CCMenu ccMenu;
	
	// constructor
	protected OptionsScreen()
	{
		// Marks this screen as the current layer in MainActivity's shared static state.
		MainActivity.currentLayer = Layers.OPTION_SCREEN;

		// Positions below are fixed layout coordinates; 512, 384 is the centre of a 1024 by 768
		// area.
		spBackground = CCSprite.sprite("players_screen/playersScreen.jpg");
		spBackground.setPosition(512f, 384f);
		addChild(spBackground, 0);
		
		spPlayerScreen = CCSprite.sprite("players_screen/PlayerScreenBoxes.png");
		// Raised 30 units above the background centre and drawn at 90 percent size.
		spPlayerScreen.setPosition(512f, 414f);
		spPlayerScreen.setScale(0.9f);
		addChild(spPlayerScreen, 0);
		
		
		// Play mode 0 selects one player; any other value falls into the else branch and is shown
		// as two players.
		if (MainActivity.currPlayMode == 0)
		{
			// The arguments are normal image, selected image, target and method name: passing the
			// selected art first makes the current choice look pressed, and the name string must
			// match a public method on this class exactly.
			itemOnePlayer = CCMenuItemImage.item("players_screen/OneSelected_2x.png", "players_screen/OneUnselected_2x.png", this, "onePlayerCallback");
			itemOnePlayer.setIsEnabled(false);
			itemTwoPlayers = CCMenuItemImage.item("players_screen/TwoUnselected_2x.png", "players_screen/TwoSelected_2x.png", this, "twoPlayerCallback");
		}
		else
		{
			itemOnePlayer = CCMenuItemImage.item("players_screen/OneUnselected_2x.png", "players_screen/OneSelected_2x.png", this, "onePlayerCallback");
			itemTwoPlayers = CCMenuItemImage.item("players_screen/TwoSelected_2x.png", "players_screen/TwoUnselected_2x.png", this, "twoPlayerCallback");
			itemTwoPlayers.setIsEnabled(false);
		}
		// Play items stack in one column at x 275, 147 units apart, at base scale 0.5.
		itemOnePlayer.setPosition(275f, 570f);
		itemOnePlayer.setScale(0.5f);
		itemTwoPlayers.setPosition(275f, 423f);
		itemTwoPlayers.setScale(0.5f);
		
		
		// There is no fallback branch: currCardMode must equal one of these three constants, or no
		// letter item is created and the setPosition calls below throw a NullPointerException.
		if (MainActivity.currCardMode == CardMode.UPPER_LETTERS)
		{
			itemUpper = CCMenuItemImage.item("players_screen/CapsSelected.png", "players_screen/Capsunselected.png", this, "upperLetterCallback");
			itemUpper.setIsEnabled(false);
			itemLower = CCMenuItemImage.item("players_screen/minsUnSelected.png", "players_screen/minsSelected.png", this, "lowerLetterCallback");
			itemMixed = CCMenuItemImage.item("players_screen/allunselected.png", "players_screen/allselected.png", this, "mixedLetterCallback");
		}
		else if (MainActivity.currCardMode == CardMode.LOWER_LETTERS)
		{
			itemUpper = CCMenuItemImage.item("players_screen/Capsunselected.png", "players_screen/CapsSelected.png", this, "upperLetterCallback");
			itemLower = CCMenuItemImage.item("players_screen/minsSelected.png", "players_screen/minsUnSelected.png", this, "lowerLetterCallback");
			itemLower.setIsEnabled(false);
			itemMixed = CCMenuItemImage.item("players_screen/allunselected.png", "players_screen/allselected.png", this, "mixedLetterCallback");
		}
		else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS)
		{
			itemUpper = CCMenuItemImage.item("players_screen/Capsunselected.png", "players_screen/CapsSelected.png", this, "upperLetterCallback");
			itemLower = CCMenuItemImage.item("players_screen/minsUnSelected.png", "players_screen/minsSelected.png", this, "lowerLetterCallback");
			itemMixed = CCMenuItemImage.item("players_screen/allselected.png", "players_screen/allunselected.png", this, "mixedLetterCallback");
			itemMixed.setIsEnabled(false);
		}
		// Letter items sit on one row 151 units apart (514, 665, 816) at base scale 0.6, which the
		// letter callbacks' pulses return to.
		itemUpper.setPosition(514f, 510f);
		itemUpper.setScale(0.6f);
		itemLower.setPosition(665f, 510f);
		itemLower.setScale(0.6f);
		itemMixed.setPosition(816f, 510f);
		itemMixed.setScale(0.6f);
		
		
		// As with the card mode, currLevelMode must match one of the three constants or the level
		// items below stay null.
		if (MainActivity.currLevelMode == LevelMode.EASY_MODE)
		{
			itemEasy = CCMenuItemImage.item("players_screen/4x4Selected_2x.png", "players_screen/4x4Unselected_2x.png", this, "easyCallback");
			itemEasy.setIsEnabled(false);
			itemMedium = CCMenuItemImage.item("players_screen/5x5Unselected_2x.png", "players_screen/5x5Sselected_2x.png", this, "mediumCallback");
			itemHard = CCMenuItemImage.item("players_screen/6x6Unselected_2x.png", "players_screen/6x6Sselected_2x.png", this, "hardCallback");
		}
		else if (MainActivity.currLevelMode == LevelMode.MEDIUM_MODE)
		{
			itemEasy = CCMenuItemImage.item("players_screen/4x4Unselected_2x.png", "players_screen/4x4Selected_2x.png", this, "easyCallback");
			itemMedium = CCMenuItemImage.item("players_screen/5x5Sselected_2x.png", "players_screen/5x5Unselected_2x.png", this, "mediumCallback");
			itemMedium.setIsEnabled(false);
			itemHard = CCMenuItemImage.item("players_screen/6x6Unselected_2x.png", "players_screen/6x6Sselected_2x.png", this, "hardCallback");
		}
		else if (MainActivity.currLevelMode == LevelMode.HARD_MODE)
		{
			itemEasy = CCMenuItemImage.item("players_screen/4x4Unselected_2x.png", "players_screen/4x4Selected_2x.png", this, "easyCallback");
			itemMedium = CCMenuItemImage.item("players_screen/5x5Unselected_2x.png", "players_screen/5x5Sselected_2x.png", this, "mediumCallback");
			itemHard = CCMenuItemImage.item("players_screen/6x6Sselected_2x.png", "players_screen/6x6Unselected_2x.png", this, "hardCallback");
			itemHard.setIsEnabled(false);
		}
		// Level items share the row at y 203 with base scale 0.5.
		itemEasy.setPosition(288f, 203f);
		itemEasy.setScale(0.5f);
		itemMedium.setPosition(519f, 203f);
		itemMedium.setScale(0.5f);
		itemHard.setPosition(743f, 203f);
		itemHard.setScale(0.5f);

		// Both image paths are the same, so this button has no pressed look; continueCallback
		// gives feedback with a scale pulse.
		itemContinue = CCMenuItemImage.item("players_screen/continue_2x.png", "players_screen/continue_2x.png", this, "continueCallback");
		itemContinue.setPosition(930f, 52f);
		itemContinue.setScale(0.5f);
		
		itemBack = CCMenuItemImage.item("players_screen/back_2x.png", "players_screen/back_2x.png", this, "backCallback");
		itemBack.setPosition(100f, 52f);
		itemBack.setScale(0.5f);
		
		// Placing the menu at zero lets each item's position act as a layer coordinate; z 5 draws
		// the menu above the two z 0 sprites.
		ccMenu = CCMenu.menu(itemOnePlayer, itemTwoPlayers, itemUpper, itemLower, itemMixed, itemEasy, itemMedium, itemHard, itemContinue, itemBack);
		ccMenu.setPosition(CGPoint.getZero());
		addChild(ccMenu, 5);
	}

	/**
	 * Sets the global EndTransition flag when the entering transition for this layer finishes,
	 * before CCLayer's own handling runs.
	 */
	@Override
	public void onEnterTransitionDidFinish()
	{
		Globals.EndTransition = true;
		super.onEnterTransitionDidFinish();
	}
	
	// callbacks
	public void continueCallback(Object sender)
	{
		// Sound plays only when Globals.bSounds is set, the same test every callback here uses.
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		
		// disable menu buttons until sliding finishes
		ccMenu.setIsTouchEnabled(false);

		// scale button while "clicking" it
		itemContinue.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));

		// Only play modes 0 and 1 lead anywhere: 0 opens GameScreen's scene and 1
		// HeadToHeadGameScreen's; for any other value no scene change happens. The pulse started
		// above runs 0.5 to 0.6 and back in 0.4 seconds in total.
		if (MainActivity.currPlayMode == 0)
		{
			MainActivity.replaceSceneFade(GameScreen.scene());
		}
		else if (MainActivity.currPlayMode == 1)
		{
			MainActivity.replaceSceneFade(HeadToHeadGameScreen.scene());
		}
	}


	/**
	 * Follows the steps of continueCallback but always fades to MainMenuLayer's scene, whatever
	 * modes are set.
	 */
	public void backCallback(Object sender)
	{
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		
		// disable menu buttons until sliding finishes
		ccMenu.setIsTouchEnabled(false);

		// scale button while "clicking" it
		itemBack.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));
		
		MainActivity.replaceSceneFade(MainMenuLayer.scene());
	}
	
	/**
	 * Reached only while two players is selected, since the one-player item is disabled otherwise.
	 * The row's look is changed by building new items with the image paths swapped, the same pairs
	 * the constructor uses.
	 */
	public void onePlayerCallback(Object sender)
	{
		MainActivity.currPlayMode = 0;  	// 0 = single player, 1 = head to head
		
		// Position and scale are read before the old items go, so the new ones land in the same
		// spot, for example 275, 570 at 0.5 for one player.
		CGPoint posOnePlayer = itemOnePlayer.getPosition();
		CGPoint posTwoPlayer = itemTwoPlayers.getPosition();
		float scaleOnePlayer = itemOnePlayer.getScale();
		float scaleTwoPlayers = itemTwoPlayers.getScale();
		
		// Removing with cleanup stops any action still running on the old items, such as an
		// unfinished pulse from an earlier tap.
		itemOnePlayer.removeFromParentAndCleanup(true);
		itemTwoPlayers.removeFromParentAndCleanup(true);

		itemOnePlayer = CCMenuItemImage.item("players_screen/OneSelected_2x.png", "players_screen/OneUnselected_2x.png", this, "onePlayerCallback");
		itemOnePlayer.setPosition(posOnePlayer);
		itemOnePlayer.setScale(scaleOnePlayer);
		itemOnePlayer.setIsEnabled(false);
		// Replacements are added straight to ccMenu at z 5, so they join the existing menu and its
		// touch handling.
		ccMenu.addChild(itemOnePlayer, 5);

		itemTwoPlayers = CCMenuItemImage.item("players_screen/TwoUnselected_2x.png", "players_screen/TwoSelected_2x.png", this, "twoPlayerCallback");
		itemTwoPlayers.setPosition(posTwoPlayer);
		itemTwoPlayers.setScale(scaleTwoPlayers);
		ccMenu.addChild(itemTwoPlayers, 5);

		// The pulse ends at a fixed 0.5, not the saved scale, so it must change if the
		// constructor's play item scale changes.
		itemOnePlayer.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));

		// MainActivity already holds the new mode before this write, so continueCallback uses it
		// whatever the preferences result.
		setSharedSettings("playMode", MainActivity.currPlayMode);

		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}
	
	/**
	 * Mirror of onePlayerCallback: sets mode 1, disables the two-player item instead and saves 1
	 * under playMode.
	 */
	public void twoPlayerCallback(Object sender)
	{
		MainActivity.currPlayMode = 1;  	// 0 = single player, 1 = head to head
		
		CGPoint posOnePlayer = itemOnePlayer.getPosition();
		CGPoint posTwoPlayers = itemTwoPlayers.getPosition();
		float scaleOnePlayer = itemOnePlayer.getScale();
		float scaleTwoPlayers = itemTwoPlayers.getScale();
		
		itemOnePlayer.removeFromParentAndCleanup(true);
		itemTwoPlayers.removeFromParentAndCleanup(true);

		itemOnePlayer = CCMenuItemImage.item("players_screen/OneUnselected_2x.png", "players_screen/OneSelected_2x.png", this, "onePlayerCallback");
		itemOnePlayer.setPosition(posOnePlayer);
		itemOnePlayer.setScale(scaleOnePlayer);
		ccMenu.addChild(itemOnePlayer, 5);

		itemTwoPlayers = CCMenuItemImage.item("players_screen/TwoSelected_2x.png", "players_screen/TwoUnselected_2x.png", this, "twoPlayerCallback");
		itemTwoPlayers.setPosition(posTwoPlayers);
		itemTwoPlayers.setScale(scaleTwoPlayers);
		// Disabling the selected item keeps a second tap from rebuilding the row again.
		itemTwoPlayers.setIsEnabled(false);
		ccMenu.addChild(itemTwoPlayers, 5);

		itemTwoPlayers.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));
		
		setSharedSettings("playMode", MainActivity.currPlayMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}

	/**
	 * All three letter items are rebuilt, even the one whose state doesn't change, so each takes
	 * the image pair for the new choice in one pass.
	 */
	public void upperLetterCallback(Object sender)
	{
		MainActivity.currCardMode = CardMode.UPPER_LETTERS;
		
		// Six values are saved first; after removal the replacements are placed from these, for
		// example 514, 510 at 0.6 for the upper item.
		CGPoint posUpper = itemUpper.getPosition();
		CGPoint posLower = itemLower.getPosition();
		CGPoint posMixed = itemMixed.getPosition();
		float scaleUpper = itemUpper.getScale();
		float scaleLower = itemLower.getScale();
		float scaleMixed = itemMixed.getScale();
		
		itemUpper.removeFromParentAndCleanup(true);
		itemLower.removeFromParentAndCleanup(true);
		itemMixed.removeFromParentAndCleanup(true);

		itemUpper = CCMenuItemImage.item("players_screen/CapsSelected.png", "players_screen/Capsunselected.png", this, "upperLetterCallback");
		itemUpper.setPosition(posUpper);
		itemUpper.setScale(scaleUpper);
		itemUpper.setIsEnabled(false);
		ccMenu.addChild(itemUpper, 5);

		itemLower = CCMenuItemImage.item("players_screen/minsUnSelected.png", "players_screen/minsSelected.png", this, "lowerLetterCallback");
		itemLower.setPosition(posLower);
		itemLower.setScale(scaleLower);
		ccMenu.addChild(itemLower, 5);

		itemMixed = CCMenuItemImage.item("players_screen/allunselected.png", "players_screen/allselected.png", this, "mixedLetterCallback");
		itemMixed.setPosition(posMixed);
		itemMixed.setScale(scaleMixed);
		ccMenu.addChild(itemMixed, 5);

		// This row pulses 0.6 to 0.7 and back to match its 0.6 base scale, unlike the 0.5 rows.
		itemUpper.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.7f), CCScaleTo.action(0.2f, 0.6f)));
		
		// The constructor reads card mode from MainActivity, not from this saved value, on later
		// visits in the same run.
		setSharedSettings("cardMode", MainActivity.currCardMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}
	
	/**
	 * Same as upperLetterCallback with the lower item selected and disabled.
	 */
	public void lowerLetterCallback(Object sender)
	{
		MainActivity.currCardMode = CardMode.LOWER_LETTERS;
		
		CGPoint posUpper = itemUpper.getPosition();
		CGPoint posLower = itemLower.getPosition();
		CGPoint posMixed = itemMixed.getPosition();
		float scaleUpper = itemUpper.getScale();
		float scaleLower = itemLower.getScale();
		float scaleMixed = itemMixed.getScale();
		
		itemUpper.removeFromParentAndCleanup(true);
		itemLower.removeFromParentAndCleanup(true);
		itemMixed.removeFromParentAndCleanup(true);

		itemUpper = CCMenuItemImage.item("players_screen/Capsunselected.png", "players_screen/CapsSelected.png", this, "upperLetterCallback");
		itemUpper.setPosition(posUpper);
		itemUpper.setScale(scaleUpper);
		ccMenu.addChild(itemUpper, 5);

		itemLower = CCMenuItemImage.item("players_screen/minsSelected.png", "players_screen/minsUnSelected.png", this, "lowerLetterCallback");
		itemLower.setPosition(posLower);
		itemLower.setScale(scaleLower);
		itemLower.setIsEnabled(false);
		ccMenu.addChild(itemLower, 5);

		itemMixed = CCMenuItemImage.item("players_screen/allunselected.png", "players_screen/allselected.png", this, "mixedLetterCallback");
		itemMixed.setPosition(posMixed);
		itemMixed.setScale(scaleMixed);
		ccMenu.addChild(itemMixed, 5);

		itemLower.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.7f), CCScaleTo.action(0.2f, 0.6f)));

		setSharedSettings("cardMode", MainActivity.currCardMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}
	
	/**
	 * Same pattern with the mixed item selected and disabled; upper and lower both return to their
	 * unselected art.
	 */
	public void mixedLetterCallback(Object sender)
	{
		MainActivity.currCardMode = CardMode.MIXED_LETTERS;
		
		CGPoint posUpper = itemUpper.getPosition();
		CGPoint posLower = itemLower.getPosition();
		CGPoint posMixed = itemMixed.getPosition();
		float scaleUpper = itemUpper.getScale();
		float scaleLower = itemLower.getScale();
		float scaleMixed = itemMixed.getScale();
		
		itemUpper.removeFromParentAndCleanup(true);
		itemLower.removeFromParentAndCleanup(true);
		itemMixed.removeFromParentAndCleanup(true);

		itemUpper = CCMenuItemImage.item("players_screen/Capsunselected.png", "players_screen/CapsSelected.png", this, "upperLetterCallback");
		itemUpper.setPosition(posUpper);
		itemUpper.setScale(scaleUpper);
		ccMenu.addChild(itemUpper, 5);

		itemLower = CCMenuItemImage.item("players_screen/minsUnSelected.png", "players_screen/minsSelected.png", this, "lowerLetterCallback");
		itemLower.setPosition(posLower);
		itemLower.setScale(scaleLower);
		ccMenu.addChild(itemLower, 5);

		itemMixed = CCMenuItemImage.item("players_screen/allselected.png", "players_screen/allunselected.png", this, "mixedLetterCallback");
		itemMixed.setPosition(posMixed);
		itemMixed.setScale(scaleMixed);
		itemMixed.setIsEnabled(false);
		ccMenu.addChild(itemMixed, 5);

		itemMixed.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.7f), CCScaleTo.action(0.2f, 0.6f)));

		setSharedSettings("cardMode", MainActivity.currCardMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}

	/**
	 * Level row version of the same rebuild: the easy item is selected and disabled, and the value
	 * is saved under levelMode.
	 */
	public void easyCallback(Object sender)
	{
		MainActivity.currLevelMode = LevelMode.EASY_MODE;
		
		CGPoint posEasy = itemEasy.getPosition();
		CGPoint posMedium = itemMedium.getPosition();
		CGPoint posHard = itemHard.getPosition();
		float scaleEasy = itemEasy.getScale();
		float scaleMedium = itemMedium.getScale();
		float scaleHard = itemHard.getScale();
		
		itemEasy.removeFromParentAndCleanup(true);
		itemMedium.removeFromParentAndCleanup(true);
		itemHard.removeFromParentAndCleanup(true);

		itemEasy = CCMenuItemImage.item("players_screen/4x4Selected_2x.png", "players_screen/4x4Unselected_2x.png", this, "easyCallback");
		itemEasy.setPosition(posEasy);
		itemEasy.setScale(scaleEasy);
		itemEasy.setIsEnabled(false);
		ccMenu.addChild(itemEasy, 5);

		itemMedium = CCMenuItemImage.item("players_screen/5x5Unselected_2x.png", "players_screen/5x5Sselected_2x.png", this, "mediumCallback");
		itemMedium.setPosition(posMedium);
		itemMedium.setScale(scaleMedium);
		ccMenu.addChild(itemMedium, 5);

		itemHard = CCMenuItemImage.item("players_screen/6x6Unselected_2x.png", "players_screen/6x6Sselected_2x.png", this, "hardCallback");
		itemHard.setPosition(posHard);
		itemHard.setScale(scaleHard);
		ccMenu.addChild(itemHard, 5);
		
		// Pulses 0.5 to 0.6 and back, the level row's base scale.
		itemEasy.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));
		
		setSharedSettings("levelMode", MainActivity.currLevelMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}
	
	/**
	 * Same as easyCallback but selects and disables the medium item.
	 */
	public void mediumCallback(Object sender)
	{
		MainActivity.currLevelMode = LevelMode.MEDIUM_MODE;
		
		CGPoint posEasy = itemEasy.getPosition();
		CGPoint posMedium = itemMedium.getPosition();
		CGPoint posHard = itemHard.getPosition();
		float scaleEasy = itemEasy.getScale();
		float scaleMedium = itemMedium.getScale();
		float scaleHard = itemHard.getScale();
		
		itemEasy.removeFromParentAndCleanup(true);
		itemMedium.removeFromParentAndCleanup(true);
		itemHard.removeFromParentAndCleanup(true);

		itemEasy = CCMenuItemImage.item("players_screen/4x4Unselected_2x.png", "players_screen/4x4Selected_2x.png", this, "easyCallback");
		itemEasy.setPosition(posEasy);
		itemEasy.setScale(scaleEasy);
		ccMenu.addChild(itemEasy, 5);

		itemMedium = CCMenuItemImage.item("players_screen/5x5Sselected_2x.png", "players_screen/5x5Unselected_2x.png", this, "mediumCallback");
		itemMedium.setPosition(posMedium);
		itemMedium.setScale(scaleMedium);
		itemMedium.setIsEnabled(false);
		ccMenu.addChild(itemMedium, 5);

		itemHard = CCMenuItemImage.item("players_screen/6x6Unselected_2x.png", "players_screen/6x6Sselected_2x.png", this, "hardCallback");
		itemHard.setPosition(posHard);
		itemHard.setScale(scaleHard);
		ccMenu.addChild(itemHard, 5);

		// The pulse targets the new medium item, since the old one was removed above.
		itemMedium.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));

		setSharedSettings("levelMode", MainActivity.currLevelMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}
	
	/**
	 * Same as easyCallback but selects and disables the hard item.
	 */
	public void hardCallback(Object sender)
	{
		MainActivity.currLevelMode = LevelMode.HARD_MODE;
		
		CGPoint posEasy = itemEasy.getPosition();
		CGPoint posMedium = itemMedium.getPosition();
		CGPoint posHard = itemHard.getPosition();
		float scaleEasy = itemEasy.getScale();
		float scaleMedium = itemMedium.getScale();
		float scaleHard = itemHard.getScale();
		
		itemEasy.removeFromParentAndCleanup(true);
		itemMedium.removeFromParentAndCleanup(true);
		itemHard.removeFromParentAndCleanup(true);

		itemEasy = CCMenuItemImage.item("players_screen/4x4Unselected_2x.png", "players_screen/4x4Selected_2x.png", this, "easyCallback");
		itemEasy.setPosition(posEasy);
		itemEasy.setScale(scaleEasy);
		ccMenu.addChild(itemEasy, 5);

		itemMedium = CCMenuItemImage.item("players_screen/5x5Unselected_2x.png", "players_screen/5x5Sselected_2x.png", this, "mediumCallback");
		itemMedium.setPosition(posMedium);
		itemMedium.setScale(scaleMedium);
		ccMenu.addChild(itemMedium, 5);

		itemHard = CCMenuItemImage.item("players_screen/6x6Sselected_2x.png", "players_screen/6x6Unselected_2x.png", this, "hardCallback");
		itemHard.setPosition(posHard);
		itemHard.setScale(scaleHard);
		itemHard.setIsEnabled(false);
		ccMenu.addChild(itemHard, 5);

		// The pulse targets the new hard item, since the old one was removed above.
		itemHard.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.6f), CCScaleTo.action(0.2f, 0.5f)));
		
		setSharedSettings("levelMode", MainActivity.currLevelMode);
		
		// play menu sound
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
	}

	/**
	 * Saves one int under the key option; callers pass playMode, cardMode or levelMode, and a
	 * later call with the same key overwrites the value. commit writes synchronously on the
	 * calling thread.
	 */
	private void setSharedSettings(String option, int value)
	{
		// Every call reopens the same "LetterLand" preferences file and reassigns the field.
		settings = CCDirector.theApp.getSharedPreferences("LetterLand", Context.MODE_PRIVATE);

		// create new shared preferences editor
		SharedPreferences.Editor editor = settings.edit();

		// store the option value
		editor.putInt(option, value);

		// commit changes
		editor.commit();
	}
}
