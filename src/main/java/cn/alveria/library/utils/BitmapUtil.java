/*
 * Static helpers that turn Android bitmaps into bytes and thumbnails. Two methods write a bitmap
 * as lossless PNG, and one lowers JPEG quality in steps of ten until the output fits a kilobyte
 * limit. extractThumbNail decodes a file in two passes, first for bounds only and then with a
 * sample size, and then scales or centre-crops the result to the asked size. sizeOf reports a
 * bitmap's pixel memory, and copyExifInfo copies chosen EXIF tags from one file to another. None
 * of the methods keep state between calls.
 */
package cn.alveria.library.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap相关工具类
 */
public class BitmapUtil
{

    /**
     * 将bitmap转为PNG格式的byte数组
     * 
     * @param bmp
     * @param needRecycle 是否需要回收bitmap
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle)
    {
        // The stream lives only in memory; PNG ignores the quality value, so 100 only marks the
        // call as lossless.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has already written the pixels into the stream, so it is
        // the last use of the bitmap; when needRecycle is true, callers must not draw the bitmap
        // afterwards.
        if(needRecycle)
        {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the catch only prints, and the bytes
        // are returned either way.
        try
        {
            output.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取bitmap大小
     * 
     * @param bmp
     * @return
     */
    @SuppressLint("NewApi")
    public static int sizeOf(Bitmap bmp)
    {
        // Before API 12 getByteCount does not exist, so the size is row stride times height, e.g.
        // 400 row bytes × 50 rows = 20000 bytes. The SuppressLint annotation silences the
        // newer-API warning that this guard already handles.
        if(Build.VERSION.SDK_INT < 12)
        {
            return bmp.getRowBytes() * bmp.getHeight();
        }
        else
        {
            return bmp.getByteCount();
        }
    }

