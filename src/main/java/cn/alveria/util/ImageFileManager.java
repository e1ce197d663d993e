/*
 * Creates image files in directories supplied by DirectoryProvider, and writes a shrunk,
 * recompressed copy of a given image into the temp directory. compressAndSave gets its target from
 * createImageFile, so saved copies are named by the current millisecond.
 */
package cn.alveria.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.alveria.util.common.BitmapUtils;
import cn.alveria.util.storage.DirectoryProvider;

public class ImageFileManager {
    private DirectoryProvider directoryProvider;

    public ImageFileManager(DirectoryProvider provider) {
        directoryProvider = provider;
    }

    /**
     * 根据时间戳生成文件名的图片文件
     *
     * @return 实例化的文件
     */
    public File createImageFile() {
        // The name is the current time in milliseconds, so two calls in the same millisecond
        // return the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        return new File(directoryProvider.getTempDir(), fileName);
    }

    public File createJpegFile() {
        // The timestamp only has second resolution, so two calls within the same second name the
        // same file in the DCIM directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "JPEG_" + timeStamp + ".jpg";
        return new File(directoryProvider.getDcimDir(), fileName);
    }

    /**
     * 压缩图片并且保存这图片
     *
     * @param originFilePath 文件路径
     * @return 成功时返回保存文件的路径, 失败时返回null
     */
    public String compressAndSave(String originFilePath) {
        Bitmap bitmap = BitmapUtils.decodeBitmap(originFilePath, 640, 640, false);
        // A null bitmap means decoding failed; the method returns null before any file is created.
        if (bitmap == null) {
            return null;
        }
        byte[] data = BitmapUtils.compressToBytes(bitmap, 200 * 1024, true);
        FileOutputStream output = null;
        try {
            String imgPath = createImageFile().getPath();
            output = new FileOutputStream(imgPath);
            output.write(data);
            // Attributes are copied from the original only after the bytes are written. Any
            // exception here or earlier makes the method return null instead of the path.
            BitmapUtils.copyImageAttributes(originFilePath, imgPath);
            return imgPath;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Closing runs in finally on both the success and failure paths, and any error from
            // close is ignored.
            if (output != null) {
                try {
                    output.close();
                } catch (Exception exception) {
                }
            }
        }
        return null;
    }
}
