package com.duanqu.qupai.project;

import android.net.Uri;

/**
 * What a workspace is told about a saved project.
 */
public class ProjectInfo {

    public final Uri uri;

    public ProjectInfo(Project project) {
        uri = project.getUri();
    }
}
