package com.belrivan.letterlandhdfree;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

/**
 * Exit confirmation dialog. Its sprites and menu are static so the static onKeepPlaying can reach
 * the most recently built dialog.
 */
public class ExitScreen extends CCNode
{
	//INTERFACE
	private OnRemoveAlertListener onRemoveListener; 
	
	//OTHER
	private static boolean bFromPauseOptions;	
	
	//OBJECTS
	private static CCSprite spAlpha;
	private static CCSprite spBackGround;
	private static CCMenuItemSprite itemLetMeOut;
	private static CCMenuItemSprite itemKeepPlay;
	private static CCMenu ccMenu;

	//Constructor
	public ExitScreen(boolean bFromOptions)
	{		
		//Current Layer
		MainActivity.currentLayer = Layers.PAUSE_LAYER;
		
		//If the exit dialog was showed from pause options 
		bFromPauseOptions = bFromOptions;
		
		//Alpha Background		
		spAlpha = CCSprite.sprite("game_screen/alphaBack.png");
		spAlpha.setPosition(512f, 384f);
		
		//Exit Dialog Background		
		spBackGround = CCSprite.sprite("game_screen/U_exitAlert.png");
		spBackGround.setPosition(CGPoint.getMiddle());
		
		//Buttons		
		itemLetMeOut = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/U_abtnLetmeOutUp.png")), // Up Image
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/U_abtnLetmeOutDown.png")),  // Down Image
				this, "OnLetMeOut");
		itemLetMeOut.setPosition(CGPoint.ccp(390, 285));
		
		itemKeepPlay = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/U_abtnKeepUp.png")), // Up Image
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/U_abtnKeepDown.png")),  // Down Image
				this, "OnKeepPlaying");
		itemKeepPlay.setPosition(CGPoint.ccp(633, 285));
		
		ccMenu = CCMenu.menu(itemLetMeOut, itemKeepPlay);
		ccMenu.setPosition(CGPoint.getZero());
		
		// Add all the items to the current layer
		if(!bFromPauseOptions){
		    this.addChild(spAlpha,3);
		}
		this.addChild(spBackGround,3);
		this.addChild(ccMenu,3);
		
		// Add actions to the items
		spAlpha.runAction(CCFadeIn.action(0.25f));
		spBackGround.runAction(CCFadeIn.action(0.25f));
		itemKeepPlay.runAction(CCFadeIn.action(0.25f));
		itemLetMeOut.runAction(CCFadeIn.action(0.25f));
	} 	

	//Event for Keep Playing
	public void OnKeepPlaying(Object sender)
	{
		//Update current layer
		MainActivity.currentLayer = Layers.GAME_LAYER;
		
		if(Globals.bSounds)
		{
			//Play Button Sound
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		}
		
		// Resume the game
		if (MainActivity.currPlayMode == 0)
		{
			// Opened from the game, the timer restarts along with the game menus. Opened from
			// pause options, the game stays paused with only the pause menu enabled.
			if(!bFromPauseOptions)
			{
				GameScreen.timerScore.restart();		
				GameScreen.ccMenu.setIsTouchEnabled(true);
				GameScreen.ccMenuCards.setIsTouchEnabled(true);
			}
			else
			{
				MainActivity.currentLayer = Layers.GAME_PAUSED_LAYER;
				GameScreen.ccMenuPause.setIsTouchEnabled(true);
			}
		}
		else
		{
			HeadToHeadGameScreen.ccMenuCards.setIsTouchEnabled(true);
			HeadToHeadGameScreen.ccMenu.setIsTouchEnabled(true);
			HeadToHeadGameScreen.ccMenuPlayers.setIsTouchEnabled(true);
		}

		//Disabling all the touches.
		ccMenu.setIsTouchEnabled(false);

 		//Run animations
		spAlpha.runAction(CCFadeOut.action(0.25f));
		spBackGround.runAction(CCFadeOut.action(0.25f));
		itemKeepPlay.runAction(CCFadeOut.action(0.25f));
		
		//Fade out the last button, then remove this screen
		CCSequence seq = CCSequence.actions(CCFadeOut.action(0.25f),CCCallFuncN.action(this, "onRemove"));
		// All fades last 0.25 s, so the removal chained after this last one runs once everything
		// has faded. "onRemove" must match the method name.
		itemLetMeOut.runAction(seq);
	}

	/**
	 * Static variant acting on the last constructed dialog. It runs the same resume steps but
	 * fades without removing the node, and it fails on the null menu if no ExitScreen was ever
	 * built.
	 */
	public static void onKeepPlaying() 
	{
		//Update current layer
		MainActivity.currentLayer = Layers.GAME_LAYER;
		
		if(Globals.bSounds)
		{
			//Play Button Sound
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		}
		
		// Resume the game
		if (MainActivity.currPlayMode == 0)
		{
			if(!bFromPauseOptions)
			{
				GameScreen.timerScore.restart();		
				GameScreen.ccMenu.setIsTouchEnabled(true);
				GameScreen.ccMenuCards.setIsTouchEnabled(true);
			}
			else
			{
				MainActivity.currentLayer = Layers.GAME_PAUSED_LAYER;
				GameScreen.ccMenuPause.setIsTouchEnabled(true);
			}
		}
		else
		{
			HeadToHeadGameScreen.ccMenuCards.setIsTouchEnabled(true);
			HeadToHeadGameScreen.ccMenu.setIsTouchEnabled(true);
			HeadToHeadGameScreen.ccMenuPlayers.setIsTouchEnabled(true);
		}

		//Disabling all the touches.
		ccMenu.setIsTouchEnabled(false);

 		//Run animations
		spAlpha.runAction(CCFadeOut.action(0.25f));
		spBackGround.runAction(CCFadeOut.action(0.25f));
		itemKeepPlay.runAction(CCFadeOut.action(0.25f));
		itemLetMeOut.runAction(CCFadeOut.action(0.25f));
	}

	//OnRemove
	public void onRemove(Object sender) 
	{
		//Removing entire object.
		this.removeFromParentAndCleanup(true);
		if (onRemoveListener != null)
			onRemoveListener.OnRemove();
	}
	
	// Event for Let Me Out
	public void OnLetMeOut(Object sender)
	{
		// Leaving replaces the whole scene, so currentLayer and the game menus are not restored
		// here.
		if(Globals.bSounds)
		{
			//Play Button Sound
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);
		}
		
		//Disabling all the touches.
		ccMenu.setIsTouchEnabled(false);
		
		// Go to Main Menu
	    MainActivity.replaceSceneFade(MainMenuLayer.scene());
	}
	
	/**
	 * Interface that allows remove an object.
	 */
	public interface OnRemoveAlertListener {
		public void OnRemove();
	}
	
	/**
	 * Sets the class's OnRemoveAlertListener
	 * @param eventListener the listener to notify on removal
	 */
	public void setOnRemoveListener(OnRemoveAlertListener eventListener){
		onRemoveListener = eventListener;
	}
}
