package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine GLES1: the properties of a TMX element.
 */
public class TMXProperties<T> extends ArrayList<T> {
}
