package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine GLES1: a text that can be changed, within a buffer of a fixed number of
 * characters. A longer text is cut to that many characters, which is what it shows.
 */
public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, ChangeableText.fit(pText, pCharactersMaximum));
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(ChangeableText.fit(pText, this.mCharactersMaximum));
	}

	private static String fit(final String pText, final int pCharactersMaximum) {
		return pText.length() > pCharactersMaximum ? pText.substring(0, pCharactersMaximum) : pText;
	}
}
