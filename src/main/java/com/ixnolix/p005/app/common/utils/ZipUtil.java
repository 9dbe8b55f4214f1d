/*
 * Writes the given files flat into a new zip, each entry named by the file's bare name, copying
 * through one 8 KB buffer.
 */
package com.ixnolix.p005.app.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把若干文件打成一个zip（每个文件放在根目录）
 */
public class ZipUtil {

    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Directories and missing paths are skipped without an entry.
                if (!file.isFile()) continue;
                // Two files with the same name make putNextEntry throw ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            // Closing runs even when a copy fails, but a failed run leaves the partial zip file on
            // disk.
            out.close();
        }
    }
}
