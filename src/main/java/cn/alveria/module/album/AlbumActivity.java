/*
 * Lets the user pick device photos or shoot a new one and hands the picks back to the caller.
 * initData reads the extras, seeds the chosen list and shows the presenter's filtered album in a
 * three-column grid; initListeners passes the permission checks to AlbumPermissions, refreshAlbums
 * asks the presenter to load and onAlbumsLoaded redraws both lists. A shot starts in launchCamera,
 * its file goes to AlbumPermissions.saveUri in onActivityResult, loadPhotoFromUri asks the
 * presenter to scan a uri, and onPhotoScanned takes the scanned photo. The chosen list,
 * currentAlbum and photoFile are shared by the adapters and callbacks, and every pick ends in
 * finishWithChosen.
 */
package cn.alveria.module.album;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.album.model.Album;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;

import butterknife.Unbinder;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Route "/album": picks photos from the device's albums, or takes one with the camera.
 * Extras: ARG_TITLE, ARG_ENABLE_CAMERA, ARG_ENABLE_MULTICHOICE, ARG_CHOSEN_PHOTOS (photos already
 * chosen). The chosen photos go back as RESULT_PHOTO_LIST (MediaItem list) with RESULT_OK: at once
 * for a single choice, on the next button for a multiple choice.
 */
public class AlbumActivity extends BaseActivity implements AlbumContract.View2 {

    /**
     * Only results carrying this code are treated as a camera shot in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Caps the multiple choice: once nine photos are chosen, taps on new photos and new shots are
     * ignored, while taps on chosen photos still remove them.
     */
    private static final int MAX_CHOICES = 9;

    RecyclerView photoRecycerView;
    RecyclerView albumRecyclerView;
    RelativeLayout albumListRelativeLayout;
    Button albumListButton;
    Button albumNextButton;

    /**
     * Creates the file the camera app writes into in launchCamera.
     */
    ImageFileManager outputFileHelper;

    private Unbinder unbinder;
    private AlbumPresenter presenter;
    private ImageLoader imageLoader;
    private Album currentAlbum;
    private boolean cameraEnabled;
    private boolean multiChoice;
    /**
     * Photos in the order they were picked, seeded from ARG_CHOSEN_PHOTOS; matched by uri, and
     * only ever cleared or edited in place, never replaced.
     */
    private final ArrayList<MediaItem> chosen = new ArrayList<>();
    /**
     * Kept in the saved state because the activity can be recreated while the camera app runs;
     * without it onActivityResult would find null and drop the shot.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are set before anything the base
        // class starts there.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("STATE_PHOTO_FILE");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_PHOTO_FILE", photoFile);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_album);
        // Sets the view fields above and binds the click handlers; the returned Unbinder is
        // released in onDestroy.
        unbinder = new AlbumActivity_ViewBinding<>(this, getWindow().getDecorView());
        String title = getIntent().getStringExtra("ARG_TITLE");
        if (title != null) {
            setToolbarTitle(title);
        }
    }

    @Override
    protected void initData() {
        cameraEnabled = getIntent().getBooleanExtra("ARG_ENABLE_CAMERA", false);
        multiChoice = getIntent().getBooleanExtra("ARG_ENABLE_MULTICHOICE", false);
        // Photos passed in keep their order and are added as they are, so they show as chosen and
        // count toward the nine.
        ArrayList<MediaItem> given = getIntent().getParcelableArrayListExtra("ARG_CHOSEN_PHOTOS");
        if (given != null) {
            chosen.addAll(given);
        }
        imageLoader = new GlideImageLoader(this);
        presenter = new AlbumPresenter(this, this);
        // Must be assigned before the adapters are attached, because PhotoAdapter reads
        // currentAlbum for every count and bind.
        currentAlbum = presenter.getFilteredAlbum();

        // Three columns match the cell size, a third of the screen width, set in
        // onCreateViewHolder.
        photoRecycerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoRecycerView.setAdapter(new PhotoAdapter());
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        albumRecyclerView.setAdapter(new AlbumListAdapter());
        // Only a multiple choice needs the next button; a single choice returns on the first tap.
        albumNextButton.setVisibility(multiChoice ? View.VISIBLE : View.GONE);
        showAlbum(currentAlbum);
    }

    @Override
    protected void initListeners() {
        // Opening the gallery goes through AlbumPermissions, so the storage permission is checked
        // first.
        AlbumPermissions.openGallery(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without initLayout having set the unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // ---- albums ----

    void refreshAlbums() {
        presenter.loadAlbums();
    }

    @Override
    public void onAlbumsLoaded() {
        // After a load the grid goes back to the filtered album, dropping any folder picked
        // before, and the folder list is redrawn with the new albums.
        showAlbum(presenter.getFilteredAlbum());
        albumRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * A photo just taken counts as chosen: a single choice returns it, a multiple choice adds it.
     */
    @Override
    public void onPhotoScanned(Uri uri) {
        showAlbum(presenter.getFilteredAlbum());
        albumRecyclerView.getAdapter().notifyDataSetChanged();
        MediaItem item = new MediaItem(uri, true, "", chosen.size());
        if (!multiChoice) {
            chosen.clear();
            chosen.add(item);
            finishWithChosen();
        } else if (chosen.size() < MAX_CHOICES) {
            chosen.add(item);
            showChosenCount();
        }
    }

