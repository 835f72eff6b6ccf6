package com.belrivan.letterlandhdfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;

public class JobsTest extends GameTest {

	@Test
	public void launchShowsTheSplashThenTheMainMenu() {
		CCColorLayer splash = nodes(CCColorLayer.class).get(0);
		assertEquals(255, splash.getColor().r);
		assertTrue(shows("splashscreen.png"));
		idle(3100);
		assertTrue(shows("main_screen/Mainscreen.jpg"));
		assertEquals(Layers.MAIN_LAYER, MainActivity.currentLayer);
		idle(1000);
		assertTrue(Globals.EndTransition);
	}
}
