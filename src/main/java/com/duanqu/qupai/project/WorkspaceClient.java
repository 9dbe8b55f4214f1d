/*
 * Storage operations ProjectConnection needs to create, read, write, register and remove projects,
 * plus the connection state reported by isReady.
 */
package com.duanqu.qupai.project;

import android.net.Uri;

import java.io.File;

public interface WorkspaceClient {
    Project createProject();

    boolean attachProject(ProjectInfo info);

    void removeProject(Uri uri);

    void writeProject(Project project, File projectFile);

    Project readProject(File projectFile);

    boolean isConnected();

    void release();
}
