/*
 * Holds a video project as a Jackson document. Only @JsonProperty fields are written, and unknown
 * properties are ignored on read. The directory and file are kept outside the JSON and set through
 * setProjectDir. Track 0 is treated as the primary track, and other tracks are found or created by
 * id. Music and primary-audio volume are resolved from per-MV override maps keyed by the MV's
 * string value, from the random music, or from the plain music choice with its mix volume.
 */
package com.duanqu.qupai.project;

import android.net.Uri;

import com.duanqu.qupai.asset.AssetID;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The project document (saved as JSON in its own directory): the primary video track, an optional
 * dubbing track, editor choices (MV, music, colour effect, overlays, watermark) and UI state.
 * An MV brings its own music: a random one unless the user overrode it for that MV.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Project {

    private static final String PROJECT_FILE = "project.json";
    /**
     * Written into every project; validate rejects documents with a different layoutVersion, so
     * changing this value makes saved projects fail validation.
     */
    private static final int LAYOUT_VERSION = 2;

    @JsonProperty
    private int layoutVersion = LAYOUT_VERSION;
    @JsonProperty
    private int type;
    @JsonProperty
    private long modifiedTime;
    @JsonProperty
    private boolean generatePreview;
    @JsonProperty
    private File thumbnail;
    @JsonProperty
    private UIConfiguration uiConfig = new UIConfiguration();
    @JsonProperty
    private ArrayList<Track> tracks = new ArrayList<Track>();
    @JsonProperty
    private ArrayList<DIYOverlayDescriptor> diyOverlays = new ArrayList<DIYOverlayDescriptor>();
    @JsonProperty
    private AssetID colorEffect;
    @JsonProperty
    private AssetID videoMV;
    @JsonProperty
    private AssetID audioMix;
    @JsonProperty
    private AssetID randomMusic;
    @JsonProperty
    private HashMap<String, AssetID> audioMixOverride = new HashMap<String, AssetID>();
    @JsonProperty
    private HashMap<String, Float> audioVolumeOverride = new HashMap<String, Float>();
    @JsonProperty
    private float audioMixVolume = 0.5f;
    @JsonProperty
    private float primaryAudioVolume = 1;
    @JsonProperty
    private String waterMarkPath;
    @JsonProperty
    private int waterMarkPosition;

    /**
     * Not serialized; set by setProjectDir, so getUri returns null until then.
     */
    private File _ProjectDir;
    private File _ProjectFile;

    public Project() {
        // Gives a new project its primary track; when loading, Jackson replaces the list with the
        // saved tracks if the JSON has them.
        tracks.add(new Track());
    }

    public static File getProjectFile(File dir) {
        return new File(dir, PROJECT_FILE);
    }

    public File getProjectDir() {
        return _ProjectDir;
    }

    public File getProjectFile() {
        return _ProjectFile;
    }

    public void setProjectDir(File dir, File file) {
        _ProjectDir = dir;
        _ProjectFile = file;
    }

    public Uri getUri() {
        return _ProjectFile == null ? null : Uri.fromFile(_ProjectFile);
    }

    public int getLayoutVersion() {
        return layoutVersion;
    }

    public boolean validate() {
        // The empty check comes first because getPrimaryTrack would throw on index 0; only the
        // primary track's clips are validated.
        if (layoutVersion != LAYOUT_VERSION || tracks.isEmpty()) return false;
        for (Clip c : getPrimaryTrack().getClipIterable()) {
            if (!c.validate()) return false;
        }
        return true;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public boolean getGeneratePreview() {
        return generatePreview;
    }

    public void setGeneratePreview(boolean value) {
        generatePreview = value;
    }

    public void setThumbnailFile(File file) {
        thumbnail = file;
    }

    public void updateModifiedTime() {
        modifiedTime = System.currentTimeMillis();
    }

    public Track getPrimaryTrack() {
        // Throws IndexOutOfBoundsException when there are no tracks.
        return tracks.get(0);
    }

    /**
     * The track with that id, created (empty) on first use.
     */
    public Track getTrackByID(String id) {
        // Uses id.equals, so a null id throws; Track ids default to "", so asking for "" returns
        // the first track left with that default.
        for (Track t : tracks) {
            if (id.equals(t.id)) return t;
        }
        Track t = new Track();
        t.id = id;
        tracks.add(t);
        return t;
    }

    public void removeTrack(String id) {
        // The loop stops above index 0, so the primary track is never removed. Walking downward
        // keeps indexes valid while removing, and every matching track goes.
        for (int i = tracks.size() - 1; i > 0; i--) {
            if (id.equals(tracks.get(i).id)) tracks.remove(i);
        }
    }

    public boolean isEmpty() {
        return getPrimaryTrack().isEmpty();
    }

    public long getDurationNano() {
        long sum = 0;
        // Only the primary track counts; other tracks such as dubbing don't add to the duration.
        for (Clip c : getPrimaryTrack().getClipIterable()) sum += c.getDurationNano();
        return sum;
    }

    public double getDurationSecond() {
        return getDurationNano() / 1e9;
    }

    public List<DIYOverlayDescriptor> getDIYOverlays() {
        return diyOverlays;
    }

    public void setDIYOverlays(ArrayList<DIYOverlayDescriptor> items) {
        // A null argument becomes an empty list, so the overlay list stays non-null.
        diyOverlays = items == null ? new ArrayList<DIYOverlayDescriptor>() : items;
    }

    public AssetID getColorEffect() {
        return colorEffect;
    }

    public void setColorEffect(AssetID id) {
        colorEffect = id;
    }

    public AssetID getVideoMV() {
        return videoMV;
    }

    public void setVideoMV(AssetID id) {
        videoMV = id;
    }

    public AssetID getResolvedMV() {
        return videoMV;
    }

    public AssetID getAudioMix() {
        return audioMix;
    }

    public void setAudioMix(AssetID id) {
        audioMix = id;
    }

    public AssetID getRandomMusic() {
        return randomMusic;
    }

    public void setRandomMusic(AssetID id) {
        randomMusic = id;
    }

    /**
     * With an MV: the music chosen for it, else its random music. Without: the chosen music.
     */
    public AssetID getResolvedAudioMix() {
        // Example: MV "a" with override {"a": m1} gives m1, MV "b" with no entry gives
        // randomMusic, and no MV gives audioMix whatever the overrides hold.
        if (videoMV == null) return audioMix;
        AssetID chosen = audioMixOverride.get(videoMV.getValue());
        return chosen != null ? chosen : randomMusic;
    }

    /**
     * Music chosen for the current MV.
     */
    public void addAudioMixOverride(AssetID music) {
        // Ignored when no MV is selected, since overrides are keyed by the MV's value.
        if (videoMV != null) audioMixOverride.put(videoMV.getValue(), music);
    }

    /**
     * MV -> music chosen for it.
     */
    public Map<AssetID, AssetID> getAudioMixOverride() {
        // Builds a new map on each call, turning the stored string keys back into ids with
        // AssetID.fromURI, so changes to it don't reach the project.
        HashMap<AssetID, AssetID> map = new HashMap<AssetID, AssetID>();
        for (Map.Entry<String, AssetID> e : audioMixOverride.entrySet()) {
            map.put(AssetID.fromURI(e.getKey()), e.getValue());
        }
        return map;
    }

    public void setAudioMixVolume(float volume) {
        audioMixVolume = volume;
    }

    /**
     * Primary audio weight chosen for the current MV.
     */
    public void addAudioVolumeOverride(float weight) {
        // Like the music override, it has no effect without a selected MV.
        if (videoMV != null) audioVolumeOverride.put(videoMV.getValue(), weight);
    }

    public void setPrimaryAudioVolume(float volume) {
        primaryAudioVolume = volume;
    }

    public float getResolvedPrimaryAudioVolume() {
        // With an MV, its saved weight is used, else 0.5. Without one, chosen music gives 1 -
        // audioMixVolume (default 0.5 gives 0.5; 0.3 gives 0.7); otherwise primaryAudioVolume
        // applies.
        if (videoMV != null) {
            Float w = audioVolumeOverride.get(videoMV.getValue());
            return w != null ? w : 0.5f;
        }
        if (audioMix != null) return 1 - audioMixVolume;
        return primaryAudioVolume;
    }

    public String getWaterMarkPath() {
        return waterMarkPath;
    }

    public void setWaterMarkPath(String path) {
        waterMarkPath = path;
    }

    public int getWaterMarkPosition() {
        return waterMarkPosition;
    }

    public void setWaterMarkPosition(int position) {
        waterMarkPosition = position;
    }

    /**
     * Which scene generators may run; all of them.
     */
    public int getGeneratorMask() {
        // -1 has every bit set, so any generator bit tested against this mask passes.
        return -1;
    }

    public boolean willGenerateMV() {
        return videoMV != null;
    }
}
