package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

/**
 * Stand-in for AndEngine GLES1: makes music from assets. The asset is opened to check that it is
 * there; no audio is decoded.
 */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		MusicFactory.sAssetBasePath = pAssetBasePath;
	}

	/**
	 * @throws IOException when the asset is missing.
	 */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String assetPath = MusicFactory.sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		return new Music(pMusicManager);
	}
}
