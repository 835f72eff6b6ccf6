/*
 * A flippable memory-game card built on a cocos2d sprite menu item. It shows the back image until
 * touched, then runs an orbit-camera flip that swaps in the front image halfway through the turn.
 * The flip sequences find their callbacks by method name, so setSelectedLetter, setCarta,
 * OnPlaySound and removeAfterMatch must keep those exact names and their (Object) signature. One
 * static listener, shared by every card, is told when a flip of a card marked isMatch completes.
 */
package com.belrivan.letterlandhdfree;

import org.cocos2d.actions.camera.CCOrbitCamera;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCFlipX;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class CCMenuItemLetter  extends CCMenuItemSprite 
{
	
	public interface OnFlipListener
	{
	    void OnFlipFinish();
	}
	
	/**
	 * Static, so the last listener set replaces any earlier one for all cards. It must be set
	 * before any card with isMatch true finishes a face-up flip, because removeAfterMatch calls it
	 * with no null check.
	 */
	private static OnFlipListener onFlipListener;
	
	public enum State 
	{
		Selected,
		UnSelected
	}
	
	/**
	 * Updated as soon as a flip starts, not when its animation ends, so onTouchUp ignores a second
	 * touch while a face-up flip is still running.
	 */
	public State currentState = State.UnSelected;
	public CCSprite _selectedSprite;
	public boolean isMatch = false;
	
	public CardDefinition _def;
	private CCSprite _normalSprite;
	
	/**
	 * All three menu-item images start as the back card. The two extra sprites are kept so the
	 * flip callbacks can switch between back and front without creating new sprites.
	 */
	protected CCMenuItemLetter(CardDefinition def, CCNode target, String selector) 
	{
		super(CCSprite.sprite(def.backCard), 
				CCSprite.sprite(def.backCard), 
				CCSprite.sprite(def.backCard), 
				target, selector);

		_def = def;
		_normalSprite = CCSprite.sprite(def.backCard);
		_selectedSprite = CCSprite.sprite(def.frontCard);
	}
	
	public CardDefinition getCardDefinition()
	{
	    return _def;
	}
	
	@Override
	public void onTouchUp()
	{
		// Only face-down cards react to a touch; turning a card back down is left to whoever calls
		// changeImageState.
		if (currentState == State.UnSelected)
			changeImageState(State.Selected);
	}
	
	public void changeImageState(State state)
	{
		float time = 0.15f;
		
		switch(state)
		{
		case Selected:
				
				// Mirrors the front sprite horizontally so it is not shown reversed after the
				// camera orbits the card through 180 degrees.
				_selectedSprite.runAction(CCFlipX.action(true));
				
				_selectedSprite.stopAllActions();
				
				// The first half turns the card from 0 to 90 degrees in 0.15 s, which leaves it
				// edge-on, so the image swap in setSelectedLetter is not seen. The second half
				// goes on from 90 to 180.
				CCOrbitCamera rotateToView090 =  CCOrbitCamera.action(time, 2, 0, 0, 90, 0, 0);
				CCCallFuncN setNextImage = CCCallFuncN.action(this, "setSelectedLetter");
				CCOrbitCamera rotateToView90180 = CCOrbitCamera.action(time, 2, 0, 90, 90, 0, 0);
				CCCallFuncN removeAfterMatch = CCCallFuncN.action(this, "removeAfterMatch");
				
				CCSequence seq = CCSequence.actions(rotateToView090, setNextImage, rotateToView90180, removeAfterMatch);
				
				runAction(seq);
				
				currentState = State.Selected;
				
				// Only cards whose face is the audio icon speak their letter, and the sound starts
				// with the flip rather than after it.
				if (_def.frontCard.contains("game_screen/U_LLLaudioicon.png"))
					getSoundLetter(_def.letter);
					
				break;
			
		case UnSelected:
				
				// The face-down sequence keeps the face shown for 0.5 s and then runs the turn in
				// reverse: 180 to 90, swap to the back image, then 90 to 0.
				CCDelayTime delay = CCDelayTime.action(0.5f);
				CCOrbitCamera rotateToView090_1 =  CCOrbitCamera.action(time, 2, 0, 180, -90, 0, 0);
				CCCallFuncN setNextImage1 = CCCallFuncN.action(this, "setCarta");
				CCOrbitCamera rotateToView90180_1 = CCOrbitCamera.action(time, 2, 0, 90, -90, 0, 0);
				CCCallFuncN PlaySound = CCCallFuncN.action(this, "OnPlaySound");
				
				CCSequence seq1 = CCSequence.actions(delay, rotateToView090_1, PlaySound, setNextImage1, rotateToView90180_1);
				runAction(seq1);
				currentState = State.UnSelected;
				
				break;
		}
	}
	
	/**
	 * Maps the 1-based letter number to its raw sound, so 1 gives letter_a and 26 gives letter_z.
	 * Any other value leaves the id at 0, and that 0 is what gets passed to playEffect.
	 */
	private void getSoundLetter(int letter)
	{
		int nLetterSound = 0;

		switch(letter)
		{
		case 1:
			nLetterSound = R.raw.letter_a;
			break;
		case 2:
			nLetterSound = R.raw.letter_b;			
			break;
		case 3:
			nLetterSound = R.raw.letter_c;			
			break;
		case 4:
			nLetterSound = R.raw.letter_d;			
			break;
		case 5:
			nLetterSound = R.raw.letter_e;			
			break;
		case 6:
			nLetterSound = R.raw.letter_f;			
			break;
		case 7:
			nLetterSound = R.raw.letter_g;			
			break;
		case 8:
			nLetterSound = R.raw.letter_h;			
			break;
		case 9:
			nLetterSound = R.raw.letter_i;			
			break;
		case 10:
			nLetterSound = R.raw.letter_j;			
			break;
		case 11:
			nLetterSound = R.raw.letter_k;			
			break;
		case 12:
			nLetterSound = R.raw.letter_l;			
			break;
		case 13:
			nLetterSound = R.raw.letter_m;			
			break;
		case 14:
			nLetterSound = R.raw.letter_n;			
			break;
		case 15:
			nLetterSound = R.raw.letter_o;			
			break;
		case 16:
			nLetterSound = R.raw.letter_p;			
			break;
		case 17:
			nLetterSound = R.raw.letter_q;			
			break;
		case 18:
			nLetterSound = R.raw.letter_r;			
			break;
		case 19:
			nLetterSound = R.raw.letter_s;			
			break;
		case 20:
			nLetterSound = R.raw.letter_t;			
			break;
		case 21:
			nLetterSound = R.raw.letter_u;			
			break;
		case 22:
			nLetterSound = R.raw.letter_v;			
			break;
		case 23:
			nLetterSound = R.raw.letter_w;			
			break;
		case 24:
			nLetterSound = R.raw.letter_x;			
			break;
		case 25:
			nLetterSound = R.raw.letter_y;			
			break;
		case 26:
			nLetterSound = R.raw.letter_z;			
			break;
		}
		
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), nLetterSound);
	}
	
	/**
	 * Empty callback that runs in the face-down sequence just before the back image returns. It
	 * has to stay because CCCallFuncN looks it up by name.
	 */
	public void OnPlaySound(Object sender)
	{
	}
	
	public void setSelectedLetter(Object sender)
	{
		setNormalImage(_selectedSprite);
		setSelectedImage(_selectedSprite);
	}
	
	public void setCarta(Object sender)
	{
		setNormalImage(_normalSprite);
		setSelectedImage(_normalSprite);
	}

    /**
     * The last step of the face-up sequence, so the listener fires only after both halves of the
     * turn are done.
     */
    public void removeAfterMatch(Object sender)
    {
    	if (isMatch)
        	onFlipListener.OnFlipFinish();
    }
    
    public static void setOnFlipListener(OnFlipListener eventListener)
    {
    	onFlipListener = eventListener;
    }


}
