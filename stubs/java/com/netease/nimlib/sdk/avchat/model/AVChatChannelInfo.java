// Stand-in for the video-call SDK's multi-user room info; only its type is used.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
}
