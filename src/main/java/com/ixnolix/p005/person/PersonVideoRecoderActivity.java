package com.ixnolix.p005.person;

import com.faceunity.preview.FUDualInputToTexturePreviewActivity;

/**
 * 我的美颜：美颜设置页本身（滤镜、磨皮、美白、红润），保存后在视频通话中使用
 */
public class PersonVideoRecoderActivity extends FUDualInputToTexturePreviewActivity {
}
