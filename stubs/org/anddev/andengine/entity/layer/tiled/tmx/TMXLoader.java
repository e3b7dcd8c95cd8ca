package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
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
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;
import android.graphics.Point;
import android.util.Base64;

/**
 * Stand-in for AndEngine GLES1: reads an orthogonal TMX map (Tiled's XML format) from the assets.
 * Layer data may be XML tile elements, csv, or base64 (uncompressed, gzip or zlib). Each tileset
 * image gets an atlas of its size, loaded into the texture manager; nothing is drawn.
 */
public class TMXLoader {
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;
	private final ITMXTilePropertiesListener mTMXTilePropertiesListener;

	public TMXLoader(final Context pContext, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final ITMXTilePropertiesListener pTMXTilePropertiesListener) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
		this.mTMXTilePropertiesListener = pTMXTilePropertiesListener;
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
				final DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				documentBuilder.setErrorHandler(new DefaultHandler()); /* Fails on errors without printing them. */
				document = documentBuilder.parse(in);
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
		final String orientation = pMapElement.getAttribute("orientation");
		if(orientation.length() > 0 && !"orthogonal".equals(orientation)) {
			throw new TMXLoadException("Unsupported orientation: " + orientation);
		}
		final TMXTiledMap tmxTiledMap = new TMXTiledMap(TMXLoader.getInt(pMapElement, "width"), TMXLoader.getInt(pMapElement, "height"),
				TMXLoader.getInt(pMapElement, "tilewidth"), TMXLoader.getInt(pMapElement, "tileheight"));

		/* The properties of each global tile id that has some. */
		final HashMap<Integer, TMXProperties<TMXTileProperty>> tileProperties = new HashMap<Integer, TMXProperties<TMXTileProperty>>();

		final NodeList children = pMapElement.getChildNodes();
		for(int i = 0; i < children.getLength(); i++) {
			final Node child = children.item(i);
			if(child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			final Element element = (Element) child;
			if("tileset".equals(element.getTagName())) {
				this.readTileSet(pContext, element, pFolder, tileProperties);
			} else if("layer".equals(element.getTagName())) {
				tmxTiledMap.addTMXLayer(this.readLayer(tmxTiledMap, element, tileProperties));
			}
		}
		return tmxTiledMap;
	}

	private void readTileSet(final Context pContext, final Element pTileSetElement, final String pFolder, final HashMap<Integer, TMXProperties<TMXTileProperty>> pTileProperties) throws TMXLoadException {
		if(pTileSetElement.hasAttribute("source")) {
			throw new TMXLoadException("External tilesets are not supported: " + pTileSetElement.getAttribute("source"));
		}
		final int firstGlobalTileID = TMXLoader.getInt(pTileSetElement, "firstgid");

		final Element imageElement = TMXLoader.getChild(pTileSetElement, "image");
		if(imageElement == null) {
			throw new TMXLoadException("Tileset without <image>.");
		}
		final Point size = BitmapTextureAtlasTextureRegionFactory.readAssetSize(pContext, pFolder + imageElement.getAttribute("source"));
		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(size.x, size.y, this.mTextureOptions);
		this.mTextureManager.loadTexture(bitmapTextureAtlas);

		final NodeList tiles = pTileSetElement.getElementsByTagName("tile");
		for(int i = 0; i < tiles.getLength(); i++) {
			final Element tileElement = (Element) tiles.item(i);
			final NodeList propertyElements = tileElement.getElementsByTagName("property");
			if(propertyElements.getLength() == 0) {
				continue;
			}
			final TMXProperties<TMXTileProperty> properties = new TMXProperties<TMXTileProperty>();
			for(int j = 0; j < propertyElements.getLength(); j++) {
				final Element propertyElement = (Element) propertyElements.item(j);
				properties.add(new TMXTileProperty(propertyElement.getAttribute("name"), propertyElement.getAttribute("value")));
			}
			pTileProperties.put(firstGlobalTileID + TMXLoader.getInt(tileElement, "id"), properties);
		}
	}

