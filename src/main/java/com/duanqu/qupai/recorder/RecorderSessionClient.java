/*
 * Abstract host callbacks a RecorderSession relies on: context and create info, advancing to the
 * next step, and reporting start, file, camera and memory failures.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

abstract class RecorderSessionClient {

    abstract Context getContext();

    abstract VideoSessionCreateInfo getCreateInfo();

    abstract void nextStep();

    abstract void onRecorderStartFailure();

    abstract void onFileCreationFailure();

    abstract void onCameraError(int err);

    abstract void onRecorderNoMemory();

    abstract void cancelSession();

    abstract void openGalleryPage();
}
