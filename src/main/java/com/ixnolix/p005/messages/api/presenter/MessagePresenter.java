/*
 * Asks the server whether the current user may send a chat message and relays the answer to a
 * message view. The pending IMMessage and its ModeuleProxy2 are carried through the callback, so
 * the view gets them back to finish the send. On success it updates the cached balance from an
 * optional corn value and reads an optional is_majia flag. On a server error it forwards the raw
 * code and text. noticeMessageSendSuccess fires a report whose outcome is not used.
 */
package com.ixnolix.p005.messages.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.module.ModeuleProxy2;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IMessageBiz;
import com.ixnolix.p005.messages.api.biz.impl.MessageBiz;
import com.ixnolix.p005.messages.api.view.IMessageView;

public class MessagePresenter {
    private IMessageBiz messageBiz=null;
    private IMessageView messageView=null;

    public MessagePresenter(IMessageView messageView){
        this.messageView=messageView;
        messageBiz=new MessageBiz();

    }

    public void noticeMessageSendSuccess(Context context, final String uid,final String toUid) {
        // Null is passed as the callback, so nothing from this report reaches the view.
        messageBiz.noticeMessageSendSuccess(context, uid, toUid, null);
    }




    public void sendMessageAllowed(Context context, String uid, final IMMessage message,final ModeuleProxy2 proxy2) {
        messageBiz.sendMessageAllowed(context, uid, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo resultInfo=new BaseResultInfo(result);
                if (resultInfo.isSuccess()){
                    // When the server gives no message text, the log line falls back to a fixed
                    // note instead of an empty string.
                    LogUtil.d("发消息",message.getFromAccount()+" to "+message.getSessionId()+"  "+(StringUtil.isEmpty(resultInfo.getMsg())?"第一条免费":resultInfo.getMsg()));
                    // items must be a fastjson JSONObject for this cast; each key read below is
                    // optional.
                    JSONObject jsonObject= (JSONObject) resultInfo.getItems();
                    if (jsonObject.containsKey("corn")){
                        int corn = jsonObject.getIntValue("corn");
                        NimAgent.getIntance().getAccountCache().changeBalance(corn);
                    }
                    // isMajia stays false when the key is absent, and only the value 1 sets it;
                    // for example, 0 or 2 both give false.
                    boolean isMajia=false;
                    if (jsonObject.containsKey("is_majia")) {
                        isMajia = jsonObject.getIntValue("is_majia")==1;
                    }
                    messageView.allowedSuccess(message, proxy2, isMajia);

                }else{
                    failure(resultInfo.getErr(),resultInfo.getMsg());
                }
            }

            @Override
            public void failure(int code, String msg) {
                // Unlike the other presenters, the code and text go to the view as received,
                // without ErrorMessageAgent, so the view receives the numeric code itself.
                messageView.allowedFailure(code,msg);
            }
        });
    }


}
