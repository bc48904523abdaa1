package com.valdalix.master.utils;

import java.io.File;

/**
 * Deletes junk from storage.
 */
public class FileUtils {

    /** Deletes a file, or a folder with everything in it. A null path or a missing file does nothing. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
