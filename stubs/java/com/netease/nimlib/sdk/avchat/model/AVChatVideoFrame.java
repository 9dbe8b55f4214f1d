// Stand-in for the video-call SDK's video frame (I420 bytes and size) handed to frame filters.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
