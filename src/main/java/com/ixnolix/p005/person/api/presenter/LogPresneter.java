/*
 * Packs the log directory returned by the NIM UIKit StorageUtil into a zip file in the app's temp
 * storage, uploads it and hands the first returned item to the view. upYxLog runs in a fixed
 * order: it checks the log directory, compresses it on the calling thread and only then starts the
 * upload. The callback captures the zip file and deletes it on every outcome of the upload,
 * accepted or not. Every failure reaches the view through upLogFailure.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.ixnolix.cnlib.common.until.storage.StorageType;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.main.app.common.api.bizs.IUploadFileBiz;
import com.ixnolix.main.app.common.api.bizs.impl.UploadFileBiz;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.utils.ZipUtil;
import com.ixnolix.p005.person.api.views.ILogView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogPresneter {
    private ILogView logView = null;
    private IUploadFileBiz uploadFileBiz = null;

    public LogPresneter(ILogView logView) {
        this.logView = logView;
        uploadFileBiz = new UploadFileBiz();
    }

    /**
     * 上传网易云日志
     */
    public void upYxLog(Context context) {
        File rootFile = new File(StorageUtil.getLogPath());
        // Stops before any file is created when the path is missing or names a plain file rather
        // than a directory.
        if (!rootFile.exists() || !rootFile.isDirectory()) {
            logView.upLogFailure("日志目录不存在");
            return;
        }
        /*压缩*/
        List<File> yxLogFileList = new ArrayList<>();
        yxLogFileList.add(rootFile);
        String zipRootPath = com.ixnolix.cnlib.common.until.storage.StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP);
        // Adds a separator so the file name is not glued onto the directory name; for example,
        // "/tmp" becomes "/tmp/".
        if (!zipRootPath.endsWith(File.separator)) {
            zipRootPath += File.separator;
        }
        // The name combines the cached uid and the current time in milliseconds, so repeated
        // uploads by the same user get different zip files unless they fall in the same
        // millisecond.
        String zipPath = zipRootPath + "yx_log_" + NimAgent.getIntance().getAccountCache().getUserInfo().getUid() + "_" + System.currentTimeMillis() + ".zip";
        final File zipFile = new File(zipPath);
        try {
            ZipUtil.zipFiles(yxLogFileList, zipFile);
        } catch (IOException e) {
            // A partly written zip is removed before the failure is reported, so a failed
            // compression leaves no file in temp storage.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            logView.upLogFailure("日志上传失败");
            return;
        }
        /*上传*/
        uploadFileBiz.uploadFiles(context, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                logView.upLogFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    JSONArray jsonArray = (JSONArray) baseResultInfo.getItems();
                    if (jsonArray == null || jsonArray.size() <= 0) {
                        // An accepted reply with no items is treated as failure(-1), which also
                        // deletes the zip and reports through upLogFailure.
                        failure(-1, "上传失败");
                        return;
                    }
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    logView.upLogSuccess(jsonArray.get(0).toString());
                } else {
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        }, zipPath);
    }
}
