/*
 * Loads system and refund notification lists into a list view and sends agree or refuse decisions
 * on a refund, reporting those to a refund view. Both list methods parse the reply into NotifyInfo
 * objects and call the same getMsgListSuccess or getMsgListFailure, so the view knows which list
 * arrived only by which one it asked for. The two refund actions show a progress dialog before the
 * request and hide it on both the success and the failure path. Every failure reaches the views as
 * display text built by ErrorMessageAgent.
 */
package com.ixnolix.p005.messages.api.presenter;

import android.content.Context;

import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.p005.app.agent.ErrorMessageAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IMsgNotifyBiz;
import com.ixnolix.p005.messages.api.biz.impl.MsgNotifyBiz;
import com.ixnolix.p005.messages.api.model.NotifyInfo;
import com.ixnolix.p005.messages.api.view.IMsgNotifyView;
import com.ixnolix.p005.messages.api.view.IRefundView;

import java.util.List;

public class MsgNotifyPresenter {
    private IMsgNotifyView notifyView;
    private IMsgNotifyBiz  msgNotifyBiz;
    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and agreeRefund and refuseRefund then have no view to report to.
     */
    private IRefundView    refundView;

    /**
     * Suited to screens that only load lists, since refundView is left unset.
     */
    public MsgNotifyPresenter(IMsgNotifyView notifyView) {
        this.notifyView = notifyView;
        this.msgNotifyBiz = new MsgNotifyBiz();
    }
    public MsgNotifyPresenter(IMsgNotifyView notifyView,IRefundView refundView) {
        this.notifyView = notifyView;
        this.refundView=refundView;
        this.msgNotifyBiz = new MsgNotifyBiz();
    }


    /**
     * 获取系统消息列表
     * @param context
     */
    public void getSysMsgList(Context context){
        // A reply with isSuccess false is sent to the local failure, so server errors and request
        // failures reach getMsgListFailure the same way.
        msgNotifyBiz.getSysMsgList(context, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo resultInfo=new BaseResultInfo(result);
                if (resultInfo.isSuccess()) {
                    List<NotifyInfo> notifyInfoList = resultInfo.getList(NotifyInfo.class);
                    notifyView.getMsgListSuccess(notifyInfoList);
                } else {
                    failure(resultInfo.getErr(), resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int code, String msg) {
                // The view gets only the string chosen by ErrorMessageAgent from the code and the
                // server text, not the code itself.
                notifyView.getMsgListFailure(ErrorMessageAgent.getIntance().getFailureMsg(code,msg));
            }
        });

    }



    /**
     * 获取退款消息列表
     * @param context
     */
    public void getRefundMsgList(Context context){
        msgNotifyBiz.getRefundMsgList(context, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo resultInfo=new BaseResultInfo(result);
                if (resultInfo.isSuccess()) {
                    List<NotifyInfo> notifyInfoList = resultInfo.getList(NotifyInfo.class);
                    notifyView.getMsgListSuccess(notifyInfoList);
                } else {
                    failure(resultInfo.getErr(), resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int code, String msg) {
                notifyView.getMsgListFailure(ErrorMessageAgent.getIntance().getFailureMsg(code,msg));
            }
        });
    }


    /**
     * 同意退款
     * @param context
     * @param id
     */
    public void  agreeRefund(final Context context, int id){
        // The dialog opens before the request starts. The callback hides it on both the success
        // and the failure path.
        ProgressMaker.showProgressDialog(context);
        msgNotifyBiz.agreeRefund(context, id, new IResultCallback() {
            @Override
            public void success(String result) {
                // The dialog is hidden before parsing, so it closes even when the reply reports an
                // error. That error path then calls failure, which hides it a second time.
                ProgressMaker.hideProgressDialog(context);
                BaseResultInfo resultInfo=new BaseResultInfo(result);
                if (resultInfo.isSuccess()) {
                    // The server's own message text, not a fixed string, is passed on as the
                    // confirmation.
                    refundView.agreeRefundSuccess(resultInfo.getMsg());
                } else {
                    failure(resultInfo.getErr(), resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int code, String msg) {
                ProgressMaker.hideProgressDialog(context);
                // Agree and refuse share operateRefundFailure, so the view has one failure handler
                // for both actions.
                refundView.operateRefundFailure(ErrorMessageAgent.getIntance().getFailureMsg(code,msg));
            }
        });
    }


    /**
     * 拒绝退款
     * @param context
     * @param id
     */
    public void  refuseRefund(final Context context, int id){
        // Same dialog handling as agreeRefund; id is passed to the request unchanged.
        ProgressMaker.showProgressDialog(context);
        msgNotifyBiz.refuseRefund(context, id, new IResultCallback() {
            @Override
            public void success(String result) {
                ProgressMaker.hideProgressDialog(context);
                BaseResultInfo resultInfo=new BaseResultInfo(result);
                if (resultInfo.isSuccess()) {
                    // A successful refusal reports through its own callback, with the server
                    // message text.
                    refundView.refuseRefundSuccess(resultInfo.getMsg());
                } else {
                    failure(resultInfo.getErr(), resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int code, String msg) {
                ProgressMaker.hideProgressDialog(context);
                refundView.operateRefundFailure(ErrorMessageAgent.getIntance().getFailureMsg(code,msg));
            }
        });

    }

}
