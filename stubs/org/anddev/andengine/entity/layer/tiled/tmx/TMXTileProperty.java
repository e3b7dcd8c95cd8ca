package org.anddev.andengine.entity.layer.tiled.tmx;

/**
 * Stand-in for AndEngine GLES1: a name/value property of a tile of a TMX tileset. It only names
 * the type the callers' ITMXTilePropertiesListener takes; no properties are read.
 */
public class TMXTileProperty {
}
