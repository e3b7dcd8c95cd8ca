package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.ITexture;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for AndEngine GLES1: a typeface at a size. Text is measured with an android Paint of
 * that typeface and size; no glyph is drawn, so the colour and anti-aliasing are not kept.
 */
public class Font {
	private final Paint mPaint;
	private final int mLineHeight;

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);

		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		this.mLineHeight = (int) Math.ceil(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}
}
