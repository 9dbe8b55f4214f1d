/*
 * Deletes a project's file right away, then removes its whole parent directory on an AsyncTask
 * background thread so the caller does not wait.
 */
package com.duanqu.qupai.project;

import android.net.Uri;
import android.os.AsyncTask;

import com.duanqu.qupai.utils.FileUtils;

import java.io.File;

public class ProjectManagerClient {
    private static final String TAG = "PMClient";

    public ProjectManagerClient() {}

    public void removeProject (Uri uri) {
        File f  = new File(uri.getPath());
        f.delete();

        // Only the parent directory goes to the task, so every file beside the project file is
        // deleted with it.
        File d = f.getParentFile();
        if(d != null) {
            new AsyncTask<File, Void, Void>(){
                @Override
                protected Void doInBackground(File... params) {
                    for(File file : params) {
                        FileUtils.deleteDirectory(file);
                    }
                    return null;
                }
            }.execute(d);
        }
    }
}
