package org.anddev.andengine.entity.layer.tiled.tmx;

/**
 * Stand-in for AndEngine GLES1: one cell of a TMX layer. It only names the type the callers'
 * ITMXTilePropertiesListener takes; no tiles are kept.
 */
public class TMXTile {
}
