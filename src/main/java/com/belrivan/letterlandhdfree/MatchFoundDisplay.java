package com.belrivan.letterlandhdfree;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Popup shown over the board when a pair matched: the card's big image, turned 180 degrees to
 * face player 2. It closes by itself after two seconds and then tells the listener, from which the
 * game moves on to its next round or its end.
 */
class MatchFoundDisplay extends CCNode
{
	public interface OnStateListener
	{
		void OnClose();
	}

	// Shared by every popup, like CCMenuItemLetter's flip listener: the last one set wins.
	private static OnStateListener onStateListener;

	public MatchFoundDisplay(Card card, boolean bPlayerTwo)
	{
		CCSprite spBigCard = CCSprite.sprite(card.bigLetter);
		spBigCard.setPosition(CGPoint.ccp(512, 384));
		if (bPlayerTwo)
			spBigCard.setRotation(180f);
		addChild(spBigCard);

		// "onClose" is called by name, so it must stay public and take one Object argument.
		runAction(CCSequence.actions(CCDelayTime.action(2.0f), CCCallFuncN.action(this, "onClose")));
	}

	public void onClose(Object sender)
	{
		this.removeFromParentAndCleanup(true);
		onStateListener.OnClose();
	}

	public static void setOnStateChangeListener(OnStateListener eventListener)
	{
		onStateListener = eventListener;
	}
}
