/*
 * Both checks return false for a null path instead of building a File from it.
 */
package com.library.utils;

import java.io.File;

/**
 * Existence check and removal of a file by its path.
 */
public class FileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
