/*
 * Loads bitmaps for "assets" URIs from the app's AssetManager and for "file" or scheme-less URIs
 * from the file system. It logs and returns null for any other scheme or a missing asset.
 */
package com.duanqu.qupai.stage.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader implements BitmapResolver
{
    private static final String TAG = "BitmapLoader";

    private final AssetManager _Assets;

    private static final String SCHEME_ASSETS  = "assets";
    private static final String SCHEME_FILE    = "file";

    public BitmapLoader(Context context)
    {
        _Assets = context.getAssets();
    }

    private Bitmap readAssetBitmap(String host, String path)
    {
        InputStream input;

        try
        {
            input = _Assets.open(host + path);
        }
        catch(IOException e)
        {
            Log.e(TAG, "asset not found", e);

            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(input);

        try
        {
            input.close();
        }
        catch(IOException e)
        {
            // pass
        }

        return bitmap;
    }

    private Bitmap readFileBitmap(String path)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        return bitmap;
    }

    @Override
    public Bitmap resolveBitmap(Uri uri)
    {
        String scheme = uri.getScheme();

        if (SCHEME_ASSETS.equals(scheme))
        {
            return readAssetBitmap(uri.getHost(), uri.getPath());

        }
        else if (SCHEME_FILE.equals(scheme) || TextUtils.isEmpty(scheme))
        {
            return readFileBitmap(uri.getPath());
        }
        else
        {
            Log.e(TAG, "no bitmap resolver for " + uri);

            return null;
        }
    }

}
