/*
 * Prepares a picture for sending. It scales the file at the given path to fit inside 640×640,
 * re-encodes it as JPEG under about 200 KB, writes the bytes to a new file in the app cache
 * directory and copies the source EXIF tags onto it. The new file's path is returned, or null when
 * writing fails.
 */
package cn.alveria.library.utils;

import android.content.Context;

import java.io.FileOutputStream;

public class ImageHelper
{
    private static final int SEND_IMAGE_MAX_WITDH = 640;
    private static final int SEND_IMAGE_MAX_HEIGHT = 640;
    /**
     * compressBitmapToByteArray takes its limit in kilobytes and multiplies it by 1024 there, so
     * this is 200 KB.
     */
    private static final int SEND_IMAGE_MAX_BYTE_SIZE = 200;
    
    public static String getCompressedImage(Context context, String image)
    {
        byte[] data = BitmapUtil
                .compressBitmapToByteArray(
                        BitmapUtil.extractThumbNail(image, SEND_IMAGE_MAX_HEIGHT, SEND_IMAGE_MAX_WITDH, false),
                        SEND_IMAGE_MAX_BYTE_SIZE, true);
        String compressedImage = null;
        FileOutputStream fos = null;
        try
        {
            // The name joins a fixed prefix with the current time in milliseconds, so each call
            // normally gets a new cache file.
            compressedImage = context.getCacheDir() + "/dface_" + System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(compressedImage);
            fos.write(data);
            // Bitmap.compress writes no EXIF, so tags such as orientation and GPS are copied from
            // the source after the bytes are written.
            BitmapUtil.copyExifInfo(image, compressedImage);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            compressedImage = null;
        }
        finally
        {
            // The stream is closed in finally whether or not the write worked; a failing close is
            // ignored and does not change the returned path.
            if(null != fos)
            {
                try
                {
                    fos.close();
                }
                catch(Exception e)
                {
                }
            }
        }
        return compressedImage;
    }

}
