/*
 * File helpers for copying by path, checking existence, measuring size recursively, deleting, and
 * saving an input stream to a file. Copying and stream saving both move data through a 1024-byte
 * buffer. They print the stack trace and return false on failure, and close their streams in
 * finally blocks.
 */
package cn.alveria.util.common;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 复制文件,源文件任然存在
     *
     * @param src  源文件路劲
     * @param dest 目标文件路劲
     * @return 是否成功
     */
    public static boolean copyFile(String src, String dest) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dest);

            byte[] buffer = new byte[1024];
            int byteCount;
            // Ends when read returns -1 at end of stream.
            while ((byteCount = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, byteCount);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure; either stream may still be null if opening the
            // source or target failed.
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
        }
        return true;
    }

    public static boolean fileExists(String path) {
        // A null or empty path gives false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Returns bytes summed over all regular files beneath the given file; directories add nothing
     * of their own. A missing file gives 0, and a listFiles result of null also counts as 0.
     * Example: a folder with files of 100 and 250 bytes and a subfolder holding 50 bytes gives
     * 400.
     */
    public static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        } else if (file.isDirectory()) {
            long size = 0;
            File[] files = file.listFiles();
            if (files != null) for (File one : files) size += sizeOf(one);
            return size;
        } else {
            return file.length();
        }
    }

    public static boolean deleteIfExists(File file) {
        // True when the file is already absent or deletion succeeds; false only when it exists and
        // delete fails.
        return !file.exists() || file.delete();
    }


    /**
     * 从流中读取数据并手动缓存到文件。
     *
     * @param stream cache stream
     * @param file   cache path
     * @return cache result
     */
    public static boolean writeStream(InputStream stream, File file) {
        int counts;
        OutputStream os = null;
        byte[] buffer = new byte[1024];
        try {
            os = new FileOutputStream(file);
            // Reads at most 1024 bytes per pass and writes exactly the count read.
            while ((counts = stream.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, counts);
            }
            os.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignore) {
                }
            }
            // The caller's input stream is closed on every path, whether or not the copy
            // succeeded.
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return true;
    }
}
