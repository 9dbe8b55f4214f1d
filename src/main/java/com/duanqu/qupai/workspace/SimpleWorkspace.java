/*
 * Local, always-connected workspace: projects live under a fixed folder in external app storage,
 * or in internal storage when that is unavailable. Creating a project succeeds only if its folder
 * exists afterwards. Reading and writing go through ProjectUtil with the shared JSON support, and
 * removal is handed to ProjectManagerClient.
 */
package com.duanqu.qupai.workspace;

import android.content.Context;
import android.net.Uri;

import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.project.ProjectInfo;
import com.duanqu.qupai.project.ProjectManagerClient;
import com.duanqu.qupai.project.ProjectUtil;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.sdk.R;

import java.io.File;

/**
 * Projects as folders under the app's files dir (qupai_simple_workspace_dir), one JSON file each.
 */
public class SimpleWorkspace implements WorkspaceClient {

    private final File _Root;
    private final JSONSupport _JSON;

    public SimpleWorkspace(Context context, JSONSupport json) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        _Root = new File(base, context.getString(R.string.qupai_simple_workspace_dir));
        _JSON = json;
    }

    @Override
    public Project createProject() {
        Project project = ProjectUtil.newProject(_Root);
        // mkdirs returns false for a folder that already exists, so the isDirectory check keeps an
        // existing one from counting as failure.
        return project.getProjectDir().mkdirs() || project.getProjectDir().isDirectory() ? project : null;
    }

    @Override
    public boolean attachProject(ProjectInfo info) {
        // A project attaches only when the file at its URI's path exists; nothing is loaded here.
        return info.uri != null && new File(info.uri.getPath()).exists();
    }

    @Override
    public void removeProject(Uri uri) {
        new ProjectManagerClient().removeProject(uri);
    }

    @Override
    public void writeProject(Project project, File projectFile) {
        ProjectUtil.writeProject(project, projectFile, _JSON);
    }

    @Override
    public Project readProject(File projectFile) {
        Project project = ProjectUtil.readProject(projectFile, _JSON);
        // The project folder is taken as the parent directory of the project file.
        if (project != null) project.setProjectDir(projectFile.getParentFile(), projectFile);
        return project;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void release() {
    }
}
