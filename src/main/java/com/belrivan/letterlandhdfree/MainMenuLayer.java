/*
 * Builds the main menu on a scene from MainActivity.getScene, so every position is in base layout
 * units: background, logo and character sprites, plus one CCMenu with play, more-games, credits
 * and two social buttons. Callbacks are given to cocos2d by method name, so a renamed method
 * silently stops firing. Credits overlay this same layer: the buttons are disabled and faded out,
 * new credits nodes fade in, and backCallback or the static hideCredits, which the back key
 * reaches, reverse it, each credits node removing itself after its fade-out. currentLayer switches
 * between the main and credits codes so MainActivity routes the back key correctly.
 */
package com.belrivan.letterlandhdfree;

import android.content.Intent;
import android.net.Uri;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class MainMenuLayer extends CCLayer {

	private CCSprite spBackground, spLogo, spPamela;
	/**
	 * Static so hideCredits can reach the buttons; each new layer overwrites them, so it always
	 * acts on the most recently built menu.
	 */
	private static CCMenuItemSprite itemTwitter, itemFacebook;

	private static CCMenuItemImage itemPlay, itemMoreGames;
	private static CCMenuItemImage itemCredits;
	private static CCMenuItemImage itemBack;

	private CCMenu ccMenu;

	/**
	 * Set by showCreditsScreen; hideCredits reads them, so it needs credits to have been shown on
	 * the current layer.
	 */
	private static CCSprite spText;
	private static CCSprite spCreditBG;

	public static CCScene scene() {

		CCScene scene = MainActivity.getScene();

		CCLayer layer = new MainMenuLayer();
		scene.addChild(layer);

		return scene;
	}

	protected MainMenuLayer() {
		// Set at construction, before the fade-in ends, while EndTransition still blocks the back
		// key.
		MainActivity.currentLayer = Layers.MAIN_LAYER;

		spBackground = CCSprite.sprite("main_screen/Mainscreen.jpg");
		spBackground.setPosition(512, 384);
		addChild(spBackground, 0);

		spLogo = CCSprite.sprite("main_screen/LOGO.png");
		spLogo.setPosition(512, 550);
		addChild(spLogo, 0);

		spPamela = CCSprite.sprite("main_screen/mainmenuPamela.png");
		spPamela.setPosition(250, 250);
		addChild(spPamela, 0);

		itemMoreGames = CCMenuItemImage.item("main_screen/moreBtn.png",
				"main_screen/moreBtn.png", this, "moreGamesCallback");

		itemMoreGames.setPosition(112, 59);

		ccMenu = CCMenu.menu(itemMoreGames);
		// Placing the menu at the origin makes each item's position a layer coordinate rather than
		// an offset from the menu's default centre.
		ccMenu.setPosition(CGPoint.getZero());

		// Z order 5 keeps the buttons above the sprites at 0.
		addChild(ccMenu, 5);

		itemPlay = CCMenuItemImage.item("main_screen/PlayButton.png",
				"main_screen/PlayButton.png", this, "playCallback");

		itemPlay.setPosition(512, 80);
		ccMenu.addChild(itemPlay);

		// The same image is used for the normal and selected states, so pressing shows no visual
		// change.
		itemTwitter = CCMenuItemSprite.item(CCSprite.sprite(CCTextureCache
				.sharedTextureCache().addImage("main_screen/twitter32.png")),
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(
						"main_screen/twitter32.png")), this, "twitterCallback");

		itemTwitter.setPosition(939 + 36, 680 + 35);
		itemTwitter.setScale(1.2f);
		ccMenu.addChild(itemTwitter);

		itemFacebook = CCMenuItemSprite.item(CCSprite.sprite(CCTextureCache
				.sharedTextureCache().addImage("main_screen/facebook32.png")),
				CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(
						"main_screen/facebook32.png")), this,
				"facebookCallback");

		itemFacebook.setPosition(891 + 39, 680 + 35);
		itemFacebook.setScale(1.2f);
		ccMenu.addChild(itemFacebook);

		itemCredits = CCMenuItemImage.item("main_screen/creditsBtn.png",
				"main_screen/creditsBtn.png", this, "creditsCallback");

		itemCredits.setPosition(845 + 67, 59);
		ccMenu.addChild(itemCredits);

		// Uses the SilentMode last stored by checkSilentMode, not a fresh ringer check.
		if ((Globals.bMusic) && (!Globals.SilentMode))
			ESMusicPlayer.startMusic();

		if (Globals.bSounds && !Globals.bSoundsPlayed)
			Globals.bSoundsPlayed = true;

	}

	/**
	 * Unlocks the back key only after this scene's entry transition has finished.
	 */
	@Override
	public void onEnterTransitionDidFinish() {
		Globals.EndTransition = true;
		super.onEnterTransitionDidFinish();
	}

	public void facebookCallback(Object sender) {
		String url = "http://www.facebook.com/ExampleStudio";

		Intent i = new Intent(Intent.ACTION_VIEW);

		i.setData(Uri.parse(url));

		CCDirector.sharedDirector().getActivity().startActivity(i);
	}

	public void twitterCallback(Object sender) {
		String url = "http://twitter.com/#!/examplestudio";

		Intent i = new Intent(Intent.ACTION_VIEW);

		i.setData(Uri.parse(url));

		CCDirector.sharedDirector().getActivity().startActivity(i);
	}

	public void moreGamesCallback(Object sender) {
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(), R.raw.click1);

		// The pulse runs 0.2 s up to 1.3 and 0.2 s back, but the view intent below starts at once,
		// not after it.
		itemMoreGames.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.3f),
				CCScaleTo.action(0.2f, 1.0f)));
		String url = "https://market.android.com/developer?pub=ExampleStudio";

		// Store values other than 0, 1, 3 and 4 keep the default address above.
		if (Store.CurrentStore == 0)
			url = "market://search?q=ExampleStudio&c=apps";
		else if (Store.CurrentStore == 1)
			url = "http://www.amazon.com/gp/mas/dl/android?p=com.belrivan.letterlandhdfree&showAll=1";
		else if (Store.CurrentStore == 3)
			url = "http://www.examplestudio.example/index.php/products/nookapps/";
		else if (Store.CurrentStore == 4)
			url = "http://www.examplestudio.example/";

		Intent i = new Intent(Intent.ACTION_VIEW);

		i.setData(Uri.parse(url));

		CCDirector.sharedDirector().getActivity().startActivity(i);
	}

	public void playCallback(Object sender) {
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(), R.raw.click1);
		MainActivity.replaceSceneFade(OptionsScreen.scene());
		// Touches are disabled so further taps during the one-second fade cannot start a second
		// transition.
		ccMenu.setIsTouchEnabled(false);
	}

	public void replaceScene(Object sender) {

		MainActivity.replaceSceneFade(OptionsScreen.scene());

	}

	public void creditsCallback(Object sender) {
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(), R.raw.click1);
		// All five buttons are disabled before the 0.4 s pulse, so nothing can be tapped while
		// credits open.
		itemCredits.setIsEnabled(false);
		itemPlay.setIsEnabled(false);
		itemFacebook.setIsEnabled(false);
		itemTwitter.setIsEnabled(false);
		itemMoreGames.setIsEnabled(false);

		itemCredits.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.3f),
				CCScaleTo.action(0.2f, 1.0f),
				CCCallFuncN.action(this, "showCredits")));
	}

	/**
	 * The sender is the credits button passed by CCCallFuncN; it is not used.
	 */
	public void showCredits(Object Sender) {

		itemCredits.runAction(CCFadeOut.action(0.5f));
		itemMoreGames.runAction(CCFadeOut.action(0.5f));
		itemPlay.runAction(CCFadeOut.action(0.5f));
		itemFacebook.runAction(CCFadeOut.action(0.5f));
		itemTwitter.runAction(CCFadeOut.action(0.5f));

		showCreditsScreen();
	}

	/**
	 * Builds fresh credits nodes on each call, with their own menu for the back button at z order
	 * 5.
	 */
	private void showCreditsScreen() {

		MainActivity.currentLayer = Layers.CREDITS_LAYER;

		spCreditBG = CCSprite.sprite("credits/creditsBackground.png");
		spCreditBG.setPosition(512, 384);

		spText = CCSprite.sprite("credits/creditsPanel.png");
		spText.setPosition(512, 414);

		itemBack = CCMenuItemImage.item("players_screen/back_2x.png",
				"players_screen/back_2x.png", this, "backCallback");
		itemBack.setPosition(512, 40);
		itemBack.setScale(0.5f);

		CCMenu ccMenu = CCMenu.menu(itemBack);
		ccMenu.setPosition(CGPoint.getZero());

		// Opacity is zeroed before adding, so the nodes do not flash at full opacity before their
		// one-second fade-in.
		spCreditBG.setOpacity(0);
		spText.setOpacity(0);
		itemBack.setOpacity(0);

		addChild(spCreditBG, 0);
		addChild(spText, 0);

		addChild(ccMenu, 5);

		spCreditBG.runAction(CCFadeIn.action(1));
		spText.runAction(CCFadeIn.action(1));
		itemBack.runAction(CCFadeIn.action(1));
	}

	/**
	 * Reverses showCredits: the layer code goes back to main first so the back key takes the main
	 * path, and the back button is disabled so a second tap cannot run this twice.
	 */
	public void backCallback(Object sender) {
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(), R.raw.click1);

		MainActivity.currentLayer = Layers.MAIN_LAYER;

		itemBack.setIsEnabled(false);
		itemCredits.setIsEnabled(true);

		itemCredits.runAction(CCFadeIn.action(0.5f));

		itemPlay.setIsEnabled(true);
		itemPlay.runAction(CCFadeIn.action(0.5f));

		itemMoreGames.setIsEnabled(true);
		itemMoreGames.runAction(CCFadeIn.action(0.5f));

		itemFacebook.setIsEnabled(true);
		itemFacebook.runAction(CCFadeIn.action(0.5f));

		itemTwitter.setIsEnabled(true);
		itemTwitter.runAction(CCFadeIn.action(0.5f));

		// each credits node is removed by its own fade-out once it has finished, on the
		// director's thread, so credits shown again meanwhile stay
		spCreditBG.runAction(CCSequence.actions(CCFadeOut.action(1), CCCallFuncN.action(this, "removeCredits")));
		spText.runAction(CCSequence.actions(CCFadeOut.action(1), CCCallFuncN.action(this, "removeCredits")));
		itemBack.runAction(CCSequence.actions(CCFadeOut.action(1), CCCallFuncN.action(this, "removeCredits")));
	}

	/**
	 * Called by name at the end of a credits node's fade-out, with that node.
	 */
	public void removeCredits(Object sender) {
		((CCNode) sender).removeFromParentAndCleanup(true);
	}

	/**
	 * MainActivity calls this only while currentLayer is the credits code, which only
	 * showCreditsScreen sets, so the credits sprites exist. Being static, it has no instance to
	 * name as the removal target.
	 */
	public static void hideCredits() {
		if (Globals.bSounds)
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(), R.raw.click1);

		MainActivity.currentLayer = Layers.MAIN_LAYER;

		itemCredits.setIsEnabled(true);
		itemPlay.setIsEnabled(true);
		itemMoreGames.setIsEnabled(true);
		itemFacebook.setIsEnabled(true);
		itemTwitter.setIsEnabled(true);

		itemPlay.runAction(CCFadeIn.action(0.5f));
		itemCredits.runAction(CCFadeIn.action(0.5f));
		itemMoreGames.runAction(CCFadeIn.action(0.5f));
		itemFacebook.runAction(CCFadeIn.action(0.5f));
		itemTwitter.runAction(CCFadeIn.action(0.5f));

		// The credits nodes are children of the main menu layer, which removes them as above.
		CCNode layer = spCreditBG.getParent();
		spCreditBG.runAction(CCSequence.actions(CCFadeOut.action(1), CCCallFuncN.action(layer, "removeCredits")));
		spText.runAction(CCSequence.actions(CCFadeOut.action(1), CCCallFuncN.action(layer, "removeCredits")));
		itemBack.runAction(CCSequence.actions(CCFadeOut.action(1), CCCallFuncN.action(layer, "removeCredits")));
	}
}
