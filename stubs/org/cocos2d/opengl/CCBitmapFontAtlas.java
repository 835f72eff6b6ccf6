// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.opengl;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A line of text in a font read from the app's assets. Its size is the text's measured size; it
 * draws nothing.
 */
public class CCBitmapFontAtlas extends CCNode {
    private static final float FONT_SIZE = 32;
    private static final Map<String, Typeface> fonts = new HashMap<String, Typeface>();
    private final Paint paint = new Paint();
    private String text;

    protected CCBitmapFontAtlas(String text, String fontFile) {
        Typeface font = fonts.get(fontFile);
        if (font == null) {
            font = Typeface.createFromAsset(CCDirector.theApp.getAssets(), fontFile);
            fonts.put(fontFile, font);
        }
        paint.setTypeface(font);
        paint.setTextSize(FONT_SIZE);
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        setString(text);
    }

    public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fontFile) {
        return new CCBitmapFontAtlas(text, fontFile);
    }

    public void setString(String text) {
        this.text = text;
        setContentSize(paint.measureText(text), FONT_SIZE);
    }

    public String getString() {
        return text;
    }
}
