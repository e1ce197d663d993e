/*
 * Keeps three views of the device's images (all images, the filtered set and the per-bucket list)
 * and rebuilds them off the main thread with AlbumLoader. loadAlbums and scanPhoto run the same
 * pipeline: query on an I/O thread, move the result to the main thread, swap all three fields at
 * once in onNext, then notify the view in onCompleted. scanPhoto first has the system media
 * scanner index the given file so the reload that follows can include it. Until a load finishes
 * the getters return the empty albums made in the constructor, and when loads overlap, whichever
 * delivers last sets the fields.
 */
package cn.alveria.module.album;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.album.model.Album;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class AlbumPresenter implements AlbumContract.Presenter {

    /**
     * These are replaced with new objects on each load, not changed in place, so a caller holding
     * an older album keeps seeing the older data.
     */
    private Album allAlbum;
    private Album filteredAlbum;
    private ArrayList<Album> albums;
    private ArrayList<MediaItem> mediaItems;

    private AlbumContract.View2 view;
    private Context context;

    public AlbumPresenter(AlbumContract.View2 view, Context context) {
        allAlbum = AlbumLoader.createAllImagesAlbum();
        filteredAlbum = AlbumLoader.createAllPhotosAlbum();
        albums = new ArrayList<>();
        mediaItems = new ArrayList<>();

        this.view = view;
        // Only the application context is kept, since it is used from background threads after the
        // caller's screen may be gone.
        this.context = context.getApplicationContext();
    }

    @Override
    public Album getAllAlbum() {
        return allAlbum;
    }

    @Override
    public Album getFilteredAlbum() {
        return filteredAlbum;
    }

    @Override
    public ArrayList<Album> getAlbums() {
        return albums;
    }

    @Override
    public void loadAlbums() {
        Observable.create(new Observable.OnSubscribe<LoadResult>() {

            @Override
            public void call(Subscriber<? super LoadResult> subscriber) {
                // Runs on the I/O scheduler; the filtered and bucket views are both derived from
                // this single query, so all three agree.
                Album _allAlbum = AlbumLoader.loadAllImages(context);
                Album _filteredAlbum = AlbumLoader.filterLargeImages(_allAlbum);
                ArrayList<Album> _albums = AlbumLoader.groupByBucket(_allAlbum);
                // Nothing is emitted if the subscriber has already unsubscribed, so no fields
                // change and the view is not called.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(new LoadResult(_allAlbum, _filteredAlbum, _albums));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoadResult>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext on the main thread, so the view reads the new
                        // fields when notified.
                        view.onAlbumsLoaded();
                    }

                    // After a failed query the previous albums stay in place, and the view is still
                    // notified so it does not wait forever.
                    @Override
                    public void onError(Throwable e) {
                        view.onAlbumsLoaded();
                    }

                    @Override
                    public void onNext(LoadResult loadResult) {
                        // Assigned together on the main thread, so a main-thread reader never sees
                        // the three fields from different loads.
                        AlbumPresenter.this.allAlbum = loadResult.allAlbum;
                        AlbumPresenter.this.filteredAlbum = loadResult.filteredAlbum;
                        AlbumPresenter.this.albums = loadResult.albums;
                    }
                });
    }

    @Override
    public void scanPhoto(final Uri uri) {
        // Relies on the URI's path being a file path; the reload starts only inside the
        // scan-complete callback, after the file has been indexed.
        MediaScannerConnection.scanFile(context, new String[]{uri.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri scannedUri) {
                Observable.create(new Observable.OnSubscribe<LoadResult>() {

                    @Override
                    public void call(Subscriber<? super LoadResult> subscriber) {
                        Album _allAlbum = AlbumLoader.loadAllImages(context);
                        Album _filteredAlbum = AlbumLoader.filterLargeImages(_allAlbum);
                        ArrayList<Album> _albums = AlbumLoader.groupByBucket(_allAlbum);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new LoadResult(_allAlbum, _filteredAlbum, _albums));
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LoadResult>() {
                            @Override
                            public void onCompleted() {
                                // The view gets the URI it asked about, not the scanner's returned
                                // one, whether the reload succeeded or failed.
                                view.onPhotoScanned(uri);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onPhotoScanned(uri);
                            }

                            @Override
                            public void onNext(LoadResult loadResult) {
                                AlbumPresenter.this.allAlbum = loadResult.allAlbum;
                                AlbumPresenter.this.filteredAlbum = loadResult.filteredAlbum;
                                AlbumPresenter.this.albums = loadResult.albums;
                            }
                        });

            }
        });
    }

    /**
     * Bundles the three results so they travel as one item and can be swapped together in a single
     * onNext.
     */
    private class LoadResult {
        public Album allAlbum;
        public Album filteredAlbum;
        public ArrayList<Album> albums;

        public LoadResult(Album allAlbum, Album filteredAlbum, ArrayList<Album> albums) {
            this.allAlbum = allAlbum;
            this.filteredAlbum = filteredAlbum;
            this.albums = albums;
        }
    }

}
