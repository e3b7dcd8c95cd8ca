package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine GLES1: a TMX map and its tile layers, in file order.
 */
public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	void addTMXLayer(final TMXLayer pTMXLayer) {
		this.mTMXLayers.add(pTMXLayer);
	}
}
