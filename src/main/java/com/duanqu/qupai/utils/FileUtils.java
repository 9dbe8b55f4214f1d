/*
 * Recursively deletes a directory tree, emptying each folder before deleting it; failed deletions
 * are ignored.
 */
package com.duanqu.qupai.utils;

import java.io.File;

public class FileUtils {

    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) deleteDirectory(f); else f.delete();
            }
        }
        dir.delete();
    }
}
