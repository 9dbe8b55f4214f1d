// Stand-in for the IM SDK's video attachment.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
}
