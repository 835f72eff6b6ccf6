/*
 * Integer screen ids held in MainActivity.currentLayer; the exit dialog switches it among
 * PAUSE_LAYER, GAME_LAYER and GAME_PAUSED_LAYER.
 */
package com.belrivan.letterlandhdfree;

class Layers 
{
	public static final int MAIN_LAYER = 1;
	public static final int CREDITS_LAYER = 2;	 
	public static final int GAME_LAYER = 3;
	public static final int OPTION_SCREEN = 4;
	public static final int PAUSE_LAYER = 5;
	public static final int GAME_PAUSED_LAYER = 6;
	public static final int HEAD_TO_HEAD = 7;
}
