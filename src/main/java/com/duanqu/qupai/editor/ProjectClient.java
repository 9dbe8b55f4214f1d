/*
 * Wraps the project held by a ProjectConnection for the editor. It forwards edits to the Project,
 * resolves assets through the repository, and serializes the project to scene and sound JSON with
 * the two factories built in the constructor. Edits either notify the single OnChangeListener at
 * once with a CHANGE_BIT_ mask, or set bits in _DirtyBits that commit() delivers together. The
 * connection's callback replaces the cached project and reports CHANGE_BIT_ALL. A map from each MV
 * to the music first picked for it lets setMV reuse that music when the same MV is chosen again.
 */
package com.duanqu.qupai.editor;

import android.net.Uri;
import android.util.Log;

import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.asset.AssetInfo;
import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.orch.project.SoundProject;
import com.duanqu.qupai.project.DIYOverlayDescriptor;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.ProjectUtil;
import com.duanqu.qupai.project.Track;
import com.duanqu.qupai.project.UIConfiguration;
import com.duanqu.qupai.project.UIEditorPage;
import com.duanqu.qupai.project.UIMode;
import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.resource.MVTemplate;
import com.duanqu.qupai.stage.scene.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ProjectClient implements ProjectConnection.OnChangeListener {

    /**
     * Integer.MAX_VALUE has every bit except the sign bit set, so it contains each CHANGE_BIT_
     * flag below.
     */
    public static final int CHANGE_BIT_ALL              = Integer.MAX_VALUE;
    public static final int CHANGE_BIT_AUDIO_MIX_WEIGHT = 1 << 0;
    public static final int CHANGE_BIT_AUDIO_MIX        = 1 << 1;
    public static final int CHANGE_BIT_COLOR_EFFECT     = 1 << 2;
    public static final int CHANGE_BIT_MV               = 1 << 3;
    public static final int CHANGE_BIT_DIY_ANIMATION    = 1 << 4;

    public static final int CHANGE_BIT_DUBBING          = 1 << 5;

    /**
     * The union of bits 1, 3 and 4, which is 26. It is sent whenever the active editor page
     * changes.
     */
    public static final int CHANGE_BIT_RENDER_MODE      = CHANGE_BIT_AUDIO_MIX | CHANGE_BIT_MV | CHANGE_BIT_DIY_ANIMATION;

    private static final String TAG = "ProjectClient";

    private static final int CURRENT_VERSION = 1;

    private final ProjectConnection _Connection;

    private final AssetRepository _Repo;

    private final SceneFactory _SceneFactory;

    private final SoundProjectFactory _SoundFactory;

    private final JSONSupport _JSON;

    /**
     * setAudioMix, setMV, setPrimaryAudioWeight and removeDubbingTrack set flags here that wait
     * for commit(). The other setters notify at once or not at all.
     */
    private int     _DirtyBits = 0;

    private OnChangeListener _OnChangeListener;

    private Project _Project;

    /**
     * Seconds of output, copied into both the scene and the sound options. Framerate and size stay
     * 0 until their setters run.
     */
    private double  _DurationLimit = 8;
    private int _VideoFramerate;
    /** 输出采用的视频宽度 */
    private int     _VideoWidth;

    /** 输出采用的视频高度 */
    private int     _VideoHeight;

    private HashMap<AssetID, AssetID> _UsedMvMusicList = new HashMap<>();


    public ProjectClient(ProjectConnection con,
                         AssetRepository repo,
                         SceneFactory.Client factoryClient,
                         SoundProjectFactory.Client soundClient,
                         JSONSupport json) {
        _Connection     = con;
        _Repo           = repo;
        _JSON           = json;
        _SceneFactory   = new SceneFactory(factoryClient);
        _SoundFactory   = new SoundProjectFactory(soundClient);
        // Registers before the first onChange so that later project replacements are seen. During
        // this call the listener field is still null, so the initial notification reaches no one.
        _Connection.addOnChangeListener(this);
        onChange(_Connection, _Connection.getProject());
    }

    private boolean hasSound() {
        // Type 0 is the only project type that yields sound JSON. isImageProject tests for type 1.
        return 0 == _Project.getType();
    }

    private void notifyChange(int bits) {
        if(null != _OnChangeListener) {
            _OnChangeListener.onChange(this, bits);
        }
    }

    public void commit() {
        if(0 == _DirtyBits) {
            return;
        }
        // The bits are cleared before notifying, so flags a listener sets during the callback are
        // kept for the next commit instead of being wiped.
        final int bits = _DirtyBits;
        _DirtyBits = 0;
        notifyChange(bits);
    }

    public UIEditorPage getActiveEditorPage() {
        return _Project.getUIConfig().getActiveEditorPage();
    }

    public String getBaseURL() {
        return Uri.fromFile(_Project.getProjectDir()).toString();
    }

    public AssetID getColorEffect() {
        return null == _Project ? null : _Project.getColorEffect();
    }


    public ProjectConnection getConnection() {
        return _Connection;
    }

    public List<DIYOverlayDescriptor> getDIYOverlays() {
        return _Project.getDIYOverlays();
    }


    public String getExportThumbnailPath() {
        // Returns a pattern with its %d placeholder left unformatted. The three thumbnail paths
        // differ only in their file prefix.
        return getProjectDir().getAbsolutePath() + "/export-%d.png";
    }


    public String getExportThumbnailWithoutAnimationPath(){
        return getProjectDir().getAbsolutePath() + "/without-export-%d.png";
    }

    public AssetID getMvMusic(AssetID id) {
        return  _UsedMvMusicList.get(id);
    }

    public String getPreviewThumbnailPath() {
        return getProjectDir().getAbsolutePath() + "/preview-%d.png";
    }

    public Track getPrimaryTrack() {
        return null == _Project ? null : _Project.getPrimaryTrack();
    }

    public Project getProject(){
        return _Project;
    }

    public File getProjectDir() {
        return _Project.getProjectDir();
    }

    /**
     * Picks uniformly among the template's music ids, each wrapped as an asset of type 1, plus the
     * MV's own music from ProjectUtil. Example: a template listing two ids gives a list of three,
     * each chosen with chance 1/3. If the template has no music list, the MV's own music is
     * returned. Any null along the resolution chain yields null.
     */
    public AssetID getRandMusic(AssetID id) {
        if(_Project == null || id == null) {
            return  null;
        }
        AssetInfo info = _Repo.resolveAsset(id);
        if(info == null) {
            return null;
        }
        MVTemplate template = _SceneFactory.getClient().readShaderMV(info.getContentURIString());
        if(template == null) { //没有对应资源
            return null;
        }
        List<AssetID> list = new ArrayList<AssetID>();
        AssetID mvMusic = ProjectUtil.getMusicByMV(id);
        if(template.musicId != null) {
            for(Integer integer : template.musicId){
                list.add(new AssetID(1,integer));
            }
            list.add(mvMusic);
            int size = list.size();
            // The generator is seeded from the clock, so calls made in the same millisecond make
            // the same choice.
            Random rand = new Random(System.currentTimeMillis());
            return list.get(rand.nextInt(size));
        }
        return mvMusic;
    }

    public String getRenderOutputFilePath() {
        return getProjectDir().getAbsolutePath() + "/export.mp4";
    }


    public AssetInfo getResolvedAudioMix() {
        AssetInfo aac= null;
        if(null != _Project){
            AssetID aacAssetID= _Project.getResolvedAudioMix();
            if(aacAssetID != null) {
                aac = _Repo.resolveAsset(aacAssetID);
            }
        }
        return   aac;
    }

    public float getResolvedPrimaryAudioVolume() {
        return null == _Project ? 0 : _Project.getResolvedPrimaryAudioVolume();
    }

    public SceneFactory getSceneFactory(){
        return _SceneFactory;
    }

    /**
     * Serialization failures are logged and turned into null, so callers must handle a null
     * result.
     */
    public String getSceneJSON(SceneFactory.SceneOptions so) {
        final Scene scene = _SceneFactory.getScene(_Project, so);
        try {
            return _JSON.writeValue(scene);
        } catch (Exception e) {
            Log.e(TAG, "error serializing scene", e);            
        }
        return null;
    }

    public String getSoundJSON(SoundProjectFactory.SoundOptions so) {
        if (!hasSound()) {
            return null;
        }
        String json = null;
        final SoundProject proj = _SoundFactory.getSound(_Project, so);
        try {
            json =  _JSON.writeValue(proj);
        } catch (Exception e) {
            Log.e(TAG, "error serializing sound", e);
        }
        return json;
    }

    public UIMode getUIMode() {
        return null == _Project ? null : _Project.getUIConfig().getUIMode();
    }

    /**
     * 获取使用mv map
     */
    public HashMap<AssetID, AssetID> getUsedMvMusicList() {
        return _UsedMvMusicList;
    }

    public AssetID getVideoMV() {
        return null == _Project ? null : _Project.getVideoMV();
    }

    public boolean hasProject() {
        return null != _Project;
    }

    public boolean isDubbed(){
        // The dubbing track counts only when it exists and is not empty.
        Track t = _Project.getTrackByID("dubbing");
        return t != null && !t.isEmpty();
    }

    public boolean isImageProject() {
        return 1 == _Project.getType();
    }


    public SceneFactory.SceneOptions newSceneOptions() {
        SceneFactory.SceneOptions result = new SceneFactory.SceneOptions();
        result.durationLimit                = _DurationLimit;
        result.frameRate                    = _VideoFramerate;
        result.width          = _VideoWidth;
        result.height         = _VideoHeight;
        return result;
    }

    public SoundProjectFactory.SoundOptions newSoundOptions() {
        SoundProjectFactory.SoundOptions result = new SoundProjectFactory.SoundOptions();
        result.durationLimit = _DurationLimit;
        return result;
    }

    @Override
    public void onChange(ProjectConnection con, Project proj) {
        // The project is re-read from the connection rather than taken from the argument, and then
        // every bit is reported.
        _Project = con.getProject();
        notifyChange(CHANGE_BIT_ALL);
    }

    public void onDestroy() {
        _Connection.removeOnChangeListener(this);
    }

    /**
     * Uses the cached project, or asks the connection and returns silently when there is none. It
     * then records the current MV and its random music, prunes unresolvable audio overrides, and
     * only after that notifies CHANGE_BIT_ALL, so listeners see the pruned state. The logged times
     * are cumulative from the start of the call.
     */
    public void onStart() {
        long stime = System.currentTimeMillis();
        if(_Project == null) {
            _Project = _Connection.getProject();
            if(_Project == null) {
                return;
            }
        }
        updateUsedMvMusicList();
        Log.d("TIMEEDIT", "updateUsedMvMusicList\u8017\u65f6 \uff1a" + (System.currentTimeMillis() - stime));
        update();
        Log.d("TIMEEDIT", "update\u8017\u65f6 \uff1a" + (System.currentTimeMillis() - stime));
        notifyChange(CHANGE_BIT_ALL);
        Log.d("TIMEEDIT", "notifyChange\u8017\u65f6 \uff1a" + (System.currentTimeMillis() - stime));
    }

    public void randMusic() {
        if(_Project != null){
            AssetID asset = _Project.getVideoMV();
            if(asset != null) {
                AssetID music = getRandMusic(asset);
                _Project.setRandomMusic(music);
            }
        }
    }


    public void removeDubbingTrack(){
        _Project.removeTrack("dubbing");
        _DirtyBits |= CHANGE_BIT_DUBBING;
    }

    public void saveProject() {
        _Connection.saveProject(UIMode.EDITOR);
    }

    /**
     * Acts only when an MV is set and no audio mix was chosen. In that case the current random
     * music is added as an audio mix override.
     */
    public void saveRandomMusic() {
        if(_Project == null) {
            return;
        }

        AssetID mv = _Project.getVideoMV();
        if(mv == null) {
            return;
        }

        AssetID loadedMusic = _Project.getAudioMix();

        if(loadedMusic == null) {
            _Project.addAudioMixOverride(_Project.getRandomMusic());
        }
    }

    public void setActiveEditorPage(UIEditorPage page) {
        if(null == _Project) {
            return;
        }
        final UIConfiguration config = _Project.getUIConfig();
        // Selecting the page that is already active sends no notification.
        if(config.getActiveEditorPage() == page) {
            return;
        }
        config.setActiveEditorPage(page);
        // Only these four pages change the video render mode. Any other new page still sends
        // CHANGE_BIT_RENDER_MODE.
        switch(page) {

            case DIY_ANIMATION:
            case FILTER_EFFECT:
            case MV:
            case CAPTION:
                config.setVideoRenderMode(page);
                break;
            default:
                break;
        }
        notifyChange(CHANGE_BIT_RENDER_MODE);
    }
    public void setAudioMix(AssetID id){
        _Project.addAudioMixOverride(id);
        _Project.setAudioMix(id);
        // Listeners hear of this only after commit().
        _DirtyBits |= CHANGE_BIT_AUDIO_MIX | CHANGE_BIT_AUDIO_MIX_WEIGHT;
    }

    public void setColorEffect(AssetID id) {
        _Project.setColorEffect(id);
        notifyChange(CHANGE_BIT_COLOR_EFFECT);
    }

    public void setColorEffect(AssetInfo asset) {
        final AssetID local = null == asset ? null : asset.getAssetID();
        setColorEffect(local);
    }

    public void setDIYOverlays(ArrayList<DIYOverlayDescriptor> items) {
        _Project.setDIYOverlays(items);
    }

    public void setDurationLimit(double seconds) {
        _DurationLimit = seconds;
    }

    public void setMV(AssetID id) {
        // A null MV clears the random music. Otherwise a fresh pick is offered to setMvMusic,
        // which ignores it when the MV already has music, and the stored value is used. Example:
        // choosing MV A picks X; switching away and back to A offers Y, but X stays.
        _Project.setVideoMV(id);
        if(id == null) {
            _Project.setRandomMusic(null);
        } else {
            setMvMusic(id, getRandMusic(id));
            _Project.setRandomMusic(getMvMusic(id));
        }

        _DirtyBits |= CHANGE_BIT_MV | CHANGE_BIT_AUDIO_MIX | CHANGE_BIT_AUDIO_MIX_WEIGHT;
    }

    public boolean setMvMusic(AssetID mv, AssetID music) {
        // A key mapped to null counts as free, so its music can still be filled in.
        if(_UsedMvMusicList.containsKey(mv) && _UsedMvMusicList.get(mv) != null) {
            return false;
        }
        _UsedMvMusicList.put(mv, music);
        return true;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        _OnChangeListener = listener;
    }


    /**
     * The first matching case takes the weight. A non-empty dubbing track gets 1 - weight, an MV
     * gets weight as an audio volume override, an audio mix gets 1 - weight, and otherwise the
     * primary audio gets weight. Example: 0.3 with dubbing present sets the dubbing volume to 0.7.
     */
    public void setPrimaryAudioWeight(float weight){
        Track t = _Project.getTrackByID("dubbing");
        if(t != null && !t.isEmpty()) {
            t.setVolume(1f - weight);
        } else if(_Project.getVideoMV() != null) {
            _Project.addAudioVolumeOverride(weight);
        } else if(_Project.getAudioMix() != null) {
            _Project.setAudioMixVolume(1 - weight);
        } else {
            _Project.setPrimaryAudioVolume(weight);
        }
        _DirtyBits |= CHANGE_BIT_AUDIO_MIX_WEIGHT;
    }

    public void setUsedMvMusicList(HashMap<AssetID, AssetID> MusicList) {
        this._UsedMvMusicList = MusicList;
    }

    public void setVideoFramerate(int framerateNumFrames) {
        _VideoFramerate = framerateNumFrames;
    }


    public void setVideoSize(int width, int height) {
        _VideoWidth = width;
        _VideoHeight = height;
    }

    public void setWaterMarkPath(String path){
         this._Project.setWaterMarkPath(path);
    }

    public void setWaterMarkPosition(int position){
        this._Project.setWaterMarkPosition(position);
    }

    /** Drops audio mix overrides whose music asset can no longer be resolved. */
    public void update() {
        if(_Project != null){
            Map<AssetID, AssetID> musicList = _Project.getAudioMixOverride();
            Iterator<Map.Entry<AssetID, AssetID>> iter = musicList.entrySet().iterator();
            // Keys to drop are gathered first and removed after the loop, because changing a
            // standard map directly while iterating its entry set makes the iterator throw
            // ConcurrentModificationException.
            Map<AssetID, AssetID> map = new HashMap<AssetID, AssetID>();
            while(iter.hasNext()) {
                Map.Entry<AssetID, AssetID> entry = iter.next();
                AssetID key = entry.getKey();
                AssetID val = entry.getValue();
                // Overrides whose music is null are kept.
                if(val != null) {
                    AssetInfo info = _Repo.resolveAsset(val);
                    if(info == null) {
                        map.put(key, val);
                    }
                }
            }
            for(AssetID id :map.keySet()) {
                musicList.remove(id);
            }
        }
    }


    /**
     * 修改使用mv列表
     */
    public void updateUsedMvMusicList(){
        // Without an MV nothing is recorded. Otherwise put overwrites any earlier entry for that
        // MV, unlike setMvMusic.
        AssetID mv = _Project.getVideoMV();
        if(mv != null){
        }else {
            return;
        }
        AssetID music = _Project.getRandomMusic();
        _UsedMvMusicList.put(mv,music);
    }

    public boolean willGenerateMV() {
        return null == _Project ? false : _Project.willGenerateMV();
    }

    /**
     * Receives this client and a CHANGE_BIT_ mask naming what changed.
     */
    public interface OnChangeListener {
        void onChange(ProjectClient client, int flag);
    }
}
