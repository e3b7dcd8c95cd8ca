package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.ByteArrayOutputStream;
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
	 * @throws IllegalArgumentException when the asset is missing, is no image, or does not fit the atlas from that position.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String assetPath = BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath;
		final Point size = BitmapTextureAtlasTextureRegionFactory.readAssetSize(pContext, assetPath);
		if(pTexturePositionX < 0 || pTexturePositionY < 0
				|| pTexturePositionX + size.x > pBitmapTextureAtlas.getWidth()
				|| pTexturePositionY + size.y > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Asset '" + assetPath + "' (" + size.x + "x" + size.y + ") at (" + pTexturePositionX + "," + pTexturePositionY + ") does not fit its "
					+ pBitmapTextureAtlas.getWidth() + "x" + pBitmapTextureAtlas.getHeight() + " atlas.");
		}
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size.x, size.y);
	}

	/**
	 * Reads the pixel size of an image asset by decoding its bounds only; for a PNG whose bounds the
	 * decoder does not give, the size is taken from its IHDR header.
	 * @param pAssetPath the full path in the assets.
	 * @throws IllegalArgumentException when the asset is missing or its size cannot be read.
	 */
	public static Point readAssetSize(final Context pContext, final String pAssetPath) {
		final byte[] data;
		try {
			data = BitmapTextureAtlasTextureRegionFactory.readAsset(pContext, pAssetPath);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset: '" + pAssetPath + "'", e);
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if(options.outWidth > 0 && options.outHeight > 0) {
			return new Point(options.outWidth, options.outHeight);
		}

		/* PNG: 8 byte signature, then the IHDR chunk: length (4), "IHDR" (4), width (4), height (4), big-endian. */
		if(data.length >= 24 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'
				&& data[12] == 'I' && data[13] == 'H' && data[14] == 'D' && data[15] == 'R') {
			final int width = BitmapTextureAtlasTextureRegionFactory.readInt(data, 16);
			final int height = BitmapTextureAtlasTextureRegionFactory.readInt(data, 20);
			if(width > 0 && height > 0) {
				return new Point(width, height);
			}
		}
		throw new IllegalArgumentException("Asset '" + pAssetPath + "' is no readable image.");
	}

	private static byte[] readAsset(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			int read;
			while((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static int readInt(final byte[] pData, final int pOffset) {
		return ((pData[pOffset] & 0xFF) << 24) | ((pData[pOffset + 1] & 0xFF) << 16) | ((pData[pOffset + 2] & 0xFF) << 8) | (pData[pOffset + 3] & 0xFF);
	}
}
