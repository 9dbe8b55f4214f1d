/*
 * Holds one named error code constant, equal to 130.
 */
package com.ixnolix.main.app.common.config;

public interface ErrorCodeConfig {
    int ERROR_CODE_130 = 130;

}
