/*
 * Supplies the app's temporary directory and the public DCIM directory.
 */
package cn.alveria.util.storage;

import java.io.File;

public interface DirectoryProvider {
    File getTempDir();

    File getDcimDir();
}
