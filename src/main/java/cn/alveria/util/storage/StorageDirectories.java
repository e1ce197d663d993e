/*
 * Resolves storage directories: a temp folder inside the app cache dir, created on demand, and the
 * shared public DCIM directory.
 */
package cn.alveria.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirectories implements DirectoryProvider {

    private Context context;

    public StorageDirectories(Context context) {
        this.context = context;
    }

    @Override
    public File getTempDir() {
        return getOrCreateDir("temp");
    }

    @Override
    public File getDcimDir() {
        // Returned as it is; this method does not create the directory.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    private File getOrCreateDir(String dirName) {
        File cacheDir = new File(context.getCacheDir(), dirName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
