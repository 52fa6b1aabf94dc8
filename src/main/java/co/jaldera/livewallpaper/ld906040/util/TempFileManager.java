/*
 * Deletes a named file from the app's internal files directory and returns false when nothing was
 * deleted.
 */
package co.jaldera.livewallpaper.ld906040.util;

import java.io.File;

import co.jaldera.app.util.ContextHolder;

public final class TempFileManager {

    /**
     * 删除应用 files 目录下的文件
     */
    public static boolean deleteFile(String name) {
        return new File(ContextHolder.context.getFilesDir(), name).delete();
    }
}
