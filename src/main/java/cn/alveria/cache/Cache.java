/*
 * Builds and prepares file paths for the app's storage tree on external storage, rooted in a
 * "dface" folder, and copies or writes images into the public DCIM Camera folder. Every root path
 * is fixed once at class load, and the path builders create their directory on demand before
 * returning a path inside it. Upload and download names are hashed into two-character subfolders
 * by buildFilePath, while temp, log and capture paths are plain concatenations. FileCache relies
 * on buildDownloadedSoundFilePath giving the same path for the same id.
 */
package cn.alveria.cache;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.file.FileHelper;
import cn.alveria.utils.hash.HashHelper;
import cn.alveria.utils.string.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public final class Cache {
	/** sdk 剩余存储空间 */
	public static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;
	/** 日志缓存文件大小 */
	public static final int CACHE_SIZE = 50;
	/** 基本内存单位 */
	public static final int MB = 1024 * 1024;
	/** file path */
	public static final String DIR_DFACE = Cache.getSDPath() + File.separator + "dface";
	/**
	 * These roots derive from DIR_DFACE, which reads getSDPath during class initialisation. With
	 * no mounted card it is just the separator plus "dface", and mounting later does not change
	 * it.
	 */
	public static final String DIR_TEMP = DIR_DFACE + File.separator + "temp";
	public static final String DIR_LOG = DIR_DFACE + File.separator + "log";
	public static final String DIR_LOG_SDCARD = DIR_DFACE + File.separator + "log/date";

	public static final String DIR_CAPTURE = DIR_DFACE + File.separator + "capture";
	public static final String DIR_IMG = DIR_DFACE + File.separator + "img";
	public static final String DIR_IMG_UPLOAD = DIR_IMG + File.separator + "upload";
	public static final String DIR_IMG_DOWNLOAD = DIR_IMG + File.separator + "download";
	/**
	 * Resolved from the public DCIM directory during class initialisation, independent of
	 * DIR_DFACE.
	 */
	public static final String DIR_IMG_DCIM = getDCIMDirectory().getPath() + File.separator + "Camera";

	public static final String DIR_SOUND = DIR_DFACE + File.separator + "sound";
	public static final String DIR_SOUND_UPLOAD = DIR_SOUND + File.separator + "upload";
	public static final String DIR_SOUND_DOWNLOAD = DIR_SOUND + File.separator + "download";

	public static final String DIR_EXPRESSION = DIR_DFACE + File.separator + "expression";
	public static final String DIR_EXPRESSION_USER = DIR_EXPRESSION + File.separator + "user";
	public static final String DIR_EXPRESSION_RECEIVD = DIR_EXPRESSION + File.separator + "received";

	public static final String DIR_GEO = DIR_DFACE + File.separator + "geo";

	/** file name */
	public static final String FILE_TEMP_IMG = "temp_img";
	public static final String FILE_TEMP_IMG2 = "temp_img2";
	public static final String FILE_TEMP_SOUND = "temp_sound";

	/** 缓存文件后缀 */
	public static final String POSTFIX_CACHE  = ".cache2";
	/** 日志文件后缀 */
	public static final String POSTFIX_LOG  = ".log";
	/** 图片文件后缀 */
	public static final String POSTFIX_IMG_LOAD_CACHE = "_load.cache2";
	/** 拍照的图片 */
	public static final String POSTFIX_IMG_CAPTURED = ".jpg";
	/** 拍照缓存的图片 */
	public static final String POSTFIX_IMG_CAPTURE_CACHE=  "_capture.cache2";
	/** 表情表 */
	public static final String EXPRESSION = "expression";
	/** 用户表情 */
	public static final String EXPRESSION_USER = "user";
	/** 接收到的表情 */
	public static final String EXPRESSION_RECEIVED = "received";

	/** 地图 */
	public static final String GEO = "geo";

	public static final String IMAGE = "img";

	public static final String SOUND = "sound";

	public static final String DFACE = "dface";

	public static final String DOWNLOAD = "download";

	public static final String UPLOAD = "upload";

	public static final String CAPTURE = "capture";

	public static final String CAMERA = "Camera";

	public static final String LOG = "log";

	public static final String TEMP = "temp";

	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED, else an empty
	 * string, never null.
	 */
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
		}
		return sdDir != null ? sdDir.toString() : "";
	}

	/**
	 * 构建拍照图片路径
	 * @param filename
	 * @return
	 */
	public static String buildDCIMFilePath(String filename) {
		// Creates the Camera folder if missing, ignoring the mkdirs result, and always appends
		// ".jpg".
		File dir = new File(DIR_IMG_DCIM);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return DIR_IMG_DCIM + File.separator + filename + POSTFIX_IMG_CAPTURED;
	}

	private static File getDCIMDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	}

	/**
	 * 构建文件路径 在中间插入二级文件夹
	 * 
	 * @param baseDir
	 *            基础路径
	 * @param filename
	 *            文件名
	 * @return
	 */
	public static String buildFilePath(String baseDir, String filename) {
		// The same hash decides both the folder and the file name: if it ended in "ab", the result
		// is baseDir/ab/<hash>.cache2. Equal inputs therefore map to the same path, and null is
		// returned when the folder cannot be created.
		String md5name = HashHelper.md5(filename);
		String midSubdir = md5name.substring(md5name.length() - 2);
		String resultString = baseDir + File.separator + midSubdir;
		File dir = new File(resultString);
		if (!dir.exists()) {
			boolean ret = dir.mkdirs();
			if (!ret) {
				return null;
			}
		}

		return resultString + File.separator + convertUrlToFileName(filename);
	}

	/**
	 * 构建随机的上传图片缓存路径
	 * 
	 * @return 完整文件路径
	 */
	public static String buildRandomUploadImageFilePath() {
		UUID uuid = UUID.randomUUID();
		// Appending the offset time to a random UUID gives a name unlikely to repeat. The result
		// can be null if the hashed folder cannot be made.
		String filename = "" + uuid + Globals.getCurrentOffsetTime();
		return buildFilePath(DIR_IMG_UPLOAD, filename);
	}

	/**
	 * 构建随机的上传语音缓存路径
	 * 
	 * @return 完整文件路径
	 */
	public static String buildRandomUploadSoundFilePath() {
		UUID uuid = UUID.randomUUID();
		// Same scheme as images, but the name comes from the UUID alone.
		return buildFilePath(Cache.DIR_SOUND_UPLOAD, uuid.toString());
	}

	/**
	 * 将URL形式的文件名转换为本地文件名
	 * 
	 * @param url
	 *            URL
	 * @return 文件名
	 */
	public static String convertUrlToFileName(String url) {
		return HashHelper.md5(url) + POSTFIX_CACHE;
	}

	/**
	 * 通过UUID得到文件名
	 * 
	 * @param uuid
	 *            伪随机数生成的UUID
	 * @return 文件名
	 */
	public static String createUUIDFileName(String uuid) {
		// Unlike convertUrlToFileName, the UUID is used as is, without hashing.
		return uuid + POSTFIX_CACHE;
	}

	/**
	 * 构建下载的声音文件路径
	 * 
	 * @param uuidOfSoundFile
	 *            文件名
	 * @return 文件绝对路径
	 */
	public static String buildDownloadedSoundFilePath(String uuidOfSoundFile) {
		// Deterministic for a given id, which is how FileCache finds a sound it downloaded
		// earlier.
		return buildFilePath(DIR_SOUND_DOWNLOAD, uuidOfSoundFile);

	}

	/**
	 * 根据path路径获取文件名称
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileNameFromPath(String path) {
		String fileName = null;
		if (StringHelper.isNotEmpty(path)) {
			// Takes the text after the last "/" up to a "." in that segment, or to the end if there is none.
			int start = path.lastIndexOf("/") + 1;
			int end = path.lastIndexOf(".");
			// For "/a/b/photo.jpg", start is 5 and end 10, giving "photo". For "/a.b/photo" the
			// dot lies before start, so the result is "photo" too. Null or empty input yields
			// null.
			fileName = path.substring(start, end >= start ? end : path.length());
		}
		return fileName;
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		// 清除下载
		FileHelper.recusDeleteFile(new File(DIR_IMG_DOWNLOAD));
		// Only the download, temp and log/date folders are cleared. Upload, capture and expression
		// folders and files directly under log are left.
		FileHelper.recusDeleteFile(new File(DIR_SOUND_DOWNLOAD));

		// 清除临时目录
		FileHelper.recusDeleteFile(new File(DIR_TEMP));

		// 清除日志
		FileHelper.recusDeleteFile(new File(DIR_LOG_SDCARD));
	}

	/***
	 * 清除指定路径的文件
	 * @param filepath
	 * 			File path
	 */
	public static File clearFile(String filepath) {
		// Deletes only a regular file, ignoring the delete result, and returns the File object in
		// every case.
		File file = new File(filepath);
		try {
			if (file.isFile()  && file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/***
	 * 文件是否存在
	 * @param filepath
	 * @param isFile
	 * 			true 需要判断文件类型是否是文件
	 * 			false 不需要判断文件类型
	 */
	public static boolean isExists(String filepath, boolean isFile) {
		// Invalid paths give false. With isFile true, a directory at the path also gives false.
		boolean isExists = false;
		if (StringHelper.isValidate(filepath)) {
			File file = new File(filepath);
			if (file != null && file.exists()) {
				isExists = isFile ? file.isFile() : true;
			} else {
				isExists = false;
			}
		}
		return isExists;
	}

	/**
	 * 获取拍照文件绝对路径
	 * 
	 * @param filePrefix
	 *            文件前缀
	 * @return 文件绝对路径
	 */
	public static String getCapturedFilePath(String filePrefix) {
		File f = new File(DIR_CAPTURE);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Names follow DIR_CAPTURE/dface<prefix>.jpg, so the same prefix reuses and overwrites one
		// file.
		return DIR_CAPTURE + File.separator + DFACE + filePrefix + POSTFIX_IMG_CAPTURED;
	}

	/**
	 * 获取临时文件绝对路径
	 * 
	 * @param prefix
	 *            文件路径前缀
	 * @param postfix
	 *            文件路径后缀
	 * @return 文件绝对路径
	 */
	public static String getTmpFilePath(String prefix, String postfix) {
		File f = new File(DIR_TEMP);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Prefix and postfix are joined directly, so the fixed temp getters below each return one
		// shared path. getTmpLoadFilePath and getTmpImgFileLoadPath both give
		// temp/temp_img_load.cache2.
		return DIR_TEMP + File.separator + prefix + postfix;
	}

	/**
	 * 获取日志文件绝对路径
	 * 
	 * @param prefix
	 *            文件路径前缀
	 * @return 文件绝对路径
	 */
	public static String getLogFilePath(String prefix) {
		File f = new File(DIR_LOG);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Log files sit directly under log, not in log/date, so clearCache does not remove them.
		return DIR_LOG + File.separator + prefix + POSTFIX_LOG;
	}

	public static String getTmpLoadFilePath() {
		return getTmpFilePath(FILE_TEMP_IMG, POSTFIX_IMG_LOAD_CACHE);
	}

	public static File getTmpLoadFile() {
		File file = new File(getTmpLoadFilePath());
		return file;
	}

	public static String getTmpCaptureFilePath() {
		return getTmpFilePath(FILE_TEMP_IMG, POSTFIX_IMG_CAPTURE_CACHE);
	}

	public static String getTmpCaptureFilePath2() {
		return getTmpFilePath(FILE_TEMP_IMG2, POSTFIX_IMG_CAPTURE_CACHE);
	}

	public static File getTmpCaptureFile() {
		File file = new File(getTmpCaptureFilePath());
		return file;
	}

	public static String getTmpImgFilePath() {
		return getTmpFilePath(FILE_TEMP_IMG, POSTFIX_CACHE);
	}

	public static String getTmpJpegFilePath() {
		return getTmpFilePath(FILE_TEMP_IMG, POSTFIX_IMG_CAPTURED);
	}

	public static String getTmpImgFileLoadPath() {
		return getTmpFilePath(FILE_TEMP_IMG, POSTFIX_IMG_LOAD_CACHE);
	}

	/**
	 * 将上传入缓存前的图片先存入缓存
	 * 
	 * @param oldPath
	 *            原图片路径
	 * @return 图片存储的新位置
	 */
	public static String saveTempImageToCache(String oldPath) {
		String filename;
		String newPath;
		UUID uuid = UUID.randomUUID();
		filename = "" + uuid + Globals.getCurrentOffsetTime();
		// The returned path is decided before the copy, and the copy's result is not checked.
		newPath = buildFilePath(Cache.DIR_IMG_UPLOAD, filename);
		FileHelper.copyFile(oldPath, newPath);
		return newPath;
	}

	/**
	 * 将图片保存到指定路径下
	 * @param url
	 * @return
	 */
	public String saveImageToDCIM(String url, String filename) {
		return saveImageToDCIM(url, null, filename);
	}

	/**
	 * 将图片保存到指定路径下
	 * @param largeUrl
	 * @param smallUrl
	 * @param filename
	 * @return
	 */
	public static String saveImageToDCIM(String largeUrl, String smallUrl, String filename) {
		boolean result = false;
		// Builds the destination first, which also creates the Camera folder.
		String len = buildDCIMFilePath(filename);
		// 获取缓存下来的图片
		File file  = DfaceImageLoader.getInstance().getCachedFile(largeUrl);
		File small  = DfaceImageLoader.getInstance().getCachedFile(smallUrl);

		// Cached copies from the image loader win: the large one is tried first, and the small one
		// only if the large is missing or its copy fails. With no cached file, both URLs are
		// treated as local paths in the same order. The destination is returned on success, null
		// otherwise.
		if (isFileExist(file) || isFileExist(small)) {
			result = (isFileExist(file) && FileHelper.copyFile(file.getPath(), len))
					|| (isFileExist(small) && FileHelper.copyFile(small.getPath(), len));
		} else {
			result = FileHelper.copyFile(largeUrl, len)
					|| FileHelper.copyFile(smallUrl, len);
		}

		len = result ? len : null;
		return len;
	}

	/***
	 * 保存bitmap到指定文件夹下
	 * @param bmp
	 * @return
	 */
	public static String saveImageToDCIM(Bitmap bmp, String filename) {
		String str = null;
		// Returns null for a null bitmap, a failed compression or any exception; otherwise it
		// returns the path of the written JPEG.
		if (bmp != null) {
			File file = new File(buildDCIMFilePath(filename));
			OutputStream fOut = null;
			try {
				if (file != null) {
					file.createNewFile();
					fOut = new FileOutputStream(file);
				}
				if (fOut != null) {
					// Quality 100 gives maximum JPEG quality. The stream is always closed,
					// and null is returned if encoding or writing fails.
					if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
						return null;
					}
					fOut.flush();
					fOut.close();
				}
				str = file.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return str;
	}

	private static boolean isFileExist(File file) {
		return file == null ? false : file.exists();
	}
}
