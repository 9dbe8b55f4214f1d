// Stand-in for the video-call SDK's key made for a name the engine knows (createSpecializedKey).
package com.netease.nimlib.sdk.avchat.model;

@SuppressWarnings({"rawtypes", "unchecked"})
class SpecializedKey extends AVChatParameters.Key {
    SpecializedKey(String name, Class type) {
        super(name, type);
    }
}
