/*
 * Abstract base class with no members.
 */
package com.duanqu.qupai.asset;

public abstract class DownloadManager {
}
