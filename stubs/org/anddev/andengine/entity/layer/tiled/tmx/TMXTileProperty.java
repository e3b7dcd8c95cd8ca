package org.anddev.andengine.entity.layer.tiled.tmx;

/**
 * Stand-in for AndEngine GLES1: a name/value property of a tile of a TMX tileset.
 */
public class TMXTileProperty {
	private final String mName;
	private final String mValue;

	public TMXTileProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
