/*
 * Submits reports, video appeals and feedback, and joins the URLs of uploaded images for them.
 * Attachments are uploaded through BaseUploadPresenter, and uploadSuccess joins the returned URLs
 * into one comma-separated string, the format the d_pic parameter of submit describes. submit
 * takes its Context from the view. On success it shows the server message, or a default text
 * chosen by page_type when that message is empty.
 */
package com.ixnolix.p005.person.api.presenter;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.main.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.p005.person.api.bizs.IGrievancesBiz;
import com.ixnolix.p005.person.api.bizs.impl.GrievancesBiz;
import com.ixnolix.p005.person.api.views.IGrievancesView;

public class GrievancesPresenter extends BaseUploadPresenter {

    private IGrievancesBiz grievancesBiz = null;
    private IGrievancesView grievancesView = null;

    /**
     * 构造投诉Presenter
     *
     * @param grievancesView
     */
    public GrievancesPresenter(IGrievancesView grievancesView) {
        this.grievancesView = grievancesView;
        grievancesBiz = new GrievancesBiz();
    }

    /**
     * 提交内容
     *
     * @param page_type     投诉类型 1=用户举报 2=视频申诉 4=意见反馈
     * @param tuid          被举报用户id
     * @param d_pic         投诉内容, 以逗号(,)分隔多个提交的url
     * @param d_reason      投诉原因
     * @param d_content     理由描述,
     * @param d_channelname 频道名称
     * @param d_programname 节目名称
     */
    public void submit(final int page_type, long tuid, String d_pic, String d_reason, String d_content, String d_channelname, String d_programname) {
        // The Context is fetched from the view when submit runs, so the view must be able to
        // supply one at that moment.
        grievancesBiz.submit(grievancesView.getContext(), page_type, tuid, d_pic, d_reason, d_content,d_channelname,d_programname, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                grievancesView.submitFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    // The default is used only when the server message is empty: page_type 1, 2
                    // and 4 have their own texts, and any other value, for example 3, keeps the
                    // generic one.
                    String defaultMsg = "操作成功";
                    if (page_type == 1) {
                        defaultMsg = "举报成功";
                    } else if (page_type == 2) {
                        defaultMsg = "视频申诉成功提交";
                    } else if (page_type == 4) {
                        defaultMsg = "感谢您的反馈，我们会及时回复";
                    }
                    grievancesView.submitSuccess(StringUtil.isEmpty(baseResultInfo.getMsg()) ? defaultMsg : baseResultInfo.getMsg());
                } else {
                    grievancesView.submitFailure(baseResultInfo.getMsg());
                }
            }
        });
    }


    @Override
    protected void uploadSuccess(String[] result) {
        // Builds the join by hand: ["a","b","c"] gives "a,b,c", a single URL is passed alone, and
        // an empty array leaves target null, which is passed to the view as it is.
        String target = null;
        for (String s : result) {
            if (target != null) {
                target += "," + s;
            } else {
                target = s;
            }
        }
        grievancesView.uploadSuccess(target);
    }

    @Override
    protected void uploadFailure(String msg) {
        // Upload errors are shown through submitFailure, the same callback that reports submission
        // errors.
        grievancesView.submitFailure(msg);
    }
}
