package com.belrivan.letterlandhdfree;

/**
 * The store this build is for. MainMenuLayer picks the More Games address from it: 0 the Android
 * market, 1 Amazon, 3 Nook, 4 the web site.
 */
class Store
{
	public static int CurrentStore = 0;
}
