package com.belrivan.letterlandhdfree;

/**
 * Process-wide mutable state read and written statically across screens. CurrentDevice stays 0
 * until the UI-thread task in Devices.isKindleFire sets it to KINDLE_FIRE or OTHER_DEVICE.
 */
class Globals 
{
	//TIMER VALUES
	public static int timerSec;
	public static int timerMin;
	public static int timerMil;

	//Xmass Theme
	public static boolean bXmassTheme = false;
	
	//IS GAME SCREEN SHOWED
	public static boolean bGameScreenShowed = false;
	
	//RESUME/PAUSE Music
	public static boolean bPlaySongResume = false;
	
	//Music ON/OFF
	public static boolean bMusic = true; 
	//Sounds ON/OFF
	public static boolean bSounds = true;
	
	//Sounds Played while playing the game
	public static boolean bSoundsPlayed = false;
	
	//FirstTimeSong
	public static boolean bFirstPlaySong = true;
	
	//From Lock Screen
	public static boolean fromLockScreen = false;
	
	//Silent Mode
	public static boolean SilentMode = false;
	
	//End Transitions
	public static boolean EndTransition = true;
    
    //Arrays cards
	public static int nCardsToPlay = 0;
	public static int nTotalCards = 0;
	
	//Current Device
	public static int CurrentDevice = 0;
}
