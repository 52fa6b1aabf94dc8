/*
 * Recursive deletion of a directory, and extraction of a zip file into a directory; both carry on
 * quietly when something fails.
 */
package co.jaldera.livewallpaper.ld906040.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    /**
     * 删除目录及其内容
     */
    public static void deleteDir(String dir) {
        deleteFile(new File(dir));
    }

    /**
     * Children are deleted first because a directory deletes only when it is empty; a plain file
     * has no children, since listFiles gives null, and is deleted directly.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 解压到目录
     */
    public static void unzip(String zipFile, String destDir) {
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries can arrive without their own directory entries, so each file's parent
                // directories are made before it is written.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int count;
                    // Reads from the zip stream stop at the end of the current entry, so each file
                    // gets only its own bytes.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            // A failure stops extraction and leaves the files written so far in place.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
