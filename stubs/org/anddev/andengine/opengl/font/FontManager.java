package org.anddev.andengine.opengl.font;

import java.util.HashSet;

/**
 * Stand-in for AndEngine GLES1: keeps the fonts loaded into it. Nothing is uploaded.
 */
public class FontManager {
	private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

	/** @return true when the font was not loaded yet. */
	public boolean loadFont(final Font pFont) {
		return this.mFontsLoaded.add(pFont);
	}
}
