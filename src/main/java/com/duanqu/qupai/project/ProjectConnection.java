/*
 * Keeps at most one open Project and its Uri, and does all reading, writing, creating and removing
 * through a WorkspaceClient. Registered listeners are told after loads, unloads and creation, and
 * may receive a null project. When clips are removed from the track, their files are only queued.
 * Those files are deleted after a successful write or when the project is removed. Unloading drops
 * the queue without deleting anything. Saving runs in this order: refresh the thumbnail, stamp the
 * time, write, delete the queued files, then attach the project info.
 */
package com.duanqu.qupai.project;

import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.duanqu.qupai.media.ThumbnailUtil;
import com.duanqu.qupai.utils.Assert;

import java.io.File;
import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ProjectConnection {
    private static final String TAG = "Project";

    /**
     * Every disk and registry operation goes through this client, so this class never touches the
     * project JSON itself.
     */
    private final WorkspaceClient _Client;

    /**
     * Null while no project is open. addClip, removeLastClip and newFile dereference it directly,
     * so callers must have a project loaded first.
     */
    protected Project _Project;
    protected Uri _ProjectUri;

    private final ArrayList<OnChangeListener> _OnChangeListenerList = new ArrayList<OnChangeListener>();

    // clips removed from the track whose files are deleted on the next save or removal
    private final ArrayList<Clip> _PendingDeleteList = new ArrayList<Clip>();

    public ProjectConnection(WorkspaceClient client) {
        _Client = client;
    }

    /**
     * Deletes each queued clip's source file and its sibling thumbnail, for example "a.mp4" and
     * "a.mp4.jpg". Delete results are ignored, so a missing file does not stop the loop. Clearing
     * the list afterwards keeps a later save from deleting the same files again.
     */
    private void commitPendingDeleteList () {
        for (Clip clip : _PendingDeleteList) {
            deleteFile(clip.src);
            deleteFile(clip.src + ".jpg");
        }
        _PendingDeleteList.clear();
    }

    private static void deleteFile (String path) {
        new File(path).delete();
    }

    private void dispatchChange () {
        for (OnChangeListener listener : _OnChangeListenerList) {
            listener.onChange(this, _Project);
        }
    }

    /**
     * Returns without touching _Project if any step fails: no Uri, empty path, no parent
     * directory, or the read returns null. On success the parent directory becomes the project
     * directory.
     */
    private void internalLoadProject() {
        if (_ProjectUri == null) return;

        String path = _ProjectUri.getPath();
        if(TextUtils.isEmpty(path)) return;

        File file = new File(path);
        File dir = file.getParentFile();
        if(dir == null) return;

        Project prj = _Client.readProject(file);
        if(prj == null) return;
        prj.setProjectDir(dir, file);
        _Project = prj;
    }

    /**
     * Requires a loaded project. Pending files are deleted only after writeProject, so they go
     * only once a project file without those clips has been written.
     */
    private void internalSave() {
        final File dir = _Project.getProjectDir();
        if(!dir.isDirectory()) {
            Log.e(TAG, "project dir does not exist, write failed: " + dir);
            return;
        }

        final File file = _Project.getProjectFile();

        // Type 0 is what createNewProject() uses, and clip 0 of the primary track supplies the
        // thumbnail. saveProject only reaches this point for a project that is not empty.
        if (_Project.getType() == 0) {
            final Clip clip = _Project.getPrimaryTrack().getClip(0);
            final String src = clip.src;
            final Matrix matrix = clip.getDisplayMatrix();

            final File thumbFile = new File(_Project.getProjectDir(), "thumbnail.jpg");
            final boolean success = ThumbnailUtil.createVideoThumbnail(src, matrix, thumbFile.getAbsolutePath());

            if(!success) {
                Log.e(TAG, "failed to generate video thumbnail for "+src);
            }
            // The thumbnail file is recorded even when generating it failed.
            _Project.setThumbnailFile(thumbFile);
        }

        _Project.updateModifiedTime();

        _Client.writeProject(_Project, file);

        commitPendingDeleteList();

        _Client.attachProject(new ProjectInfo(_Project));
    }

    /**
     * The Uri is cleared even when no project is loaded. Queued clip files are forgotten rather
     * than deleted, so they stay on disk.
     */
    private void internalUnloadProject() {

        _ProjectUri = null;
        if(_Project == null) return;

        _Project = null;
        _PendingDeleteList.clear();
    }

    /**
     * A project whose file already exists on disk is only unloaded and keeps its saved state. One
     * that was never written is removed entirely.
     */
    public void abandonProject () {
        if(_Project == null) return;

        if (isSaved()) unloadProject();
        else removeProject();
    }

    public void addClip(Clip clip){
        if(clip == null)
            return;
        // Marking the preview for regeneration after each clip change keeps the preview in step
        // with the track.
        _Project.getPrimaryTrack().addClip(clip);
        _Project.setGeneratePreview(true);
    }

    public void addOnChangeListener(OnChangeListener listener){
        _OnChangeListenerList.add(listener);
    }


    public void createNewProject(){
        createNewProject(0);
    }
    /**
     * If the client returns no project, listeners are not notified.
     */
    public void createNewProject(int type) {
        _PendingDeleteList.clear();
        _Project = _Client.createProject();
        if(_Project == null) return;
        _Project.setType(type);
        _ProjectUri = _Project.getUri();
        dispatchChange();
    }

    public Project getProject(){
        return _Project;
    }
    public Uri getProjectUri(){
        return _ProjectUri;
    }



    public boolean isEmpty() {
        if(_Project==null)return true;
        return _Project.isEmpty();
    }

    public boolean isReady() {
        return _Client.isConnected();
    }

    /**
     * Reports only whether the project file exists on disk, not whether there are unsaved changes
     * in memory.
     */
    public boolean isSaved () {
        if(_Project == null) return false;
        return _Project.getProjectFile().exists();
    }

    /**
     * Rereads from the current Uri. A failed read keeps the in-memory project, but listeners are
     * notified either way.
     */
    public void loadProject() {
        internalLoadProject();
        dispatchChange();
    }

    @Nullable
    public File newFile (@Nonnull Track track, @Nonnull String suffix) {
        return newFile(track.id, suffix);
    }

    /**
     * Builds the name prefix-HEXMILLIS+suffix, so prefix "t1" at 255 ms with suffix ".mp4" gives
     * "t1-FF.mp4". Returns null when the layout version is not 2, there is no directory, or the
     * directory cannot be created. It creates the directory but not the file.
     */
    @Nullable
    public File newFile (@Nonnull String prefix, @Nonnull String suffix) {
        // only projects at layout version 2 hold multiple files
        if(_Project.getLayoutVersion() != 2) {
            return null;
        }

        final File dir = _Project.getProjectDir();

        if(dir == null) {
            return null;
        }

        if( ! dir.isDirectory()) {
            if(!dir.mkdirs()) {
                return null;
            }
        }

        final long id = System.currentTimeMillis();
        final File file = new File(dir, String.format("%s-%X%s", prefix, id, suffix));

        return file;
    }

    /**
     * The empty prefix makes names start with a dash, such as "-FF.jpg". The result is null
     * whenever newFile returns null.
     */
    public String newFilename(String suffix){
        final File file = newFile("", suffix);
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Does nothing on an empty track. If except is given, it is asserted to be the clip actually
     * removed. The clip's files are queued for deletion rather than deleted now.
     */
    public void removeLastClip (Clip except) {
        final Track track = _Project.getPrimaryTrack();
        if(track.isEmpty()) return;
        final Clip last = track.removeLastClip();
        if (except != null) {
            Assert.assertSame(last, except);
        }
        _PendingDeleteList.add(last);
        _Project.setGeneratePreview(true);
    }

    public void removeOnChangeListener(OnChangeListener listener){
        _OnChangeListenerList.remove(listener);
    }

    public void removeProject () {
        if(_Project == null) return;

        // The queued files must be deleted before unloadProject, because unloading clears the
        // queue.
        commitPendingDeleteList();
        // The Uri is captured first because unloadProject sets _Project to null.
        final Uri uri = _Project.getUri();

        unloadProject();

        _Client.removeProject(uri);
    }

    /**
     * An empty project is removed instead of written. Otherwise the given UI mode is stored so
     * that reopening the project restores it.
     */
    public void saveProject(UIMode uiMode) {
        if(_Project == null) return;



        if(_Project.isEmpty()) {
            removeProject();
            return;
        }
        else {
            final UIConfiguration uiConfig = _Project.getUIConfig();
            uiConfig.setUIMode(uiMode);
        }
        internalSave();
    }

    public void setProjectUri(Uri uri){
        setProjectUri(uri, null);
    }

    public void setProjectUri(Uri uri, UIMode uiMode) {
        // Unloading first means a failed load leaves no project open rather than the previous one.
        internalUnloadProject();

        _ProjectUri = uri;
        internalLoadProject();
        if(_Project != null){
            if(uiMode != null) {
                setUIMode(uiMode);
            }
        }
        dispatchChange();
    }

    public void setUIMode (UIMode mode) {
        if(_Project == null) return;
        final UIConfiguration uiConfig = _Project.getUIConfig();
        uiConfig.setUIMode(mode);
    }

    public void unloadProject() {
        internalUnloadProject();
        dispatchChange();
    }



    public interface OnChangeListener {
        void onChange(ProjectConnection connection, Project project);
    }

}