	private TMXLayer readLayer(final TMXTiledMap pTMXTiledMap, final Element pLayerElement, final HashMap<Integer, TMXProperties<TMXTileProperty>> pTileProperties) throws TMXLoadException {
		final int columns = pLayerElement.hasAttribute("width") ? TMXLoader.getInt(pLayerElement, "width") : pTMXTiledMap.getTileColumns();
		final int rows = pLayerElement.hasAttribute("height") ? TMXLoader.getInt(pLayerElement, "height") : pTMXTiledMap.getTileRows();
		final TMXLayer tmxLayer = new TMXLayer(pLayerElement.getAttribute("name"), columns, rows, pTMXTiledMap.getTileWidth(), pTMXTiledMap.getTileHeight());

		final Element dataElement = TMXLoader.getChild(pLayerElement, "data");
		if(dataElement == null) {
			throw new TMXLoadException("Layer '" + tmxLayer.getName() + "' has no <data>.");
		}
		final int[] globalTileIDs = TMXLoader.readData(dataElement);
		if(globalTileIDs.length != columns * rows) {
			throw new TMXLoadException("Layer '" + tmxLayer.getName() + "' has " + globalTileIDs.length + " tiles, not " + columns + "x" + rows + ".");
		}

		for(int i = 0; i < globalTileIDs.length; i++) {
			final TMXTile tmxTile = new TMXTile(globalTileIDs[i], i % columns, i / columns, pTMXTiledMap.getTileWidth(), pTMXTiledMap.getTileHeight());
			tmxLayer.setTMXTile(tmxTile);
			final TMXProperties<TMXTileProperty> properties = pTileProperties.get(globalTileIDs[i]);
			if(properties != null && this.mTMXTilePropertiesListener != null) {
				this.mTMXTilePropertiesListener.onTMXTileWithPropertiesCreated(pTMXTiledMap, tmxLayer, tmxTile, properties);
			}
		}
		return tmxLayer;
	}

	private static int[] readData(final Element pDataElement) throws TMXLoadException {
		final String encoding = pDataElement.getAttribute("encoding");
		if(encoding.length() == 0) {
			final NodeList tiles = pDataElement.getElementsByTagName("tile");
			final int[] globalTileIDs = new int[tiles.getLength()];
			for(int i = 0; i < globalTileIDs.length; i++) {
				final Element tileElement = (Element) tiles.item(i);
				globalTileIDs[i] = tileElement.hasAttribute("gid") ? TMXLoader.getInt(tileElement, "gid") : 0;
			}
			return globalTileIDs;
		} else if("csv".equals(encoding)) {
			final String csv = pDataElement.getTextContent().trim();
			if(csv.length() == 0) {
				return new int[0];
			}
			final String[] values = csv.split("\\s*,\\s*");
			final int[] globalTileIDs = new int[values.length];
			for(int i = 0; i < values.length; i++) {
				globalTileIDs[i] = (int) Long.parseLong(values[i].trim());
			}
			return globalTileIDs;
		} else if("base64".equals(encoding)) {
			final String compression = pDataElement.getAttribute("compression");
			try {
				InputStream in = new ByteArrayInputStream(Base64.decode(pDataElement.getTextContent().trim(), Base64.DEFAULT));
				if("gzip".equals(compression)) {
					in = new GZIPInputStream(in);
				} else if("zlib".equals(compression)) {
					in = new InflaterInputStream(in);
				} else if(compression.length() > 0) {
					throw new TMXLoadException("Unsupported compression: " + compression);
				}
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				final byte[] buffer = new byte[4096];
				int read;
				while((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				final byte[] bytes = out.toByteArray();
				if(bytes.length % 4 != 0) {
					throw new TMXLoadException("Layer data is " + bytes.length + " bytes, not a multiple of 4.");
				}
				/* Each global tile id is 4 bytes, little-endian. */
				final int[] globalTileIDs = new int[bytes.length / 4];
				for(int i = 0; i < globalTileIDs.length; i++) {
					globalTileIDs[i] = (bytes[4 * i] & 0xFF) | ((bytes[4 * i + 1] & 0xFF) << 8) | ((bytes[4 * i + 2] & 0xFF) << 16) | ((bytes[4 * i + 3] & 0xFF) << 24);
				}
				return globalTileIDs;
			} catch (final IOException e) {
				throw new TMXLoadException("Unreadable layer data", e);
			}
		} else {
			throw new TMXLoadException("Unsupported encoding: " + encoding);
		}
	}

	private static Element getChild(final Element pParent, final String pTagName) {
		final NodeList children = pParent.getChildNodes();
		for(int i = 0; i < children.getLength(); i++) {
			final Node child = children.item(i);
			if(child.getNodeType() == Node.ELEMENT_NODE && pTagName.equals(((Element) child).getTagName())) {
				return (Element) child;
			}
		}
		return null;
	}

	private static int getInt(final Element pElement, final String pAttributeName) throws TMXLoadException {
		final String value = pElement.getAttribute(pAttributeName);
		try {
			return Integer.parseInt(value.trim());
		} catch (final NumberFormatException e) {
			throw new TMXLoadException("<" + pElement.getTagName() + "> has no valid '" + pAttributeName + "': '" + value + "'", e);
		}
	}

	public interface ITMXTilePropertiesListener {
		public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
