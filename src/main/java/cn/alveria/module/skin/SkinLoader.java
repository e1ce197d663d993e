/*
 * Extracts a skin zip archive into a target directory, copying each entry through one shared
 * buffer. unzip goes through the entries in archive order and skips any whose resolved path falls
 * outside the target directory. It also leaves existing files untouched unless overwrite was set
 * at construction.
 */
package cn.alveria.module.skin;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded skin archive into the skin directory.
 */
class SkinLoader {

    private final String zipPath;
    private final String targetDir;
    private final Context context;
    private final boolean overwrite;

    SkinLoader(String zipPath, String targetDir, Context context, boolean overwrite) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.context = context;
        this.overwrite = overwrite;
    }

    /**
     * Extracts every entry under targetDir; entries that would land outside it are skipped. An
     * existing file is replaced only when overwrite is set. Returns false if the archive cannot be
     * read.
     */
    boolean unzip() {
        File base = new File(targetDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator makes the prefix test exact: with base /skins/a, the path
            // /skins/ab/x does not start with "/skins/a/", so that entry is skipped.
            String basePath = base.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(base, entry.getName());
                // Canonical paths resolve ".." parts, so an entry named "../x" lands outside base
                // and fails this test.
                if (!out.getCanonicalPath().startsWith(basePath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.exists() && !overwrite) {
                    continue;
                }
                // A file entry can come without a directory entry for its parent, so the parent
                // chain is created here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // The ZipInputStream stops reading at the end of the current entry, so each
                    // file gets only its own bytes.
                    copy(in, os, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            // A read or write failure ends extraction; files already written stay on disk.
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
