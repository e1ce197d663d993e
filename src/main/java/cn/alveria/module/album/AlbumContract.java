package cn.alveria.module.album;

import android.net.Uri;

import cn.alveria.module.album.model.Album;

import java.util.ArrayList;

public interface AlbumContract {
    /**
     * Callbacks are delivered on the main thread, after the presenter has replaced its album data;
     * after a failed load they come with the previous data.
     */
    interface View2 {

        void onAlbumsLoaded();

        void onPhotoScanned(Uri uri);
    }

    interface Presenter {

        /**
         * Until loading finishes this is an empty placeholder album, not null.
         */
        Album getAllAlbum();

        Album getFilteredAlbum();

        ArrayList<Album> getAlbums();

        void loadAlbums();

        void scanPhoto(Uri uri);
    }
}
