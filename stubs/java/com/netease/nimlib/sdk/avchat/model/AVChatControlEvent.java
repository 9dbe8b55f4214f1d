// Stand-in for the video-call SDK's in-call control command; only its type is used.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent {
}
