package com.belrivan.letterlandhdfree;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

/**
 * Score summary overlay shown when a game ends. Labels and buttons start small and grow into
 * place. Play Again removes the node and notifies the listener; Main Menu replaces the whole
 * scene.
 */
class CongratulationsScreen extends CCNode 
{
	private OnRemoveAlertListener onRemoveListener;
	private CCSprite backGround, shadow;
	private int score, totalScore, bonus, secondsplayed;
	private boolean cleanFinish = true;
	private CCBitmapFontAtlas lblScore, lblTime, lblBonus, lblTotalScore;
	private CCMenuItemSprite btnPlayAgain, btnQuit;
	private CCMenu menu;
	
	/**
	 * Constructor
	 * @param _score points to show on screen
	 * @param _secondsplayed seconds played
	 * @param _cleanFinish if the game was played clean
	 */
	public CongratulationsScreen(int _score, int _secondsplayed, boolean _cleanFinish)
	{
		score = _score;
		secondsplayed = _secondsplayed;
		cleanFinish = _cleanFinish;
		
		// Must run before loadCongratsScreen, which turns bonus and totalScore into labels.
		setBonus();

		loadCongratsScreen();

	}

	/**
	 * Set the bonus for the player
	 */
	private void setBonus()
	{
		bonus = 0;
		int addSeconds = 0;
		
		// Medium and hard move every time threshold later, while easy keeps 0 extra seconds. Any
		// other mode value is treated like easy.
		if(MainActivity.currLevelMode == LevelMode.MEDIUM_MODE)
			addSeconds = 180; // 3 minutes more
		else if(MainActivity.currLevelMode == LevelMode.HARD_MODE)
			addSeconds = 450; // 7.5 minutes more
		
		if(cleanFinish) // if the game was played clean, the player recives a bonus of 50, 100 or 150 points depending the level mode
		{
			bonus = 50; // easy mode bonus
			
			if(MainActivity.currLevelMode == LevelMode.MEDIUM_MODE)
				bonus = 100; // medium mode bonus
			else if(MainActivity.currLevelMode == LevelMode.HARD_MODE)
				bonus = 150; // hard mode bonus
		}

		// The time bonus is the seconds left before addSeconds+250, times 3, 2 or 1 by band. On
		// easy, 100 s gives 150*3=450, 150 s gives 100*2=200, 200 s gives 50, and 250 s or more
		// gives nothing. Medium bands end at 300, 360 and 430 s.
		if(secondsplayed <= addSeconds+120)
			bonus += ((addSeconds+250)-secondsplayed)*3;
		else if(secondsplayed <= addSeconds+180)
			bonus += ((addSeconds+250)-secondsplayed)*2;
		else if(secondsplayed < addSeconds+250)
			bonus += ((addSeconds+250)-secondsplayed)*1;

		totalScore = score + bonus;	
	}
	
	/**
	 * Create the sprites and add them to the layer
	 */
	private void loadCongratsScreen()
	{
		final float alingX = 650f;
		
		shadow = CCSprite.sprite("game_screen/alphaBack.png");
		shadow.setPosition(512f, 384f);
		
		backGround = CCSprite.sprite("game_screen/U_LLscoretable.png");
		backGround.setPosition(512f, 442f);
		backGround.setScale(0.2f);
		
		lblScore = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(score), "Tipografia.fnt");
		lblScore.setPosition(CGPoint.ccp(alingX, 483));
		lblScore.setScale(0.2f);
		
		lblTime = CCBitmapFontAtlas.bitmapFontAtlas(CCTimeScore.secondsToString(secondsplayed), "Tipografia.fnt");
		lblTime.setPosition(CGPoint.ccp(alingX, 412));
		lblTime.setScale(0.2f);
		
		lblBonus = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(bonus), "Tipografia.fnt");
		lblBonus.setPosition(CGPoint.ccp(alingX, 338));
		lblBonus.setScale(0.2f);
		
		lblTotalScore = CCBitmapFontAtlas.bitmapFontAtlas(String.valueOf(totalScore), "Tipografia.fnt");
		lblTotalScore.setPosition(CGPoint.ccp(alingX, 265));
		lblTotalScore.setScale(0.2f);
		
		// The selector string must match the public method name exactly, so renaming OnPlayAgain
		// alone breaks the button.
		btnPlayAgain = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/PlayAgainBtn.png")), 
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/PlayAgainBtn.png")), 
				this, "OnPlayAgain"
				);
		
		btnPlayAgain.setPosition(CGPoint.ccp(472, 137));
		btnPlayAgain.setScale(0.1f);
		
		btnQuit = CCMenuItemSprite.item(
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/mainmenuBtn.png")), 
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("game_screen/mainmenuBtn.png")), 
				this, "OnQuit"
				);
		
		btnQuit.setPosition(CGPoint.ccp(552, 137));
		btnQuit.setScale(0.1f);
		
		menu = CCMenu.menu(btnPlayAgain, btnQuit);
		// With the menu at the origin, the item positions set above act as positions in this
		// node's space.
		menu.setPosition(CGPoint.getZero());
		
		// All children share the default z-order, so adding order is drawing order: shadow first,
		// menu on top.
		addChild(shadow);
		addChild(backGround);
		addChild(lblScore);
		addChild(lblTime);
		addChild(lblBonus);
		addChild(lblTotalScore);
		addChild(menu);
		
		shadow.runAction(CCFadeIn.action(1.5f));
		backGround.runAction(CCScaleTo.action(0.5f, 0.8f));
		lblScore.runAction(CCScaleTo.action(0.5f, 1.0f));
		lblTime.runAction(CCScaleTo.action(0.5f, 1.0f));
		lblBonus.runAction(CCScaleTo.action(0.5f, 1.0f));
		lblTotalScore.runAction(CCScaleTo.action(0.5f, 1.0f));
		
		btnPlayAgain.runAction(CCScaleTo.action(0.5f, 0.5f));
		btnQuit.runAction(CCScaleTo.action(0.5f, 1.0f));
		
		// Play Congrats Sound
		if(Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.congrats);
	}
	
	/**
	 * Launches an event with play again.
	 * @param sender the object who performed the event.
	 */
	public void OnPlayAgain(Object sender)
	{
		if(Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);

		// The listener must be set before this button is tapped, since it is called without a null
		// check.
		this.removeFromParentAndCleanup(true);
		onRemoveListener.OnRemove();
	}
	
	/**
	 * Launches an event with quit.
	 * @param sender the object who performed the event.
	 */
	public void OnQuit(Object sender)
	{
		if(Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click1);

		MainActivity.replaceSceneFade(MainMenuLayer.scene());
	}

	/**
	 * Interface that allows remove the layer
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
