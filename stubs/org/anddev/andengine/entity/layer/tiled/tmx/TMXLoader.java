package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import android.content.Context;
import android.graphics.Point;

/**
 * Stand-in for AndEngine GLES1: reads a TMX map (Tiled's XML format) from the assets into its
 * layers. Each tileset image gets an atlas of its size, loaded into the texture manager; nothing
 * is drawn. No caller reads tiles or tile properties, so neither is kept and the listener is never
 * called.
 */
public class TMXLoader {
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;

	public TMXLoader(final Context pContext, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final ITMXTilePropertiesListener pTMXTilePropertiesListener) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	/**
	 * @param pAssetPath the full path of the .tmx file in the assets; tileset images are relative to its folder.
	 * @throws TMXLoadException when the file or a tileset image is missing, or the map is malformed.
	 */
	public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath) throws TMXLoadException {
		final Document document;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new TMXLoadException("Could not read TMX asset '" + pAssetPath + "'", e);
		} catch (final SAXException e) {
			throw new TMXLoadException("Malformed TMX asset '" + pAssetPath + "'", e);
		} catch (final ParserConfigurationException e) {
			throw new TMXLoadException("No XML parser", e);
		}

		try {
			final int slash = pAssetPath.lastIndexOf('/');
			return this.readMap(pContext, document.getDocumentElement(), slash < 0 ? "" : pAssetPath.substring(0, slash + 1));
		} catch (final IllegalArgumentException e) {
			throw new TMXLoadException("Invalid TMX asset '" + pAssetPath + "': " + e.getMessage(), e);
		}
	}

	private TMXTiledMap readMap(final Context pContext, final Element pMapElement, final String pFolder) throws TMXLoadException {
		if(!"map".equals(pMapElement.getTagName())) {
			throw new TMXLoadException("Root element is <" + pMapElement.getTagName() + ">, not <map>.");
		}
		final TMXTiledMap tmxTiledMap = new TMXTiledMap();

		final NodeList children = pMapElement.getChildNodes();
		for(int i = 0; i < children.getLength(); i++) {
			final Node child = children.item(i);
			if(child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			final Element element = (Element) child;
			if("tileset".equals(element.getTagName())) {
				this.readTileSet(pContext, element, pFolder);
			} else if("layer".equals(element.getTagName())) {
				tmxTiledMap.addTMXLayer(new TMXLayer());
			}
		}
		return tmxTiledMap;
	}

	private void readTileSet(final Context pContext, final Element pTileSetElement, final String pFolder) throws TMXLoadException {
		final NodeList imageElements = pTileSetElement.getElementsByTagName("image");
		if(imageElements.getLength() == 0) {
			throw new TMXLoadException("Tileset without <image>.");
		}
		final Point size = BitmapTextureAtlasTextureRegionFactory.readAssetSize(pContext, pFolder + ((Element) imageElements.item(0)).getAttribute("source"));
		this.mTextureManager.loadTexture(new BitmapTextureAtlas(size.x, size.y, this.mTextureOptions));
	}

	public interface ITMXTilePropertiesListener {
		public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
