/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil (SenseTime SenseID
 * interactive liveness, a vendor SDK; no registry here serves it): copies assets out to files, saves
 * result data and clears a result folder, with plain java.io.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Copies the asset to path, making its folders; false when the asset is missing or the copy fails. */
    public static boolean copyAssetsToFile(Context context, String assetName, String path) {
        try (InputStream in = context.getAssets().open(assetName)) {
            File file = new File(path);
            makeParent(file);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes data to path, making its folders; false when nothing could be written. */
    public static boolean saveDataToFile(byte[] data, String path) {
        if (data == null) return false;
        File file = new File(path);
        makeParent(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the folder at path with everything in it. */
    public static void deleteResultDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private static void makeParent(File file) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
    }
}
