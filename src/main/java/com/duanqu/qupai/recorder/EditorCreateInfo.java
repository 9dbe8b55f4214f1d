/*
 * Holds the parameters for handing a recorded clip on to editing: source path, duration in
 * nanoseconds, video size, rotation, skin-beautifier strength, output video and thumbnail paths,
 * thumbnail size and a follow-on intent. The Intent constructor reads them from the data URI's
 * query and from extras. getFileUri and putExtra write them back under the same keys, so values
 * survive a round trip between activities. The nested factory creates the session client, which
 * loads native libraries and builds JSON support and an asset repository. It also registers the
 * client with Bootstrap so later fetches get that same object.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.asset.PackageAssetRepository;
import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.engine.session.Bootstrap;
import com.duanqu.qupai.engine.session.SessionClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.jackson.JSONSupportImpl;
import com.duanqu.qupai.jni.ApplicationGlue;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.media.TimeUnitUtil;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.workspace.SimpleWorkspace;

import javax.inject.Inject;

@PerActivity
public class EditorCreateInfo {

    private static final String KEY_OUTPUT_VIDEO_PATH = "OUTPUT_VIDEO_PATH";
    private static final String KEY_OUTPUT_THUMBNAIL_PATH = "OUTPUT_THUMBNAIL_PATH";
    private static final String KEY_OUTPUT_THUMBNAIL_WIDTH = "OUTPUT_THUMBNAIL_WIDTH";
    private static final String KEY_OUTPUT_THUMBNAIL_HEIGHT = "OUTPUT_THUMBNAIL_HEIGHT";

    String _Path;

    long _DurationNano;
    /**
     * -1 is the value when no strength was set or parsed.
     */
    int  _SkinBeautifier         = -1;
    int  _Width;
    int  _Height;
    int  _Rotation;
    public int  _OutputThumbnailWidth;
    public int _OutputThumbnailHeight;
    public Intent _NextIntent;
    String _OutputVideoPath;
    String _OutputThumbnailPath;

    /**
     * The no-argument constructor leaves every field at its default; callers then fill it through
     * the setters.
     */
    @Inject
    public EditorCreateInfo() {

    }

    /**
     * Each of the five query parameters must be present and numeric, or parsing throws
     * NumberFormatException. Missing thumbnail sizes fall back to 0.
     */
    public EditorCreateInfo(Intent intent){
        Uri uri = intent.getData();

        _Path            = uri.getPath();
        _DurationNano    = Long.parseLong(uri.getQueryParameter("duration"));
        _Width           = Integer.parseInt(uri.getQueryParameter("width"));
        _Height          = Integer.parseInt(uri.getQueryParameter("height"));
        _Rotation        = Integer.parseInt(uri.getQueryParameter("rotation"));
        _SkinBeautifier  = Integer.parseInt(uri.getQueryParameter("skin-beautifier"));
        _NextIntent      = intent.getParcelableExtra("NEXT_INTENT");
        _OutputVideoPath = intent.getStringExtra(KEY_OUTPUT_VIDEO_PATH);

        _OutputThumbnailPath = intent.getStringExtra(KEY_OUTPUT_THUMBNAIL_PATH);
        _OutputThumbnailWidth = intent.getIntExtra(KEY_OUTPUT_THUMBNAIL_WIDTH,0);
        _OutputThumbnailHeight = intent.getIntExtra(KEY_OUTPUT_THUMBNAIL_HEIGHT,0);
    }

    public void setNextIntent(Intent nextIntent){
        _NextIntent = nextIntent;
    }

    /**
     * This is set only through its setter; neither the URI nor the extras carry it.
     */
    private VideoSessionCreateInfo _SessionCreateInfo;

    public void setPath(String path) {
        _Path = path;
    }

    public void setSkinBeautifierStrength(int strength){
        _SkinBeautifier = strength;
    }

    public void setDurationNano(long duration){
        _DurationNano = duration;
    }

    public void setVideoSize(int width, int height) {
        _Width = width;
        _Height = height;
    }

    public void setRotation(int rotation) {
        _Rotation = rotation;
    }

    public void setSessionCreateInfo(VideoSessionCreateInfo info) {
        _SessionCreateInfo = info;
    }

    public long getDuration(){
        // Stored as nanoseconds and converted only on read, so the URI keeps full precision.
        return (long) TimeUnitUtil.nanosToMilliseconds(_DurationNano);
    }

    public VideoSessionCreateInfo get_SessionCreateInfo() {
        return _SessionCreateInfo;
    }

    /**
     * The query keys match those the Intent constructor parses, and duration stays in nanoseconds.
     * An intent carrying this URI therefore rebuilds the same values.
     */
    public Uri getFileUri() {
        Uri.Builder builder = new Uri.Builder();
        builder
                .scheme("file")
                .path(_Path)
                .appendQueryParameter("width", Integer.toString(_Width))
                .appendQueryParameter("height", Integer.toString(_Height))
                .appendQueryParameter("rotation", Integer.toString(_Rotation))
                .appendQueryParameter("duration", Long.toString(_DurationNano))
                .appendQueryParameter("skin-beautifier", Integer.toString(_SkinBeautifier));

        return builder.build();
    }

    /**
     * These keys match what the Intent constructor reads back. NEXT_INTENT is written even when it
     * is null.
     */
    public void putExtra(Intent data) {
        data.putExtra("NEXT_INTENT", _NextIntent);
        data.putExtra(KEY_OUTPUT_VIDEO_PATH, _OutputVideoPath);
        data.putExtra(KEY_OUTPUT_THUMBNAIL_PATH, _OutputThumbnailPath);
        data.putExtra(KEY_OUTPUT_THUMBNAIL_WIDTH, _OutputThumbnailWidth);
        data.putExtra(KEY_OUTPUT_THUMBNAIL_HEIGHT, _OutputThumbnailHeight);
    }
    /**
     * The output setters return this so calls can be chained.
     */
    public EditorCreateInfo setOutputVideoPath(String path) {
        _OutputVideoPath = path;

        return this;
    }

    public EditorCreateInfo setOutputThumbnailSize(int thumbnailWidth, int thumbnailHeight){
        _OutputThumbnailWidth = thumbnailWidth;
        _OutputThumbnailHeight = thumbnailHeight;

        return this;
    }
    public String get_OutputVideoPath() {
        return _OutputVideoPath;
    }
    public EditorCreateInfo setOutputThumbnailPath(String thumbnailPath){
        _OutputThumbnailPath = thumbnailPath;
        return this;
    }
    public String get_OutputThumbnailPath(){
        return _OutputThumbnailPath;
    }

    public static final class SessionClientFactoryImpl extends SessionClientFactory {

        @Override
        public VideoSessionClient createSessionClient(Context pctx, VideoSessionCreateInfo create) {
            final VideoSessionClientImpl client = new VideoSessionClientImpl(pctx, create);

            // The registered fetcher ignores its context and returns this exact client, tying
            // later lookups to the most recent create call.
            Bootstrap.setVideoSessionClientFetcher(new Bootstrap.ServiceFetcher<VideoSessionClient>() {
                @Override
                public VideoSessionClient fetchService(Context ctx) {
                    return client;
                }
            });

            return client;
        }
    }

    private static class VideoSessionClientImpl extends VideoSessionClient {

        private final VideoSessionCreateInfo _CreateInfo;

        private final JSONSupport _JSON;

        private PackageAssetRepository repository;

        VideoSessionClientImpl(Context context, VideoSessionCreateInfo create) {
            // loadLibrary throws UnsatisfiedLinkError if a library is absent, so construction
            // fails before any field is set.
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("qupai-media-thirdparty");
            System.loadLibrary("qupai-media-jni");

            ApplicationGlue.initialize(context);

            _CreateInfo = create;

            // Assets come from the application context, so the repository does not hold onto the
            // passed context.
            AssetManager amgr = context.getApplicationContext().getAssets();
            _JSON     = new JSONSupportImpl();
            repository = new PackageAssetRepository(amgr,_JSON);

        }

        @Override
        public int getTheme() {
            return 0;
        }

        @Override
        public WorkspaceClient createWorkspace(Context context) {
            // Each call makes a new workspace that shares this client's JSON support.
            return new SimpleWorkspace(context,_JSON);
        }

        @Override
        public AssetRepository getAssetRepository(){
            return repository;
        }
        @Override
        public JSONSupport getJSONSupport() {
            return _JSON;
        }

        @Override
        public VideoSessionCreateInfo getCreateInfo() {
            return _CreateInfo;
        }

        @Override
        public Class<? extends SessionClientFactory> getCreator() {
            return SessionClientFactoryImpl.class;
        }

    }
}
