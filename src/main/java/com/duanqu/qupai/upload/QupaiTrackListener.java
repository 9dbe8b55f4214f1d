package com.duanqu.qupai.upload;

/**
 * Listener slot of TrackService; track results are not reported.
 */
public interface QupaiTrackListener {
}
