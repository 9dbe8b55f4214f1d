package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

public class AssetUtil {
	
	private static final String TAG = "AssetLoader";
	
	/**
	 * A URI with no host gives a path that begins with the text "null", because Java string
	 * concatenation turns null into "null".
	 */
	public static String getPath(Uri uri) {
		return uri.getHost() + uri.getPath();
	}
	
	public static String getPath(URI uri) {
		return uri.getHost() + uri.getPath();
	}
	
	public static Bitmap loadBitmap(Context context, String path) {
		return loadBitmap(context.getAssets(), path);
	}
	
	/**
	 * Returns null when the asset cannot be opened, and also when BitmapFactory cannot decode it.
	 * The stream is closed in all cases; a failure to close is only logged.
	 */
	public static Bitmap loadBitmap(AssetManager assetManager, String path) {
		InputStream asset;
		try {
			asset = assetManager.open(path);
		} catch (IOException e) {
			Log.e(TAG, "failed to open asset: " + path, e);
			return null;
		}
		try {
			return BitmapFactory.decodeStream(asset);
		} finally {
			try {
				asset.close();
			} catch (IOException e) {
				Log.e(TAG, "failed to close asset: " + path, e);
			}
		}
	}

	public static Bitmap loadBitmap(AssetManager am, URI uri) {
		return loadBitmap(am, getPath(uri));
	}

	public static String readString(AssetManager assetManager, Uri uri) throws IOException {
		return readString(assetManager, getPath(uri));
	}
	
	/**
	 * Open failures propagate as IOException. The reader uses the platform default charset, and
	 * the finally block closes the underlying asset stream.
	 */
	public static String readString(AssetManager assetManager, String path) throws IOException {
		InputStream asset = assetManager.open(path);
		InputStreamReader r = new InputStreamReader(asset);
		try {
			return CharStreams.toString(r);
		}finally {
			try {
				asset.close();
			} catch (IOException e) {
				Log.e(TAG, "failed to close asset: " + path, e);
			}
		}
	}
}
