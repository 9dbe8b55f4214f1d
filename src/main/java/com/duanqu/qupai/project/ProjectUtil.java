/*
 * Static helpers that format asset URIs and name new timestamped project directories. They also
 * convert a Project to and from JSON through JSONSupport, where any thrown error becomes a verbose
 * log entry and a null or false result instead of an exception.
 */
package com.duanqu.qupai.project;

import android.util.Log;

import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.json.JSONSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProjectUtil {
    private static final String TAG = "Project";

    public static final String QUERY_TYPE = "type";
    public static final String QUERY_ID   = "id";

    public static String formatAssetURI(int type, int id){
        return String.format("%s://?type=%d&id=%d","qupai-assets",type, id);
    }

    /**
     * Keeps the asset's id and replaces its type with 9.
     */
    public static AssetID getMusicByMV(AssetID asset){
        return new AssetID(9, asset.id);
    }

    /**
     * The directory name comes from the current time. The directory is not created on disk here.
     */
    public static Project newProject (File rootDir) {
        final Project proj = new Project();
        final File projectDir = ProjectUtil.newProjectDir(rootDir);
        proj.setProjectDir(projectDir, Project.getProjectFile(projectDir));
        return proj;
    }

    public static File newProjectDir(File dir){
        return newProjectDir(dir, new Date());
    }

    public static File newProjectDir (File rootDir, long time) {
        return newProjectDir(rootDir, new Date(time));
    }

    /**
     * The pattern gives the date, a literal T, the time down to milliseconds, then the zone
     * offset. Locale.US keeps the digits ASCII, and projects made in different milliseconds get
     * different names.
     */
    public static File newProjectDir (File rootDir, Date time) {
        return new File(rootDir, new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSZ", Locale.US).format(time));
    }


    public static Project read(String data, JSONSupport json) {
        Project value = null;
        try {
            value = json.readValue(data, Project.class);
        }
        catch (Throwable err) {
            Log.v(TAG, "error unmarshalling project", err);
        }
        return value;
    }

    /**
     * Unlike read, this also runs validate and returns null when validation fails.
     */
    public static Project readProject(File file, JSONSupport json) {
        Project project = null;
        try {
            project = json.readValue(file, Project.class);
        }
        catch (Throwable err) {
            Log.v(TAG, "error unmarshalling project", err);
            return null;
        }

        if (project != null && ! project.validate()) {
            Log.e(TAG, "project validation failure: "+file);
            project = null;
        }

        return project;
    }

    public static String writeProject(Project project, JSONSupport json) {
        String data;
        try {
            data = json.writeValue(project);
        }
        catch (Throwable err) {
            Log.v(TAG, "error marshalling project", err);
            data = null;
        }
        return data;
    }

    /**
     * Returns true only when writeValue completed without throwing.
     */
    public static boolean writeProject(Project project, File file, JSONSupport json) {
        boolean success;
        try {
            json.writeValue(file, project);
            success = true;
        }
        catch (Throwable err) {
            Log.v(TAG, "error marshalling project", err);
            success = false;
        }
        return success;
    }
}
