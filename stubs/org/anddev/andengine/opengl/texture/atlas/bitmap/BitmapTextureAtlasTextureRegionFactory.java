/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.util.Log;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Places images of the assets in atlases, each region of the image's own size. */
public final class BitmapTextureAtlasTextureRegionFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int x, int y) {
		int[] size = place(atlas, context, assetPath, x, y);
		return new TextureRegion(atlas, x, y, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int x, int y, int tileColumns, int tileRows) {
		int[] size = place(atlas, context, assetPath, x, y);
		return new TiledTextureRegion(atlas, x, y, size[0], size[1], tileColumns, tileRows);
	}

	private static int[] place(BitmapTextureAtlas atlas, Context context, String assetPath, int x, int y) {
		String path = assetBasePath + assetPath;
		int[] size = new int[2];
		boolean found;
		try {
			size = pngSize(context.getAssets().open(path));
			found = true;
		} catch (IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + path, e);
			found = false;
		}
		atlas.addSource(path, x, y, size[0], size[1], found);
		return size;
	}

	/** Width and height from a PNG's header. */
	private static int[] pngSize(InputStream in) throws IOException {
		try (DataInputStream data = new DataInputStream(in)) {
			// Only the header is read as a PNG's, taking width and height after the signature and
			// IHDR chunk header, whereas AndEngine decodes the bounds of any image format Android
			// reads.
			data.skipBytes(16);
			return new int[] {data.readInt(), data.readInt()};
		}
	}
}
