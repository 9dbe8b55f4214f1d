// Stand-in for the IM SDK's message attachment: serialised with toJson, decoded by the registered
// MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
