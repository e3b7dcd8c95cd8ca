package org.anddev.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

/**
 * Stand-in for AndEngine GLES1: makes sounds from assets. The asset is opened to check that it is
 * there; no audio is decoded.
 */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		SoundFactory.sAssetBasePath = pAssetBasePath;
	}

	/**
	 * @throws IOException when the asset is missing.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String assetPath = SoundFactory.sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		return new Sound(pSoundManager);
	}
}
