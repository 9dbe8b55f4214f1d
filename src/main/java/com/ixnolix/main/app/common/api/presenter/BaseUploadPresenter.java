/*
 * Wraps the upload business object so that subclasses receive either final path arrays or a
 * failure message through two abstract hooks. Server replies are parsed with BaseResultInfo, and
 * their items array is read as URLs. Picture uploads first split the input into two kinds of path:
 * those starting with http are kept as they are, and local ones are uploaded. The returned URLs
 * are written back into the same array at their original positions. uploadPictures sends local
 * images one request at a time in order, while uploadPictures3 sends them all in one request.
 */
package com.ixnolix.main.app.common.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.main.app.common.api.bizs.IUploadFileBiz;
import com.ixnolix.main.app.common.api.bizs.impl.UploadFileBiz;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseUploadPresenter {

    /**
     * Created in the constructor and shared by every upload method of this presenter.
     */
    private IUploadFileBiz uploadFileBiz = null;

    public BaseUploadPresenter() {
        uploadFileBiz = new UploadFileBiz();
    }

    /**
     * 成功回调
     *
     * @param paths
     */
    protected abstract void uploadSuccess(String[] paths);

    /**
     * 上传失败
     *
     * @param msg
     */
    protected abstract void uploadFailure(String msg);

    /**
     * 上传文件
     *
     * @param ctx
     * @param path
     */
    public void uploadFiles(Context ctx, String path) {
        uploadFileBiz.uploadFiles(ctx, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo resultInfo = new BaseResultInfo(result);
                if (resultInfo.isSuccess()) {
                    // A success reply must carry a non-empty items array. Each element's string
                    // form becomes one URL, in reply order.
                    JSONArray items = (JSONArray) resultInfo.getItems();
                    if (items != null && items.size() > 0) {
                        String[] urls = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            urls[i] = items.get(i).toString();
                        }
                        uploadSuccess(urls);
                    } else {
                        // A reply marked successful but with no items is still reported as a
                        // failure.
                        uploadFailure("上传失败");
                    }
                } else {
                    uploadFailure(resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int err, String msg) {
                // Only the message is passed on here; the error code is dropped.
                uploadFailure(msg);
            }
        }, path);
    }

    /**
     * 上传图片
     *
     * @param ctx
     * @param paths
     */
    public void uploadPictures(Context ctx, String... paths) {
        // 全部是网络图片,就没必要上传了
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        List<String> localPaths = new ArrayList<String>();
        int index = 0;
        String files = null;
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].startsWith("http")) {
                map.put(index++, i);
                localPaths.add(paths[i]);

                if (files == null) {
                    files = paths[i];
                } else {
                    files += "," + paths[i];
                }
            }
        }

        // files is used only to detect whether any local path exists. When none does, the input
        // array is returned unchanged and no request is made.
        if (files == null) {
            uploadSuccess(paths);
            return;
        }
        String[] pathList = localPaths.toArray(new String[0]);
        // paths itself is passed as the result array, so the caller's array is overwritten in
        // place with URLs.
        uploadJustOne(ctx, paths, map, pathList, 0);
    }

    /**
     * Uploads path[now] alone and stores the first returned URL at result[duiying.get(now)]. It
     * then recurses with now + 1, and after the last index it reports the whole result array.
     * Continuing the example, now 0 fills result[1], then now 1 fills result[2], and uploadSuccess
     * fires. Any failure stops the chain, and the slots filled before it stay replaced.
     */
    private void uploadJustOne(final Context ctx, final String[] result, final Map<Integer, Integer> duiying, final String[] path, final int now) {
        this.uploadFileBiz.uploadImages(ctx, new IResultCallback() {
            @Override
            public void success(String resultString) {
                BaseResultInfo resultInfo = new BaseResultInfo(resultString);
                if (resultInfo.isSuccess()) {
                    JSONArray items = (JSONArray) resultInfo.getItems();
                    if (items != null && items.size() > 0) {
                        result[duiying.get(now)] = items.get(0).toString();
                        if (now == path.length - 1) {
                            uploadSuccess(result);
                        } else {
                            uploadJustOne(ctx, result, duiying, path, now + 1);
                        }
                    } else {
                        // Reply-level failures go through this callback's own failure method, so
                        // they reach uploadFailure the same way transport failures do.
                        failure(resultInfo.getErr(), "上传失败");
                    }
                } else {
                    failure(resultInfo.getErr(), resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int err, String msg) {
                uploadFailure(msg);
            }
        }, path[now]);
    }

    /**
     * 上传图片
     *
     * @param ctx
     * @param paths
     */
    public void uploadPictures3(final Context ctx, final String... paths) {
        // 全部是网络图片,就没必要上传了
        final Map<Integer, Integer> duiying = new HashMap<Integer, Integer>();
        List<String> localPaths = new ArrayList<String>();
        int index = 0;
        String files = null;
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].startsWith("http")) {
                duiying.put(index++, i);
                localPaths.add(paths[i]);

                if (files == null) {
                    files = paths[i];
                } else {
                    files += "," + paths[i];
                }
            }
        }

        if (files == null) {
            uploadSuccess(paths);
            return;
        }
        String[] pathList = localPaths.toArray(new String[0]);
        // All local paths go out in one request. Item i of the reply is written to
        // paths[duiying.get(i)], so the mapping relies on the reply listing URLs in request order.
        uploadFileBiz.uploadImages(ctx, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo resultInfo = new BaseResultInfo(result);
                if (resultInfo.isSuccess()) {
                    JSONArray items = (JSONArray) resultInfo.getItems();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            paths[duiying.get(i)] = items.get(i).toString();
                        }
                        uploadSuccess(paths);
                    } else {
                        uploadFailure("上传失败");
                    }
                } else {
                    uploadFailure(resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int err, String msg) {
                uploadFailure(msg);
            }
        }, pathList);
    }
}