    /**
     * 将bitmap转为PNG格式的byte数组
     * 
     * @param bmp
     * @param needRecycle 是否需要回收bitmap
     * @return
     */
    public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle)
    {
        // Works the same as bmpToByteArray: PNG into memory, an optional recycle once compressed,
        // then the bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if(needRecycle)
        {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try
        {
            output.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 压缩bitmap到目标大小,不改变宽高
     * 
     * @param bmp
     * @param byteSize 目标大小(kb)
     * @param needRecycle 是否回收bitmap
     * @return
     */
    public static byte[] compressBitmapToByteArray(Bitmap bmp, int byteSize, boolean needRecycle)
    {
        // Quality starts at 100 and the limit is byteSize * 1024 bytes, so byteSize 200 means
        // 204800 bytes.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The first pass inside the loop encodes at 100 again before options drops, so the
        // qualities tried are 100, 100, 90, down to 10. Once options reaches 0 the loop returns
        // the quality-10 bytes, even if they are still at or over the limit.
        while(baos.toByteArray().length >= byteSize * 1024)
        {
            if(options <= 0)
            {
                return baos.toByteArray();
            }
            // reset clears the earlier attempt, so each length check measures a single encoding.
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        if(needRecycle)
        {
            bmp.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * Cap on decoded pixels, 1920 × 1440 = 2,764,800, used to raise the sample size for very large
     * images.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * 根据指定的图像路径和大小来获取缩略图。第一次解码只读取图像的宽度和高度，
     * 第二次解码得到按比例采样后的图像，再经缩放（及裁切）得到所要的缩略图。
     * 
     * 备注：crop为true时割掉多余部分并缩放
     * 
     * @param path 图像的路径
     * @param height 指定输出图像的高度
     * @param width 指定输出图像的宽度
     * @param crop 是否从中间裁切
     * @return 生成的缩略图
     */
    public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop)
    {

        // Any OutOfMemoryError during decoding or scaling leaves this null, so callers must handle
        // a null thumbnail.
        Bitmap bm = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置为ture只获取图像的大小信息
            options.inJustDecodeBounds = true;
            /*
             * 由于使用了BitmapFactory.decode工厂类，
             * 所以可以通过将options.inJustDecodeBounds = true避免将bitmap装载进内存，
             * 然后通过options.outWidth和options.outHeight获取图片的尺寸
             */
            Bitmap tmp = BitmapFactory.decodeFile(path, options);
            // With inJustDecodeBounds set, the decode normally returns no bitmap, only outWidth
            // and outHeight; the recycle covers the case where one is returned.
            if(tmp != null)
            {
                tmp.recycle();
            }

            // beY and beX say how many times larger the source is than the target on each axis.
            // Without crop the larger ratio is used, so the whole image fits; with crop the
            // smaller one is used, so both sides still cover the target. E.g. a 4000×3000 source
            // for 640×640 gives beX 6.25 and beY 4.6875, so sample size 6 without crop and 4 with
            // crop.
            double beY = options.outHeight * 1.0 / height;
            double beX = options.outWidth * 1.0 / width;
            options.inSampleSize = (int)(crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
            // Ratios below 2 truncate to 0 or 1, so small images are decoded at full size.
            if(options.inSampleSize <= 1)
            {
                options.inSampleSize = 1;
            }

            // 限制解码后的像素数
            while((options.outHeight * options.outWidth / options.inSampleSize / options.inSampleSize) > MAX_DECODE_PICTURE_SIZE)
            {
                // Each step recomputes pixels ÷ sample². For example, 12,000,000 ÷ 36 = 333,333
                // passes at once, while a 48,000,000-pixel source at sample 4 gives 3,000,000 and
                // moves on to 5, which gives 1,920,000.
                options.inSampleSize++;
            }

            // The target keeps the source aspect ratio: one side is the asked value and the other
            // is derived from it. Without crop the 4000×3000 example becomes 640×480 and fits
            // inside the box; with crop it becomes 853×640 and covers the box.
            int newHeight = height;
            int newWidth = width;
            if(crop)
            {
                if(beY > beX)
                {
                    newHeight = (int)(newWidth * 1.0 * options.outHeight / options.outWidth);
                }
                else
                {
                    newWidth = (int)(newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }
            else
            {
                if(beY < beX)
                {
                    newHeight = (int)(newWidth * 1.0 * options.outHeight / options.outWidth);
                }
                else
                {
                    newWidth = (int)(newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }

            // The second decode reuses the bounds and sample size. The decoder may round the
            // sample down to a power of two, but the scaling below sets the final size regardless.
            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(path, options);
            if(bm == null)
            {
                bm = null;
            }
            else
            {
                Bitmap bm1 = null;
                bm1 = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
                // createScaledBitmap can return the same instance when the size already matches;
                // recycling only a distinct result keeps the bitmap that is about to be used.
                if(bm1 != null && bm1 != bm)
                {
                    bm.recycle();
                    bm = bm1;
                }

                // Centre crop: for the 853×640 example the offsets are (853-640)>>1 = 106 and 0,
                // giving a 640×640 bitmap. With crop the scaled size is at least the target on
                // both axes, so the offsets are never negative.
                if(crop)
                {
                    // 从中间裁切
                    bm1 = Bitmap.createBitmap(bm, ((bm.getWidth() - width) >> 1), ((bm.getHeight() - height) >> 1), width, height);
                    if(bm1 != null && bm1 != bm)
                    {
                        bm.recycle();
                        bm = bm1;
                    }
                }
            }
        }
        catch(OutOfMemoryError e)
        {
            // Only OutOfMemoryError is caught; other exceptions from decoding or scaling reach the
            // caller.
            bm = null;
        }
        return bm;
    }

    /**
     * Reads the EXIF data of both files and copies each listed tag only when the source has it, so
     * tags missing in the source keep the destination's own value. Everything is saved once at the
     * end.
     */
    public static void copyExifInfo(String srcFile, String destFile)
    {
        try
        {
            ExifInterface oldExif = new ExifInterface(srcFile);
            ExifInterface newExif = new ExifInterface(destFile);
            int sdkVersion = Build.VERSION.SDK_INT;
            // The SDK checks guard tags that ExifInterface only gained at API levels 11, 9 and 8;
            // the tags after these blocks are copied on every version.
            if(sdkVersion >= 11)
            {
                if(oldExif.getAttribute(ExifInterface.TAG_F_NUMBER) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_F_NUMBER, oldExif.getAttribute(ExifInterface.TAG_F_NUMBER));
                }
                if(oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                }
                if(oldExif.getAttribute(ExifInterface.TAG_ISO) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_ISO, oldExif.getAttribute(ExifInterface.TAG_ISO));
                }
            }
            if(sdkVersion >= 9)
            {
                if(oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
                }
                if(oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
                }
            }
            if(sdkVersion >= 8)
            {
                if(oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                }
                if(oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                }
                if(oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                }
                if(oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) != null)
                {
                    newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, "" + oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                }
            }
            if(oldExif.getAttribute(ExifInterface.TAG_DATETIME) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_DATETIME, oldExif.getAttribute(ExifInterface.TAG_DATETIME));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_FLASH) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_FLASH, oldExif.getAttribute(ExifInterface.TAG_FLASH));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_MAKE) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_MAKE, oldExif.getAttribute(ExifInterface.TAG_MAKE));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_MODEL) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_MODEL, oldExif.getAttribute(ExifInterface.TAG_MODEL));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_ORIENTATION) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, oldExif.getAttribute(ExifInterface.TAG_ORIENTATION));
            }
            if(oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE) != null)
            {
                newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            }
            // saveAttributes rewrites the destination file; without it, the setAttribute calls
            // change only the in-memory copy.
            newExif.saveAttributes();
        }
        catch(IOException e)
        {
            // An IOException from opening or saving is only printed, so a failed copy leaves the
            // destination without the copied tags, and the caller is not told.
            e.printStackTrace();
        }
    }
}
