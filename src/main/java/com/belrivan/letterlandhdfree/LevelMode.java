/*
 * Difficulty ids checked against MainActivity.currLevelMode; harder modes get larger bonuses and
 * time allowances.
 */
package com.belrivan.letterlandhdfree;

class LevelMode 
{
	public static final int EASY_MODE = 0;
	public static final int MEDIUM_MODE = 1;
	public static final int HARD_MODE = 2;
}
