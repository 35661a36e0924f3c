package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places an asset image in an
 * atlas and gives a region of the image's size.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pX, int pY) {
		return createTiledFromAsset(pAtlas, pContext, pAssetPath, pX, pY, 1, 1);
	}

	/** Cuts the image into pColumns by pRows tiles of one size. */
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas,
			Context pContext, String pAssetPath, int pX, int pY, int pColumns, int pRows) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("No asset " + path, e);
		}
		pAtlas.addTextureAtlasSource(path, pX, pY, options.outWidth, options.outHeight);
		return new TiledTextureRegion(options.outWidth / pColumns, options.outHeight / pRows,
				pColumns * pRows);
	}
}
