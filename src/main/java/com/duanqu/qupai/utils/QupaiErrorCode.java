/*
 * Integer error codes; the two network codes share their values with HTTP 502 and 504.
 */
package com.duanqu.qupai.utils;

public class QupaiErrorCode {
    public static final int ERROR=100001;
    public static final int NETWORK_ERROR=502;
    public static final int NETWORK_ERROR_TIMEOUT=504;
    public static final int RANGE_ERROR=101;
}
