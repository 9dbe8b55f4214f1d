/*
 * Tracks the recorder project's clips: the finished clips on the project's primary track plus one
 * clip being recorded, kept apart until it stops. A ProjectConnection supplies the project and
 * reports a replaced project through onChange. Recording calls run as onRecordStart, any number of
 * onRecordProgress, then onRecordStop, which marks the clip ready and hands it to the connection.
 * Clip changes and list changes go to two optional listeners, and millisecond duration bounds are
 * kept for callers to compare against the total.
 */
package com.duanqu.qupai.recorder;

import android.net.Uri;
import android.util.Log;

import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.Track;
import com.duanqu.qupai.project.UIMode;
import com.duanqu.qupai.stage.resource.SkinBeatifier;
import com.duanqu.qupai.utils.Assert;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ClipManager implements ProjectConnection.OnChangeListener {

    private final ProjectConnection _Connection;
    private Project _Project;
    private Listener _OnClipListChangeListener;


    public interface OnClipChangeListener {
        void onClipChange(ClipManager cm, Clip clip);
    }

    private OnClipChangeListener _OnClipChangeListener;

    /**
     * Duration bounds in milliseconds, only stored here and checked through isMinDurationReached
     * and getRemainingDuration.
     */
    private int _MinDuration;

    private int _MaxDuration;

    /**
     * the recording clip. added to _Connection when recording stops.
     */
    private Clip _LastClip;

    @Inject
    public ClipManager(ProjectConnection pc) {
        _Connection = pc;

        pc.addOnChangeListener(this);

        _Project = _Connection.getProject();

        _LastClip = null;
    }


    /**
     * Counts the recording clip as one extra entry, so while recording this is one more than the
     * track's clip count.
     */
    public int getClipCount() {
        int count = _LastClip == null ? 0 : 1;
        count += _Project != null ? _Project.getPrimaryTrack().getClipCount() : 0;
        return count;
    }



    /**
     * Returns the last finished clip on the track, not the recording clip held in _LastClip.
     */
    private Clip getLastClip() {
        if(_Project != null) {
            Track trk = _Project.getPrimaryTrack();

            if(!trk.isEmpty()) {
                final Clip lastClip = trk.getLastClip();

                return lastClip;
            }
        }
        return null;
    }

    /**
     * Returns whether the last clip ended up selected; false as well when the track has no clip.
     */
    public boolean setLastClipSelected(boolean b) {
        Clip last = getLastClip();

        if(last == null)
            return false;

        last.setState(b ? Clip.State.SELECTED : Clip.State.READY);

        dispatchClipChange(last);

        return Clip.State.SELECTED == last.getState();
    }

    public boolean isLastClipSelected() {
        Clip last = getLastClip();

        if(last == null)
            return false;

        return last.getState() == Clip.State.SELECTED;
    }

    public boolean isEmpty() {

        return _Connection.isEmpty();
    }

    public void setMinDuration(int dur) {

        _MinDuration = dur;
    }

    public int getMinDuration() {

        return _MinDuration;
    }

    public long getMinDurationNano() {
        return TimeUnit.MILLISECONDS.toNanos(_MinDuration);
    }

    public void unloadProject() {
        _Connection.unloadProject();
    }

    /**
     * Saves before unloading so the recorder state is written while the project is still loaded.
     */
    public void closeProject() {

        _Connection.saveProject(UIMode.RECORDER);

        _Connection.unloadProject();
    }



    public Project getProject() {

        return _Project;
    }

    public boolean isEditorMode() {
        if(_Project == null) {
            return false;
        }

        return _Project.getUIConfig().isEditorMode();
    }

    public void setGeneratePreview(boolean gp) {
        if(_Project == null) {
            return;
        }

        _Project.setGeneratePreview(gp);
    }

    public boolean getGeneratePreview() {
        if(_Project == null) {
            return false;
        }

        return _Project.getGeneratePreview();
    }

    public void setMaxDuration(int dur) {

        _MaxDuration = dur;
    }

    public int getMaxDuration() {

        return _MaxDuration;
    }


    public long getMaxDurationNano() {

        return TimeUnit.MILLISECONDS.toNanos(_MaxDuration);
    }




    public boolean isReady() {
        return _Project != null ;
    }

    public boolean isRecording() {

        return _LastClip != null;
    }

    private long getLastClipDuration() {
        return _LastClip == null
                ? 0
                : _LastClip.getDurationMilli();
    }

    /**
     * 标记clip正在记录
     */
    public void onRecordStart(Clip lastClip) {

        _LastClip = lastClip;
        _LastClip.setState(Clip.State.CAPTURING);

        dispatchListChange(Listener.EVENT_UNKNOWN);

        Log.w("Recorder9","onRecordStart add LastClip");
    }


    /**
     * Must follow onRecordStart, since it writes to _LastClip without a null check.
     */
    public void onRecordProgress(long dur) {
        _LastClip.setDurationMilli(dur);
        Log.w("Recorder9","onRecordProgress LastClip");
        dispatchClipChange(_LastClip);

    }



    public void onRecordStop(Clip clip) {
        // The stopped clip must be the one given to onRecordStart; clearing _LastClip before
        // addClip means listeners fired from addClip no longer count it as recording.
        Assert.assertSame(_LastClip, clip);

        _LastClip = null;

        Log.w("Recorder9","onRecordStop _lastClip=null");

        if (clip != null) {
            clip.setState(Clip.State.READY);
        }
        addClip(clip, Listener.EVENT_RECORD_STOP);
    }

    public boolean isMinDurationReached() {
        return getDuration() >= _MinDuration;
    }

    /**
     * @return msec
     */
    public int getDuration() {

        final long dur = _Project == null
                ? 0
                : _Project.getPrimaryTrack().getDurationMilli();

        // Adds the recording clip's length to the track total: 8000 ms on the track plus 1500 ms
        // recording gives 9500.
        return (int)(dur + getLastClipDuration());
    }

    public int getRemainingDuration() {

        // Clamped at zero: max 10000 and total 10300 gives 0, not -300.
        return Math.max(_MaxDuration - getDuration(), 0);
    }

    /**
     * Hands the clip to the connection first, then notifies the clip listener and then the list
     * listener.
     */
    private void addClip(Clip clip, int evt) {

        _Connection.addClip(clip);

        dispatchClipChange(clip);

        dispatchListChange(evt);
    }

    private void dispatchClipChange(Clip clip) {

        if(_OnClipChangeListener != null) {

            _OnClipChangeListener.onClipChange(this, clip);
        }
    }

    public interface Listener {

        public static final int EVENT_UNKNOWN    = 0;
        public static final int EVENT_RECORD_START = 1;
        public static final int EVENT_RECORD_STOP  = 2;
        public static final int EVENT_DELETE       = 3;

        public void onClipListChange(ClipManager cm, int event);
    }

    /**
     * An index equal to the track's clip count returns the recording clip, matching getClipCount;
     * that is null when nothing records.
     */
    public Clip getClip(int idx) {
        final Track trk = _Project.getPrimaryTrack();
        if(idx == trk.getClipCount())
            return _LastClip;

        return trk.getClip(idx);
    }

    private void dispatchListChange(int event) {

        if(_OnClipListChangeListener != null) {

            _OnClipListChangeListener.onClipListChange(this, event);
        }
    }





    @Override
    public void onChange(ProjectConnection pc, Project pj) {
        // A null project, as sent by onDestroy, makes isReady false and getDuration count only the
        // recording clip.
        _Project = pj;

        dispatchListChange(Listener.EVENT_UNKNOWN);
    }



    /**
     * 依据底层的project恢复Clip
     */
    public void onStart() {

        if(_Project != null) {

            dispatchListChange(Listener.EVENT_UNKNOWN);
        }
    }

    public void dispatchChange() {

        dispatchListChange(Listener.EVENT_UNKNOWN);
    }

    public void saveProject() {

        saveProject(UIMode.RECORDER);
    }

    public void saveProject(UIMode mode) {

        _Connection.saveProject(mode);
    }

    /**
     * Unregisters first, then clears the project through onChange so the list listener hears one
     * last change.
     */
    public void onDestroy() {

        _Connection.removeOnChangeListener(this);

        if(_Project != null) {
            onChange(_Connection, null);
        }
    }



    public void setOnClipChangeListener(OnClipChangeListener lsn) {

        _OnClipChangeListener = lsn;
    }

    public void setOnClipListChangeListener(Listener l) {

        _OnClipListChangeListener = l;
    }



    public void removeLastClip(Clip clip) {
        _Connection.removeLastClip(clip);
        dispatchListChange(Listener.EVENT_DELETE);
    }

    public void setProjectUri(Uri uri) {
        _Connection.setProjectUri(uri);
    }

    public String newFilename(String fn) {
        return _Connection.newFilename(fn);
    }

    /**
     * Applies only while a clip is recording; returns false otherwise.
     */
    public boolean applySkinBeautifierConfig(int beautifyLevel, int skinLevel){
        if(_LastClip == null ){
            return false;
        }
        _LastClip.skinBeautifier = new SkinBeatifier(beautifyLevel, skinLevel);
        return true;
    }

}
