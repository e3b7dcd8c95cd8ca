package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Stand-in for AndEngine GLES1: makes texture regions from image assets. Only the image's size is
 * read (its bounds are decoded); nothing is drawn.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath;
	}

	/**
	 * @return a region of the asset's pixel size at the given position of the atlas.
	 * @throws IllegalArgumentException when the asset is missing or does not fit the atlas from that position.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String assetPath = BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath;
		final Point size = BitmapTextureAtlasTextureRegionFactory.readAssetSize(pContext, assetPath);
		if(pTexturePositionX + size.x > pBitmapTextureAtlas.getWidth() || pTexturePositionY + size.y > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Asset '" + assetPath + "' (" + size.x + "x" + size.y + ") at (" + pTexturePositionX + "," + pTexturePositionY + ") does not fit its "
					+ pBitmapTextureAtlas.getWidth() + "x" + pBitmapTextureAtlas.getHeight() + " atlas.");
		}
		return new TextureRegion(size.x, size.y);
	}

	/**
	 * Reads the pixel size of an image asset by decoding its bounds only.
	 * @param pAssetPath the full path in the assets.
	 * @throws IllegalArgumentException when the asset is missing.
	 */
	public static Point readAssetSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset: '" + pAssetPath + "'", e);
		}
		return new Point(options.outWidth, options.outHeight);
	}
}
