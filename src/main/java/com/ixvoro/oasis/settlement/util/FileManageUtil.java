package com.ixvoro.oasis.settlement.util;

import java.io.File;

/**
 * Folder and file handling on the local disk.
 */
public class FileManageUtil {

    /**
     * Creates the folder and any missing parent folders.
     */
    public static void makeDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * Deletes the file when it exists.
     */
    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
