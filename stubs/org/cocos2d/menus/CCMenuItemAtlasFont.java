// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.menus;

import org.cocos2d.opengl.CCBitmapFontAtlas;

/** A text menu item in the game's font. */
public class CCMenuItemAtlasFont extends CCMenuItemLabel {
    private static final String FONT_FILE = "Tipografia.fnt";

    protected CCMenuItemAtlasFont(String text, Object target, String selector) {
        super(CCBitmapFontAtlas.bitmapFontAtlas(text, FONT_FILE), target, selector);
    }

    public static CCMenuItemAtlasFont item(String text, Object target, String selector) {
        return new CCMenuItemAtlasFont(text, target, selector);
    }
}
