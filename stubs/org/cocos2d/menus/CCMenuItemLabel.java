// Stand-in for the cocos2d-android engine, written from this game's calls; not the engine's code.
package org.cocos2d.menus;

import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.ccColor3B;

/** A menu item shown by a text. */
public class CCMenuItemLabel extends CCMenuItem {
    private final CCBitmapFontAtlas label;

    protected CCMenuItemLabel(CCBitmapFontAtlas label, Object target, String selector) {
        super(target, selector);
        this.label = label;
        setString(label.getString());
    }

    public void setString(String text) {
        label.setString(text);
        setContentSize(label.getContentSize().width, label.getContentSize().height);
    }

    public String getString() {
        return label.getString();
    }

    /** The text's colour; nothing is drawn. */
    public void setColor(ccColor3B color) {
    }
}
