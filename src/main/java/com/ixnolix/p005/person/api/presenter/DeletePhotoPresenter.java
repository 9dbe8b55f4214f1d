/*
 * Deletes one photo by id and tells the view, through deleteSuccess or deleteFailure, whether the
 * server accepted the request.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IDetelePhotoBiz;
import com.ixnolix.p005.person.api.bizs.impl.DeletePhotosBiz;
import com.ixnolix.p005.person.api.views.IDeletePhotoView;

public class DeletePhotoPresenter {
    private IDeletePhotoView deletePhotoView = null;
    private IDetelePhotoBiz detelePhotoBiz = null;

    public DeletePhotoPresenter(IDeletePhotoView deletePhotoView){
        this.deletePhotoView = deletePhotoView;
        this.detelePhotoBiz = new DeletePhotosBiz();
    }

    public void detelePhoto(Context context,String id){
        detelePhotoBiz.detelePhoto(context,id, new IResultCallback() {
            @Override
            public void failure(int err, String msg) {
                // Transport failures and rejected replies both end in deleteFailure, which
                // receives only the message and never the error code.
                deletePhotoView.deleteFailure(msg);

            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                // Acceptance is decided by err being exactly 200, not by isSuccess(); any other
                // code goes to deleteFailure with the server message.
                if (baseResultInfo.getErr() == 200){
                    deletePhotoView.deleteSuccess(baseResultInfo.getMsg());
                } else {
                    deletePhotoView.deleteFailure(baseResultInfo.getMsg());
                }

            }
        });

    }

}
