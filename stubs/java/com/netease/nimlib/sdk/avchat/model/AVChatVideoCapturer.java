// Stand-in for the video-call SDK's video source type.
package com.netease.nimlib.sdk.avchat.model;

public interface AVChatVideoCapturer {
}
