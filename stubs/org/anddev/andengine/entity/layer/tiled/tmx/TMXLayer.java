package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine GLES1: a tile layer of a TMX map, as an entity whose position is its
 * top-left corner. No caller reads its tiles, so none are kept; nothing is drawn.
 */
public class TMXLayer extends Entity {
}
