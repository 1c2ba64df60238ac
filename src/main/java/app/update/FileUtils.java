/*
 * Static helpers for files named by a directory and a file name, plus an MD5 checksum of a file's
 * bytes.
 */
package app.update;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class FileUtils {

    public static void ensureDir(String dir) {
        File dirFile = new File(dir);
        // mkdirs also creates any missing parent directories.
        if (!dirFile.exists())
            dirFile.mkdirs();
    }

    public static File fileOf(String dir, String name) {
        return new File(dir, name);
    }

    public static boolean deleteFile(String dir, String name) {
        // Returns false when the file is absent or cannot be removed.
        return fileOf(dir, name).delete();
    }

    public static boolean fileExists(String dir, String name) {
        return fileOf(dir, name).exists();
    }

    /**
     * Reads the file in 1024-byte chunks. Any exception is printed, and the method then returns an
     * empty string.
     */
    public static String md5Of(File file) {
        StringBuilder sb = new StringBuilder();

        try {
            int length;
            byte[] buffer = new byte[1024];

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            while ((length = fis.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }

            fis.close();
            byte[] b = md5.digest();
            // Signum 1 keeps the digest positive, so the hex never carries a minus sign.
            BigInteger bigInt = new BigInteger(1, b);
            // The %032x format left-pads with zeros, so a digest that starts with a zero byte
            // still yields 32 hex digits; these are then upper-cased.
            sb.append(String.format("%032x", bigInt));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString().toUpperCase();
    }
}
