/*
 * Supplies the scene factory with data. resolveURI opens "assets" and "file" URIs as streams, and
 * JSON resources (read from a config.json under the given URI) and bitmaps are decoded from those
 * streams. Image, parameter and asset lookups go to the AssetRepository. Typefaces are looked up
 * in the repository first, then in a local map filled through addTypeface, then a shared default.
 * Failures are logged and returned as null rather than thrown.
 */
package com.duanqu.qupai.stage.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.asset.AssetInfo;
import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.bean.DynamicImage;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.DIYOverlayDescriptor;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.TypefaceConfig;
import com.duanqu.qupai.stage.resource.MVTemplate;
import com.duanqu.qupai.stage.resource.Resource;
import com.duanqu.qupai.stage.resource.Watermark;
import com.duanqu.qupai.stage.scene.GeometryProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;

public class SceneFactoryClient extends AssetResolver implements SceneFactory.Client
{
    private static final String TAG = "SceneFactory";

    /**
     * Returned whenever neither the repository nor the local map knows a family; one instance is
     * shared by all clients.
     */
    private static final TypefaceConfig DEFAULT_TYPEFACE = new TypefaceConfig();

    /**
     * Per-instance fallback typefaces keyed by family name.
     */
    private final HashMap<String, TypefaceConfig> TYPEFACE_MAP = new HashMap<String, TypefaceConfig>();

    protected final Context _Context;

    private final JSONSupport _JSON;

    private final AssetRepository _Repo;

    public SceneFactoryClient(Context ctx, AssetRepository repo, JSONSupport json)
    {
        _Context    = ctx;
        _Repo       = repo;

        _JSON       = json;
    }

    /**
     * Any Throwable while parsing is logged and reported as null.
     */
    private <T> T readObject(File file, Class<? extends T> clazz)
    {
        try
        {
            return _JSON.readValue(file, clazz);
        }
        catch (Throwable e)
        {
            Log.e(TAG, "failed to read " + file + " as " + clazz, e);

            return null;
        }
    }

    private <T> T readObject(InputStream input, Class<? extends T> clazz)
    {
        try
        {
            return _JSON.readValue(input, clazz);
        }
        catch (Throwable e)
        {
            Log.e(TAG, "failed to read stream as " + clazz, e);

            return null;
        }
        finally
        {
            // The stream is closed whether or not parsing succeeded, so callers hand over
            // ownership of it.
            try
            {
                input.close();
            }
            catch (IOException e)
            {
                // pass
            }
        }
    }

    /**
     * A later call for the same family replaces the earlier config.
     */
    protected final void addTypeface(String family, TypefaceConfig config)
    {
        TYPEFACE_MAP.put(family, config);
    }

    @Override
    public Context getContext()
    {
        return _Context;
    }

    @Override
    public String getImage(String name, String mime_type)
    {
        return _Repo.getImage(name, mime_type);
    }

    @Override
    public String getParameter(String name, String type)
    {
        return _Repo.getParameter(name, type);
    }

    /**
     * Leaves boxParam unchanged.
     */
    @Override
    public void getPictureSize(String name, Watermark boxParam){

    }

    @Override
    public GeometryProvider loadTrackingGeometry(DynamicImage
            overlayInfo, DIYOverlayDescriptor diyOverlayDescriptor, Project p, int id, int effectidx) {
        // No tracking geometry is provided by this client.
        return null;
    }

    @Override
    public DynamicImage readDIYAnimation(String uri)
    {
        return readResource(uri, DynamicImage.class);
    }

    /**
     * Returns null when the URI has no handled scheme or cannot be opened; the stream overload
     * closes the opened stream.
     */
    public <T> T readObject(String uri, Class<? extends T> clazz)
    {
        InputStream is = resolveURI(uri);
        if(is == null)
            return null;
        return readObject(is, clazz);
    }

    public <T extends Resource> T readResource(String uri, Class<? extends T> clazz)
    {
        T resource;
        if(uri == null)
            return null;

        String config_uri;
        if(uri.endsWith("/config.json"))
            config_uri = uri;
        else
            config_uri = uri + "/config.json";

        resource = readObject(config_uri, clazz);
        // The URI is set before validation, and a resource that fails validate is discarded as
        // null.
        if(resource != null)
            resource.setURI(URI.create(config_uri));

        if(resource != null && !resource.validate())
            resource = null;

        return resource;
    }

    @Override
    public MVTemplate readShaderMV(String name)
    {
        return readResource(name, MVTemplate.class);
    }

    @Override
    public String resolveAsset(AssetID name) {
        AssetInfo asset;

        // Without a repository no asset can be resolved, so the asset ID is logged and null
        // returned.
        if(_Repo == null) {
            Log.e(TAG, "cannot resolve qupai-assets: " + name.getValue());
            return null;
        }

        asset = _Repo.resolveAsset(name);
        // Returns the asset's content URI string, or null when the repository does not know the
        // ID.
        if(asset != null)
            return asset.getContentURIString();

        return null;
    }

    @Override
    public Bitmap resolveBitmap(String uri)
    {
        InputStream is = resolveURI(uri);
        if(is == null)
            return null;

        // BitmapFactory gives null for a stream it cannot decode; errors while closing are
        // ignored.
        Bitmap bitmap = BitmapFactory.decodeStream(is);

        try
        {
            is.close();
        }
        catch(IOException e)
        {
            // pass
        }

        return bitmap;
    }

    @Override
    public TypefaceConfig resolveTypeface(String family)
    {
        // Lookup order is repository, then the addTypeface map, then the default, so the result is
        // never null.
        TypefaceConfig ret = _Repo != null ? _Repo.resolveTypeface(family) : null;

        if(ret != null)
            return ret;

        ret = TYPEFACE_MAP.get(family);
        if(ret != null)
            return ret;

        return DEFAULT_TYPEFACE;
    }

    InputStream resolveURI(String uri)
    {
        Uri parsed_uri = Uri.parse(uri);
        if(parsed_uri == null)
        {
            Log.e(TAG, "failed to parse uri: " + uri);
            return null;
        }

        String path = parsed_uri.getHost() + parsed_uri.getPath();

        Log.d(TAG, "scheme : " + parsed_uri.getScheme() + " host : " + parsed_uri.getHost() + " path : " + parsed_uri.getPath());

        // Only the "assets" and "file" schemes are opened; any other scheme returns null without
        // an error log.
        if("assets".equals(parsed_uri.getScheme())) {
            try {
                return _Context.getAssets().open(path);
            } catch (Throwable e) {
                Log.e(TAG, "failed to open assets: " + uri, e);
                return null;
            }
        }
        else if("file".equals(parsed_uri.getScheme())) {
            try {
                return new FileInputStream(path);
            } catch (Throwable e) {
                Log.e(TAG, "failed to open assets: " + uri, e);
                return null;
            }
        }

        return null;
    }

}
