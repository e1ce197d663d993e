/*
 * Gives an album activity its image file helper by writing straight into the activity's field.
 */
package cn.alveria.module.album;

import cn.alveria.util.ImageFileManager;

public final class AlbumActivityBinder {

    public static void injectOutputFileHelper(AlbumActivity activity, ImageFileManager helper) {
        activity.outputFileHelper = helper;
    }

}
