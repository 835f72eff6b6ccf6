package com.belrivan.letterlandhdfree;

import android.os.Build;

import org.cocos2d.nodes.CCDirector;

class Devices
{
	//Constantes
	public static final int KINDLE_FIRE = 1;
	public static final int OTHER_DEVICE = 2;
	
	/**
	 * Verifies if the device is a kindle fire and perform a specific code for that device.
	 */
	public static void isKindleFire()
	{
		// Runs later on the UI thread, so Globals.CurrentDevice is not yet set when this returns.
		// Spaces and case in the model are ignored.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable()
		{
			public void run() 
			{
				String deviceName=Build.MODEL.trim().replace(" ", "");
				
				if(deviceName.equalsIgnoreCase("kindlefire"))
					Globals.CurrentDevice = KINDLE_FIRE; // Kindle Fire
				else
					Globals.CurrentDevice = OTHER_DEVICE; // Other Device
			}
		});
	}
}
