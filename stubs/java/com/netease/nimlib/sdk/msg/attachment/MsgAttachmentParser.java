// Stand-in for the IM SDK's custom attachment parser (registered through MsgService).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
