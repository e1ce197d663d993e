package cn.alveria.utils.file;

import android.content.Context;

import cn.alveria.cache.Cache;
import cn.alveria.utils.string.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
	public static File getFileFromBytes(byte[] b) {
		File file = null;
		FileOutputStream stream = null;
		try {
			file = File.createTempFile("temp", "tmp");
			stream = new FileOutputStream(file);
			stream.write(b);
		} catch ( Exception e ) {
			e.printStackTrace();
			if ( file != null ) {
				file.delete();
				file = null;
			}
		} finally {
			if ( stream != null ) {
				try {
					stream.close();
				} catch ( IOException e ) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * @return true if file exist
	 */
	public static boolean isExists(String filePath) {
		File f = new File(filePath);
		return null != f && f.exists();
	}

	/**
	 * Copies a file; a "local:" prefix on the source path is stripped.
	 * 
	 * @return true if the copy succeeded
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean ret = false;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		// Strips the "local:" scheme so the rest is a plain file path.
		if ( oldPath != null && oldPath.startsWith("local:") ) {
			oldPath = oldPath.substring("local:".length());
		}
		try {
			File oldfile = new File(oldPath);
			if ( oldfile.exists() ) {
				// Parent directories must exist before FileOutputStream can open the target.
				makeDirs(newPath);
				inStream = new FileInputStream(oldPath);
				outStream = new FileOutputStream(newPath);
				byte[] buffer = new byte[256 * 1024];
				int bytesReaded;
				// read() returns -1 at end of stream; only the bytes actually read are written.
				while (-1 != (bytesReaded = inStream.read(buffer))) {
					outStream.write(buffer, 0, bytesReaded);
				}
				outStream.flush();
				// Streams are closed here on success; the finally block also closes them on failure.
				inStream.close();
				outStream.close();
				ret = true;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( inStream != null ) {
				try {
					inStream.close();
				} catch ( IOException e ) {
				}
			}
			if ( outStream != null ) {
				try {
					outStream.close();
				} catch ( IOException e ) {
				}
			}
		}
		return ret;
	}

	/**
	 * Moves a file.
	 * 
	 * @return true if the source file existed
	 */
	public static boolean moveFile(String oldPath, String newPath) {
		boolean ret = false;
		File oldfile = new File(oldPath);
		if ( oldfile.exists() ) {
			makeDirs(newPath);
			// The rename result is ignored, so true only means the source existed.
			oldfile.renameTo(new File(newPath));
			ret = true;
		}

		return ret;
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if ( file.exists() ) {
			file.delete();
		}
	}

	/**
	 * Deletes a file, or a directory with all its contents.
	 */
	public static void recusDeleteFile(File file) {
		if ( file.isFile() ) {
			file.delete();
			return;
		}
		if ( file.isDirectory() ) {
			File[] childFile = file.listFiles();
			// listFiles() returns null on I/O errors; the directory delete is still attempted.
			if ( childFile == null || childFile.length == 0 ) {
				file.delete();
				return;
			}
			for ( File f : childFile ) {
				recusDeleteFile(f);
			}
			// The directory is deleted after its children because a non-empty directory cannot be
			// removed.
			file.delete();
		}
	}

	/**
	 * Creates the parent directories of the given path.
	 */
	private static void makeDirs(String path) {
		// Only "/" is used as separator; a path without one creates no directories.
		if ( path.lastIndexOf("/") != -1 ) {
			File f = new File(path.substring(0, path.lastIndexOf("/")));
			if ( f != null && !f.exists() ) {
				f.mkdirs();
			}
		}
	}

	/**
	 * Writes the stream to the file and closes the stream.
	 * 
	 * @return true on success, false otherwise
	 */
	public static boolean inputstreamToFile(InputStream ins, File file) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while (-1 != (bytesRead = ins.read(buffer, 0, 8192))) {
				os.write(buffer, 0, bytesRead);
			}
			os.flush();
			os.close();
			ins.close();
			return true;
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( os != null ) {
				try {
					os.close();
				} catch ( IOException e ) {
				}
			}
			if ( ins != null ) {
				try {
					ins.close();
				} catch ( IOException e ) {
				}
			}
		}
		return false;
	}

	/**
	 * Appends to the error log; the log is overwritten once it exceeds 1 MB.
	 */
	public static String saveLogFile(String logStr) {
		FileWriter fw = null;
		File f = null;
		try {
			f = new File(Cache.getLogFilePath("dface.error"));
			if ( !f.exists() || !f.isFile() ) {
				f.createNewFile();
			}

			// Past 1 MB the file is truncated and restarted with this entry.
			if ( f.length() > 1 * 1024 * 1024 ) {
				fw = new FileWriter(f, false);
			} else {
				fw = new FileWriter(f, true);
			}
			fw.write(logStr);
			fw.flush();
			// Returns the log directory, or null on an IOException.
			return Cache.DIR_LOG;
		} catch ( IOException e ) {
		} finally {
			if ( null != fw ) {
				try {
					fw.close();
				} catch ( IOException e1 ) {
				}
			}
		}

		return null;
	}

	/**
	 * Reads the error log.
	 * 
	 * @param lineNum
	 *            number of last lines to return; outside 1..1000 the whole log is returned
	 */
	public static String readErrorLog(int lineNum) {
		BufferedReader br = null;
		FileReader fr = null;
		String logStr = null;
		File f = null;
		int next = 0;
		StringBuffer logString = new StringBuffer();
		String[] array = null;
		// Outside 1..1000 no buffer is made and every non-empty line is returned.
		if ( lineNum > 0 && lineNum <= 1000 ) {
			array = new String[lineNum];
		}

		try {
			f = new File(Cache.getLogFilePath("dface.error"));
			if ( f.exists() && f.isFile() ) {
				fr = new FileReader(f);
				br = new BufferedReader(fr);
				String str;
				while (null != (str = br.readLine())) {
					if ( StringHelper.isEmpty(str) ) {
						continue;
					}

					if ( null == array ) {
						logString.append(str).append("\r\n");
					} else {
						if ( next < lineNum ) {
							array[next++] = str;
						} else {
							// shift out the oldest line and keep the newest
							for ( int i = 0; i < array.length; i++ ) {
								if ( i == lineNum - 1 ) {
									array[i] = str;
								} else {
									array[i] = array[i + 1];
								}
							}
						}
					}
				}

				if ( null != array ) {
					for ( String line : array ) {
						// Slots left empty when the file has fewer lines than lineNum are skipped.
						if ( StringHelper.isNotEmpty(line) ) {
							logString.append(line).append("\r\n");
						}
					}
				}

				// Returns null when the log is missing or has no non-empty lines.
				if ( logString.length() > 0 ) {
					logStr = logString.toString();
				}
			}
		} catch ( IOException e ) {
		} finally {
			if ( null != fr ) {
				try {
					fr.close();
				} catch ( IOException e ) {
				}
			}
			if ( null != br ) {
				try {
					br.close();
				} catch ( IOException e ) {
				}
			}
		}

		return logStr;
	}

	public static boolean removeErrorLog() {
		boolean ret = false;
		try {
			File f = new File(Cache.getLogFilePath("dface.error"));
			if ( f.exists() && f.isFile() ) {
				ret = f.delete();
			}
		} catch ( Exception e ) {

		}

		return ret;
	}

	public static boolean saveResourceToFile(Context ctx, int res, String toPath) {
		try {
			InputStream in = ctx.getResources().openRawResource(res);
			return FileHelper.inputstreamToFile(in, new File(toPath));

		} catch ( Exception e ) {
			e.printStackTrace();
		}
		// Returns false when the resource cannot be opened.
		return false;

	}

}
