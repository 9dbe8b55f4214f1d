/*
 * Four distinct request codes, 9991 to 9994, so that each caller's returned result can be told
 * apart.
 */
package com.ixnolix.main.app.common.config;

public interface PreivewRequstCodeConfig {
    int PREVIEW_REQUEST_CODE_FILL_INFOS_ACTIVITY = 9994;
    int PREVIEW_REQUEST_CODE_GRIEVANCES_ACTIVITY = 9993;
    int PREVIEW_REQUEST_CODE_RELEASE_ACTIVITY = 9992;
    int PREVIEW_REQUEST_CODE_TEST_GALLERY = 9991;
}
