/*
 * Builds a SoundProject, a list of timed audio clips measured in samples, from an edited Project.
 * The primary track is laid out first, and its length, capped by the duration limit, becomes the
 * project duration. The mix, MV sound and dubbing clips are then placed from zero to that duration
 * with the weight the primary leaves over. Assets are looked up through the Client, and a missing
 * ID or an unresolved bundle just leaves that layer out.
 */
package com.duanqu.qupai.orch;

import com.duanqu.qupai.asset.AssetBundle;
import com.duanqu.qupai.asset.AssetBundleAccess;
import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.orch.project.FileClip;
import com.duanqu.qupai.orch.project.SoundProject;
import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.project.Track;

public class SoundProjectFactory{

    public interface Client {
        public AssetBundle resolveAssetBundle(AssetID assetID);
    }

    public static class SoundOptions{
        public final int sampleRate;
        /**
         * Seconds; getSound multiplies it by sampleRate, so the default 8.0 at 44100 Hz caps the
         * sound at 352800 samples.
         */
        public double durationLimit;

        public SoundOptions() {
            sampleRate = 44100;
            durationLimit = 8.0;
        }
    }

    public static final int GROUP_AUDIO_MIX = 1;

    public static int GROUP_PRIMARY = 0;

    private final Client _Client;

    private void addAudioMix(SoundProject dst, float clipWeight, Project src) {
        AssetID audioMixID = src.getResolvedAudioMix();

        if (audioMixID == null){
            return;
        }

        AssetBundle audioMixBundle = _Client.resolveAssetBundle(audioMixID);

        if (audioMixBundle == null){
            return;
        }

        FileClip clip = new FileClip();
        clip.startTime = 0;
        clip.endTime = dst.duration;
        clip.src = audioMixBundle.getMediaURIString();
        clip.groupID = GROUP_AUDIO_MIX;
        clip.weight = clipWeight;

        dst.addClip(clip);
    }

    private void addDubbingTrack(SoundProject dst, float clipWeight, Project src) {
        Track track = src.getTrackByID("dubbing");

        if(track == null || track.isEmpty())
            return;

        addTrack(dst, track, clipWeight, GROUP_AUDIO_MIX);
    }

    private void addMVAudio(SoundProject dst, float clipWeight, Project src) {
        // MV sound is used only when the generator mask equals -1.
        if (src.getGeneratorMask() != -1) {
            return;
        }

        AssetID videoMVID = src.getVideoMV();

        if (videoMVID == null){
            return;
        }

        AssetBundle bundle = _Client.resolveAssetBundle(videoMVID);

        if (bundle == null){
            return;
        }

        FileClip clip = new FileClip();
        clip.startTime = 0;
        clip.endTime = dst.duration;
        clip.src = AssetBundleAccess.getMVSound(bundle);
        clip.groupID = GROUP_AUDIO_MIX;
        clip.weight = clipWeight;

        dst.addClip(clip);
    }

    private long addTrack(SoundProject sound, Track track, float clipWeight, int group){
        // Clip times are in samples, so one second is sampleRate units.
        final long unit = sound.sampleRate;

        long time = 0;

        for(Clip clip : track.getClipIterable()) {
            FileClip files = new FileClip();

            files.startTime = time;

            // Clips are laid end to end: a 2500 ms clip at 44100 Hz spans 2500 * 44100 / 1000 =
            // 110250 samples, and the next clip starts there.
            time = files.endTime = files.startTime + clip.getDurationMilli() * unit / 1000;
            files.src = clip.src;
            files.groupID = group;
            files.weight = clipWeight;

            sound.addClip(files);
        }

        return time;
    }

    private SoundProject newProject(SoundOptions options){
        SoundProject proj = new SoundProject();
        proj.sampleRate = options.sampleRate;

        return proj;
    }

    public SoundProjectFactory(Client client){
        _Client = client;
    }

    public SoundProject getSound(Project src, SoundOptions options) {
        final long durationLimit = (long) (options.durationLimit * options.sampleRate);

        float primaryAudioWeight = src.getResolvedPrimaryAudioVolume();

        SoundProject dst = newProject(options);

        // dst.duration is set after this call, so the primary clips keep their full lengths even
        // when the cap is shorter.
        long mainAudioTime = addTrack(dst, src.getPrimaryTrack(), primaryAudioWeight, GROUP_PRIMARY);

        dst.duration = Math.min(mainAudioTime, durationLimit);

        // Background layers share what the primary leaves: a primary weight of 0.3 gives each of
        // them 0.7.
        addAudioMix(dst, 1.0f - primaryAudioWeight, src);

        addMVAudio(dst, 1.0f - primaryAudioWeight, src);

        // A dubbing track is added only when there is no audio mix, so this method never places
        // the two together.
        if (src.getResolvedAudioMix() == null) {
            addDubbingTrack(dst, 1.0f - primaryAudioWeight, src);
        }

		return dst;
	}
}
