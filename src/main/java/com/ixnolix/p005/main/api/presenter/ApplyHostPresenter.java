/*
 * Handles a user's application to become a host and reports video upload results to an
 * IApplyHostView. The constructor pairs the view with a new ApplyHostBiz. applyHost sends the
 * video URL through that biz and turns the reply into either an AuthVideoInfo or a failure
 * message. Upload outcomes arrive through the BaseUploadPresenter hooks overridden below and are
 * passed straight to the view.
 */
package com.ixnolix.p005.main.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.main.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.client.main.api.bizs.IApplyHostBiz;
import com.ixnolix.client.main.api.bizs.impl.ApplyHostBiz;
import com.ixnolix.p005.main.api.views.IApplyHostView;
import com.ixnolix.p005.person.api.model.AuthVideoInfo;

/**
 * 申请成为女主播(包含上传视频api)
 */
public class ApplyHostPresenter extends BaseUploadPresenter {
	private IApplyHostView applyHostView;
	private IApplyHostBiz applyHostBiz;

	public ApplyHostPresenter(IApplyHostView view) {
		applyHostView = view;
		applyHostBiz = new ApplyHostBiz();
	}

	public void applyHost(Context context, String videoUrl) {
		// The reply is parsed into BaseResultInfo, and items are read only when isSuccess holds. A
		// rejected reply and a transport failure both end in applyHostFailure with a message, so
		// the view has one failure path.
		applyHostBiz.applyHost(context, videoUrl, new IResultCallback() {
			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					JSONObject items = (JSONObject) resultInfo.getItems();
					AuthVideoInfo videoInfo = new AuthVideoInfo();
					// fastjson's getIntValue returns 0 when "status" is absent, so a reply without
					// it still builds an AuthVideoInfo, with status 0.
					videoInfo.setStatus(items.getIntValue("status"));
					videoInfo.setUtl(items.getString("url"));
					applyHostView.applyHostSuccess(videoInfo, resultInfo.getMsg());
				} else {
					applyHostView.applyHostFailure(resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				applyHostView.applyHostFailure(msg);
			}
		});
	}

	@Override
	protected void uploadFailure(String failuerInfo) {
		applyHostView.uploadVideoFailure(failuerInfo);
		LogUtil.e("ApplyHostPresenter", "uploadFailure is: " + failuerInfo);
	}

	@Override
	protected void uploadSuccess(String[] successInfo) {
		// Only successInfo[0] is read. An empty array would throw here, before the view is told
		// anything.
		LogUtil.e("ApplyHostPresenter", "uploadSuccess is: " + successInfo[0]);
		applyHostView.uploadVideoSuccess(successInfo[0]);
	}
}