    private void showAlbum(Album album) {
        currentAlbum = album;
        // Every album switch also refreshes the grid and the next button, so the count stays in
        // step with the chosen list.
        albumListButton.setText(album.getName());
        photoRecycerView.getAdapter().notifyDataSetChanged();
        showChosenCount();
    }

    private void showChosenCount() {
        // Disabled while nothing is chosen; with two chosen it shows the album_next text followed
        // by "(2)".
        albumNextButton.setEnabled(!chosen.isEmpty());
        albumNextButton.setText(chosen.isEmpty() ? getString(R.string.album_next)
                : getString(R.string.album_next) + "(" + chosen.size() + ")");
    }

    /**
     * Linear search comparing uris, not objects, so the same photo reached through another album
     * still matches; returns -1 when absent.
     */
    private int indexOfChosen(MediaItem item) {
        for (int i = 0; i < chosen.size(); i++) {
            if (chosen.get(i).getUri().equals(item.getUri())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A single choice replaces whatever was chosen, including passed-in photos, and returns at
     * once; a multiple choice toggles the photo.
     */
    private void onPhotoClick(MediaItem item) {
        if (!multiChoice) {
            chosen.clear();
            chosen.add(item);
            finishWithChosen();
            return;
        }
        int index = indexOfChosen(item);
        if (index >= 0) {
            chosen.remove(index);
        } else if (chosen.size() < MAX_CHOICES) {
            chosen.add(item);
        }
        // The whole grid is redrawn so each cell's alpha reflects the new chosen state.
        photoRecycerView.getAdapter().notifyDataSetChanged();
        showChosenCount();
    }

    private void finishWithChosen() {
        Intent data = new Intent();
        // Sends a copy, so the result does not change if the list is edited afterwards.
        data.putParcelableArrayListExtra("RESULT_PHOTO_LIST", new ArrayList<>(chosen));
        setResult(RESULT_OK, data);
        finish();
    }

    // ---- clicks bound by AlbumActivity_ViewBinding ----

    void onAlbumListOutsideClick(View view) {
        albumListRelativeLayout.setVisibility(View.GONE);
    }

    void onAlbumButtonClick(View view) {
        // Toggles the folder list: shown becomes hidden and hidden becomes shown.
        albumListRelativeLayout.setVisibility(
                albumListRelativeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onNextButtonClick(View view) {
        // The button is disabled when nothing is chosen; this check keeps an empty list from ever
        // being returned.
        if (!chosen.isEmpty()) {
            finishWithChosen();
        }
    }

    // ---- camera ----

    void launchCamera() {
        // The file is created before the camera starts, so its path is already known when the
        // result comes back.
        photoFile = outputFileHelper.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider builds a content uri for the file; the authority package name +
        // ".fileprovider" must match the provider declared in the manifest.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, android.support.v4.content.FileProvider.getUriForFile(
                this, getPackageName() + ".fileprovider", photoFile));
        // Lets the camera app write into that content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // No activity handles ACTION_IMAGE_CAPTURE on this device, so a message is shown instead
        // of starting one.
        if (intent.resolveActivity(getPackageManager()) == null) {
            onCameraUnavailable();
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful shot with a known file goes on; a cancelled camera leaves the chosen
        // list as it was.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && photoFile != null) {
            AlbumPermissions.saveUri(this, Uri.fromFile(photoFile));
        }
    }

    void loadPhotoFromUri(Uri uri) {
        presenter.scanPhoto(uri);
    }

    // ---- permissions (AlbumPermissions) ----

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are passed on so AlbumPermissions can run the granted or denied branch for
        // the request code.
        AlbumPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showStoragePermissionRationale(PermissionRequest request) {
        showRationale(R.string.album_storage_rationale, request);
    }

    void showCameraPermissionRationale(PermissionRequest request) {
        showRationale(R.string.album_camera_rationale, request);
    }

    /**
     * Not cancelable, so the user must answer: proceed goes on with the permission request and
     * cancel takes the denied path.
     */
    private void showRationale(int message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.album_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.album_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showStorageDeniedAndFinish() {
        Toast.makeText(this, R.string.album_storage_denied, Toast.LENGTH_SHORT).show();
        // The screen cannot list photos without storage access, so it closes.
        finish();
    }

    void onCameraUnavailable() {
        Toast.makeText(this, R.string.album_camera_unavailable, Toast.LENGTH_SHORT).show();
    }

    void showAlbumDisabledHint() {
        Toast.makeText(this, R.string.album_storage_hint, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * No finish here: the albums stay usable without the camera.
     */
    void showCameraPermissionHint() {
        Toast.makeText(this, R.string.album_camera_hint, Toast.LENGTH_LONG).show();
    }

    // ---- adapters ----

    /** The photos of the current album, after a camera cell when the camera is enabled. */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One camera cell at position 0 when the camera is enabled, none otherwise.
         */
        private int offset() {
            return cameraEnabled ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // Example: an album of 10 photos with the camera enabled gives 11 cells.
            return currentAlbum.getPhotoCount() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the camera cell and type 1 a photo cell; onCreateViewHolder and
            // onBindViewHolder branch on it.
            return position < offset() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Square cells a third of the screen width wide, to fill the three grid columns.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            View view;
            if (viewType == 0) {
                TextView camera = new TextView(parent.getContext());
                camera.setGravity(android.view.Gravity.CENTER);
                camera.setText(R.string.album_take_photo);
                view = camera;
            } else {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = image;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlbumPermissions.openCamera(AlbumActivity.this);
                    }
                });
                return;
            }
            // Shifts past the camera cell: with the camera enabled, position 1 shows photo 0.
            final MediaItem item = currentAlbum.getPhoto(position - offset());
            ImageView image = (ImageView) holder.itemView;
            imageLoader.displayDefaultCenter(item.getUri().toString(), image);
            // Chosen photos are drawn at half opacity, the only mark of a pick in the grid.
            image.setAlpha(indexOfChosen(item) >= 0 ? 0.5f : 1f);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(item);
                }
            });
        }
    }

    /** All photos first, then one row per folder; a tap shows that album. */
    private class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Album albumAt(int position) {
            // Row 0 is the filtered album and row n is folder n-1: with two folders, rows 0, 1 and
            // 2 show the filtered album, folder 0 and folder 1.
            return position == 0 ? presenter.getFilteredAlbum() : presenter.getAlbums().get(position - 1);
        }

        @Override
        public int getItemCount() {
            // One more row than there are folders, for the filtered album at the top.
            return presenter.getAlbums().size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_album, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Album album = albumAt(position);
            ((TextView) holder.itemView.findViewById(R.id.name))
                    .setText(album.getName() + " (" + album.getPhotoCount() + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder list is hidden before the chosen album is shown in the grid.
                    albumListRelativeLayout.setVisibility(View.GONE);
                    showAlbum(album);
                }
            });
        }
    }
}
