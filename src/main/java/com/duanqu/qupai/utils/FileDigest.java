/*
 * Copies a byte range of a file into a temporary part file, hashes whole files with MD5, and
 * parses "start-end" range strings into the bounds that cuteFile takes. It also stores upload
 * tasks as one JSON file per task, named by the task's uuid, in a qupaiUploadTask folder under the
 * app's external files directory. saveJsonFile writes a task through getJsonString, and
 * getUploadTaskList reads every file in that folder back into tasks. deleteTaskFile removes one
 * file and deleteJsonFile removes them all, while getStorageDir creates the folder when it is
 * needed.
 */
package com.duanqu.qupai.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.duanqu.qupai.bean.QupaiUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDigest {

    private final static String DEFAULT_SDPATH = Environment.getExternalStorageDirectory().getPath();
    private static String LOG_TAG = "LOG";
    /**
     * 保存分块文件
     * @param file 源文件,  start文件开始分割的位置 ,  end文件结束的位置
     * @return  源文件或截取后的文件
     */
    public static File cuteFile(File file, long start, long end) {
        FileOutputStream out = null;
        RandomAccessFile in = null;
        byte[] buffer=new byte[1024];
        int len=0;
        int temp=0;
        // A null or missing source is returned unchanged, while an open, seek or read failure
        // returns null, so a null result can come from either case when the input was null.
        if (file != null && file.exists()) {
            try {
                // The part is always written to the same name in the external storage root, so
                // each call overwrites the previous part, and a caller must finish with one part
                // before cutting the next.
                File file1 = new File(DEFAULT_SDPATH, "upload_part.temp");
                out 	= new FileOutputStream(file1);
                in 		= new RandomAccessFile(file,"r");
                // Copies from start in reads of at most 1024 bytes, never past end, and stops once
                // start plus bytes copied equals end, or earlier at the end of the source file.
                in.seek(start);
                // For start 100 and end 2148 the loop reads 1024 bytes twice, temp reaches 2048,
                // start plus temp equals end, and it breaks; the min keeps the last read from
                // going past end.
                while(temp+start<end && (len=in.read(buffer, 0, (int)Math.min(buffer.length, end-start-temp))) != -1) {
                    out.write(buffer, 0, len);
                    temp=temp+len;
                    if((temp+start)==end)
                    {
                        out.flush();
                        break;
                    }
                }
                out.flush();
                out.close();
                in.close();
                return file1;
            } catch (FileNotFoundException e)  {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(out!=null)
                {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(in!=null)
                {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
        return file;
    }


    /**
     * Writes the task's JSON to a file named by its uuid, replacing any earlier file for the same
     * task; nothing is written if the folder is missing, and a write error is only logged.
     */
    public static void saveJsonFile(Context context,QupaiUploadTask task){
        File appDir =getStorageDir(context);
        if(appDir.exists()){
            try {
                    FileWriter fw = new FileWriter(appDir.getPath()+"/"+task.getUuid());
                    String json=getJsonString(task);
                    fw.write(json);
                    fw.flush();
                    fw.close();
            } catch (IOException e) {
                Log.e("TAG", "Error in Writing: "
                        + e.getLocalizedMessage());
            }
        }
    }

    /**
     * These keys mirror the ones getUploadTaskList reads back, so renaming a key on one side
     * breaks reloading. If a put throws, the keys after it are left out, but the partial object is
     * still returned.
     */
    public static String  getJsonString(QupaiUploadTask task){
        JSONObject jo = new JSONObject();
        try {
            jo.put("uuid",task.getUuid());
            jo.put("uploadId",task.getUploadId());
            jo.put("videoFile",task.getVideoFile());
            jo.put("thumbnail",task.getThumbnail());
            jo.put("fileMd5",task.getFileMd5());
            jo.put("range",task.getRange());
            jo.put("fileSize",task.getFileSize());
            jo.put("accessToken",task.getAccessToken());
            jo.put("quid", task.getQuid());
            jo.put("share",task.getShare());
            jo.put("tags",task.getTags());
            jo.put("description",task.getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Returns an empty list when the folder is empty or can't be listed. Each task comes back with
     * its status set to UNUPLOAD, whatever it was when saved.
     */
    public static List<QupaiUploadTask> getUploadTaskList(Context context){
        QupaiUploadTask uploadTask=null;
        List<QupaiUploadTask> list =new ArrayList<QupaiUploadTask>();
        FileChannel fc;

        File FilesDir= getStorageDir(context);
        File[] list1 = FilesDir.listFiles();
        if(list1 != null && list1.length>0){
            // This try wraps the whole loop, so an I/O error on one file stops loading and returns
            // only the tasks read before it, unlike a JSON error, which skips just that file.
            try {
                for(int i=0;i<list1.length;i++){
                    FileInputStream in = new FileInputStream(list1[i]);
                    try {
                        fc = in.getChannel();
                        // The whole file is mapped read-only, and the next line decodes it with
                        // the platform default charset.
                        MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0,  fc.size());
                        JSONObject r = new JSONObject(Charset.defaultCharset().decode(byteBuffer).toString());
                        uploadTask = new QupaiUploadTask();
                        // uuid, videoFile, thumbnail, fileSize, tags and description are required,
                        // and a missing one throws JSONException. A bad file is logged and skipped,
                        // and loading goes on with the files after it.
                        uploadTask.setUuid(r.getString("uuid"));
                        uploadTask.setVideoFile(r.getString("videoFile"));
                        uploadTask.setThumbnail(r.getString("thumbnail"));
                        uploadTask.setFileMd5(r.optString("fileMd5"));
                        uploadTask.setFileSize(r.getLong("fileSize"));
                        uploadTask.setAccessToken(r.optString("accessToken"));
                        uploadTask.setQuid(r.optString("quid"));
                        uploadTask.setShare(r.optInt("share"));
                        uploadTask.setTags(r.getString("tags"));
                        uploadTask.setDescription(r.getString("description"));
                        uploadTask.setUploadId(r.optString("uploadId"));
                        uploadTask.setRange(r.optString("range"));
                        uploadTask.setUploadStatus(QupaiUploadTask.UploadType.UNUPLOAD);
                        list.add(uploadTask);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        in.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        }else{
            return list;
        }
    }



    private static File getStorageDir(Context context) {
        // Directory holding the saved upload tasks.
        File file = new File(context.getExternalFilesDir(Environment.MEDIA_MOUNTED),
                "qupaiUploadTask");
        // A failed mkdirs is only logged and the File is still returned, so callers must check
        // exists, as saveJsonFile does.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(LOG_TAG, "Directory not created");
            }
        }
        return file;
    }

    /**
     * Builds the same folder path as getStorageDir without creating the folder, deletes every
     * entry whatever each delete returns, and returns true in every case, including when the
     * folder doesn't exist.
     */
    public static boolean  deleteJsonFile(Context context){
        File FilesDir = new File(context.getExternalFilesDir(Environment.MEDIA_MOUNTED),
                "qupaiUploadTask");
            if (FilesDir.isDirectory()) {
                String[] children = FilesDir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(FilesDir, children[i]).delete();
                }
            }
        return true;
    }

    /**
     * 删除任务:在任务文件夹下找到对应文件删除
     */
    public static boolean deleteTaskFile(Context context,String uuid) {
        File appDir = getStorageDir(context);
        File f = new File(appDir.getPath() + "/" + uuid);
        // Returns false when no file exists for the uuid, otherwise the result of the delete.
        if (f.exists()) {
            return f.delete();
        }
        return false;
    }

    /**
     * 获取文件MD5值
     */
    public static String getFileMD5(File file){

        // A missing path or a directory yields null, as does any failure while hashing, so null
        // does not tell these cases apart.
        if (!file.isFile()){

            return null;

        }

        MessageDigest digest = null;

        FileInputStream in = null;

        byte buffer[] = new byte[1024];

        int len;

        try {

            digest = MessageDigest.getInstance("MD5");

            in = new FileInputStream(file);

            // The file is hashed in reads of at most 1024 bytes, so memory use stays the same for
            // large files.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }

            in.close();

        } catch (Exception e) {

            e.printStackTrace();

            return null;

        }

        return EncodeHex.byteArrayToHex(digest.digest());

    }



    /**
     * A null range gives the default bounds {0, 204800}, and "100-300" gives {100, 300}. A string
     * that doesn't split into exactly two parts, such as "100" or "1-2-3", gives null, and a
     * non-numeric part makes Long.valueOf throw NumberFormatException.
     */
    public static long[] getCuteRange(String rang) {
        long start, end;
        String[] ranges;
        if (rang == null) {
            return new long[]{0,204800};
        } else {
            ranges = rang.split("-");
            if (ranges.length != 2) {
                return null;
            }
        }
        start = Long.valueOf(ranges[0]);
        end = Long.valueOf(ranges[1]);
        return new long[]{start,end};
    }

}
