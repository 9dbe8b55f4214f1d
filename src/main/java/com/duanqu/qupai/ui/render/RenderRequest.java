package com.duanqu.qupai.ui.render;

import android.net.Uri;

import com.duanqu.qupai.engine.session.SessionClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionClient;

import java.io.Serializable;

/**
 * What RenderProgressActivity renders: the project, the outputs and the mode (0 export with
 * thumbnails, 1 preview thumbnails, 2 export only, 3 thumbnails only). Travels as an intent extra,
 * so the project URI is kept as a string and the session client by its factory class.
 */
public class RenderRequest implements Serializable {

    private String _ProjectUri;
    private Class<? extends SessionClientFactory> _SessionCreator;
    String _OutputVideoPath;
    String _OutputThumbnailPath;
    int _OutputThumbnailWidth;
    int _OutputThumbnailHeight;
    int _RenderMode;

    public RenderRequest setProject(Uri uri) {
        _ProjectUri = uri == null ? null : uri.toString();
        return this;
    }

    public RenderRequest setSessionClient(VideoSessionClient client) {
        _SessionCreator = client.getCreator();
        return this;
    }

    public RenderRequest setOutputVideoPath(String path) {
        _OutputVideoPath = path;
        return this;
    }

    public RenderRequest setOutputThumbnailPath(String path) {
        _OutputThumbnailPath = path;
        return this;
    }

    public RenderRequest setOutputThumbnailSize(int width, int height) {
        _OutputThumbnailWidth = width;
        _OutputThumbnailHeight = height;
        return this;
    }

    public RenderRequest setRenderMode(int mode) {
        _RenderMode = mode;
        return this;
    }

    public Uri getProjectUri() {
        return _ProjectUri == null ? null : Uri.parse(_ProjectUri);
    }

    public String getOutputVideoPath() {
        return _OutputVideoPath;
    }

    public int getOutputThumbnailHeight() {
        return _OutputThumbnailHeight;
    }
}
