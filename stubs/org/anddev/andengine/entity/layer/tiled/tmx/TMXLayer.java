package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine GLES1: a tile layer of a TMX map, as an entity whose position is its
 * top-left corner. Its tiles are kept; nothing is drawn.
 */
public class TMXLayer extends Entity {
	private final String mName;
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final TMXTile[][] mTMXTiles;

	public TMXLayer(final String pName, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	/** @return its width in pixels. */
	public float getWidth() {
		return this.mTileColumns * this.mTileWidth;
	}

	/** @return its height in pixels. */
	public float getHeight() {
		return this.mTileRows * this.mTileHeight;
	}

	/** @return the tiles, indexed [row][column]. */
	public TMXTile[][] getTMXTiles() {
		return this.mTMXTiles;
	}

	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}

	void setTMXTile(final TMXTile pTMXTile) {
		this.mTMXTiles[pTMXTile.getTileRow()][pTMXTile.getTileColumn()] = pTMXTile;
	}
}
