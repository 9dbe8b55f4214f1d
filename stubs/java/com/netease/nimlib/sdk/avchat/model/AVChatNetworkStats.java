// Stand-in for the video-call SDK's network statistics; only its type is used.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
