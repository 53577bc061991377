/*
 * Writes each listed file into a new zip archive at zipFile as a flat entry named only by its file
 * name, copying through an 8 KB buffer.
 */
package com.baidu.image.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public class ZipUtils {

    /**
     * 把文件压缩到zipFile中，每个文件以其文件名为条目
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Only the name is kept, so two files with the same name in different folders give
                // a duplicate entry, and ZipOutputStream throws ZipException.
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
            // Closing also writes the archive's central directory; an exception midway leaves a
            // partial archive at zipFile.
            out.close();
        }
    }
}
