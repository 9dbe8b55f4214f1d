/*
 * Supplies the recording fragment's dependencies: the fragment itself, plus one clip manager and
 * one overlay manager for each fragment scope.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.widget.overlay.OverlayManager;

import dagger.Module;
import dagger.Provides;

@Module
class RecorderModule {
    private final VideoRecordFragment _Fragemnt;

    RecorderModule(VideoRecordFragment fragment) {
        _Fragemnt = fragment;
    }

    @Provides
    VideoRecordFragment provideFragment() {
        return _Fragemnt;
    }

    @Provides
    @PerFragment
    ClipManager provideClipManager(VideoSessionCreateInfo info, ProjectConnection conn) {
        ClipManager ret = new ClipManager(conn);
        // Both limits from the create info are multiplied by 1000.0 and truncated toward zero to
        // an int. For example, 8.5 becomes 8500 and 0.0004 becomes 0.
        int maxDuration = (int) (1000.0 * info.getOutputDurationLimit());
        int minDuration = (int) (1000.0 * info.getOutputDurationMin());
        ret.setMaxDuration(maxDuration);
        ret.setMinDuration(minDuration);
        return ret;
    }

    @Provides
    @PerFragment
    OverlayManager provideOverlayManager() {
        return new OverlayManager(_Fragemnt);
    }
    }
