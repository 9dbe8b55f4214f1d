// Stand-in for the video-call SDK's audio frame (no audio here); only its type is used.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
