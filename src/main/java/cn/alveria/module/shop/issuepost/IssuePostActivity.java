/*
 * Screen for composing a shop post made of a title, a header image and an ordered list of text and
 * image items, then publishing it through the injected presenter. initLayout wires the views and
 * buttons, and initListeners either restores a stored draft or starts empty. initEditor then
 * builds the PostBodyEditor and IssuePostAdapter that hold the content. The adapter reports stats
 * snapshots, which drive the publish button and the discard prompt on exit. A recover flag in
 * shared preferences is set once an editor exists and cleared by closeEditor, and it decides
 * whether the next launch reloads the draft written on stop or state save.
 */
package cn.alveria.module.shop.issuepost;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.media.parcel.CropRect;
import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.uploader.PgcPostData;
import cn.alveria.module.shop.issuepost.model.EditorDraft;
import cn.alveria.module.shop.issuepost.model.ImageItem;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TextItem;
import cn.alveria.module.shop.issuepost.widget.EditorToolbarListener;
import cn.alveria.module.shop.issuepost.widget.IssuePostAdapter;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

public class IssuePostActivity extends AppBaseActivity
        implements EditorToolbarListener {


    private String shopId;
    private String shopName;

    /**
     * Assigned from outside by IssuePostInjector; the issue button's click handler calls it
     * directly, so it must be set before that tap.
     */
    GroupChatPresenter postPublisher;

    private IssuePostDataSource dataSource;
    RecyclerView recyclerView;
    View insertImageButton;
    ViewGroup editBar;
    View cancelButton;
    View issueButton;
    TextView debugText;

    // 编辑内容
    private PostBodyEditor editorAdapter;
    private IssuePostAdapter mediaAdapter;
    /**
     * Becomes true once initEditor has run; the single-image pick callback ignores results until
     * then.
     */
    private boolean singlePickPending = false;
    /**
     * Keeps the draft from being written twice when both onSaveInstanceState and onStop run after
     * one resume; onResume resets it so the next pause can save again.
     */
    private boolean draftSaved = false;

    /**
     * Latest snapshot from the adapter, or null before any stats arrive; both the publish button
     * and the exit prompt read it.
     */
    private IssuePostStats.Snapshot stats;

    private DraftPrefs prefs;
    private CenterDialog confirmDialog;

    /**
     * Holds only the recover flag, in a private preferences file named after this activity's
     * class.
     */
    private static class DraftPrefs {
        private static final String prefsName = IssuePostActivity.class.getName();
        private SharedPreferences preferences;

        public DraftPrefs(Context context) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        public void setRecoverFlag(boolean flag) {
            preferences.edit().putBoolean("KEY_RECOVER", flag).apply();
        }

        public boolean getRecoverFlag() {
            return preferences.getBoolean("KEY_RECOVER", false);
        }

        /**
         * Clears the whole file, which also drops the recover flag.
         */
        public void clearPrefs() {
            preferences.edit().clear().apply();
        }
    }

    /**
     * Draft storage for the editor. fetchDraft runs on an io thread in loadDraft, and deleteDrafts
     * takes no shop id.
     */
    public interface IssuePostDataSource {

        EditorDraft fetchDraft(String shopId);

        void deleteDrafts();

        void saveDraft(EditorDraft draft);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_post_issue);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        insertImageButton = findViewById(R.id.insertImage);
        editBar = (ViewGroup) findViewById(R.id.editBar);
        cancelButton = findViewById(R.id.cancel);
        issueButton = findViewById(R.id.issue);
        debugText = (TextView) findViewById(R.id.debug);
        // Missing route params default to empty strings, which then flow into fetchDraft, toData
        // and the publish call.
        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");
        shopName = Router.getInstance().paramsOf(this).getString("SHOP_NAME", "");
        prefs = new DraftPrefs(this);
        // Runs with null so the publish button starts disabled before any content exists.
        updateStats(null);
        dataSource = PostEditDbStore.getInstance(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        insertImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-choice album picker with camera enabled. Photos returned under
                // RESULT_PHOTO_LIST are mapped and passed to the adapter's setItems, while errors
                // and non-OK results are ignored.
                Router.getInstance().createRequest("/album")
                        .withArg("ARG_ENABLE_CAMERA", true)
                        .withArg("ARG_ENABLE_MULTICHOICE", true)
                        .withArg("ARG_TITLE", "")
                        .start(IssuePostActivity.this, new RouteCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                if (response instanceof ActivityResult) {
                                    ActivityResult activityResult = (ActivityResult) response;
                                    if (activityResult.getResultCode() == RESULT_OK) {
                                        ArrayList<MediaItem> items = activityResult.getData().getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                                        mediaAdapter.setItems(ImageItemMapper.toImageItems(items));
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitRequested();
            }
        });
        issueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is reset before the editor's values are read, the same order saveDraft
                // uses.
                mediaAdapter.resetFocus();

                // The cover is the path of the header image's URI; updatePublishButton only
                // enables this button when stats report a header image.
                PgcPostData.Builder builder = new PgcPostData.Builder()
                        .withTitle(editorAdapter.getTitle().getValue())
                        .withCover(editorAdapter.getHeaderImage().getValue().getUri().getPath());
                // Walks the items in editor order and skips empty ones. A text item may add
                // several lines through PgcPostWriter, an image item adds its URI path, and any
                // other type adds nothing.
                for (int i = 0; i < editorAdapter.getCount(); i++) {
                    PostItem item = editorAdapter.getItem(i);
                    if (item.isEmpty()) {
                        continue;
                    }
                    if (item instanceof TextItem) {
                        PgcPostWriter.appendLines(builder, (TextItem) item);
                    } else if (item instanceof ImageItem) {
                        String content = ((ImageItem) item).getValue().getUri().getPath();
                        builder.addImageContent(content);
                    }
                }

                PgcPostData data = builder.build();
                // A fresh random UUID goes with each publish call.
                postPublisher.sendPgcPost(shopId, shopName, data, UUID.randomUUID().toString());

                // closeEditor clears the recover flag, so even if onStop still saves a draft after
                // this, the next launch deletes it instead of loading it.
                setResult(RESULT_OK);
                closeEditor();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // With the flag set, the previous session's draft is loaded. Otherwise any stored drafts
        // are deleted and an empty editor is built at once.
        if (prefs.getRecoverFlag()) {
            loadDraft();
        } else {
            clearDraft();
            initEditor(null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        draftSaved = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves at most once between a resume and the next stop or state save.
        if (!draftSaved) {
            saveDraft();
            draftSaved = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!draftSaved) {
            saveDraft();
            draftSaved = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the discard dialog so it does not outlive the activity.
        dismissDialog();
    }

    @Override
    public void onImageAdded(CropRect canvasBorders) {
        // Single-choice picker carrying the crop config passed in by the toolbar; on an OK result
        // only the first returned photo is added, through addItem.
        Router.getInstance().createRequest("/album")
                .withArg("ARG_ENABLE_CAMERA", true)
                .withArg("ARG_ENABLE_MULTICHOICE", false)
                .withArg("ARG_CROP_IMG_CONFIG", canvasBorders)
                .start(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object response) {

                        // Only handle the result once the editor is set up
                        if (!singlePickPending) {
                            return;
                        }

                        if (response instanceof ActivityResult) {
                            ActivityResult result = (ActivityResult) response;
                            if (result.getResultCode() == RESULT_OK) {
                                ArrayList<MediaItem> items = result.getData().getParcelableArrayListExtra("RESULT_PHOTO_LIST");
                                mediaAdapter.addItem(ImageItemMapper.toImageItem(items.get(0)));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void showToolbar() {
        // Called through EditorToolbarListener; GONE on hide also removes the bar from layout.
        editBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        editBar.setVisibility(View.GONE);
    }

    /**
     * A null draft gives an empty editor. The recover flag is set here, so if the process dies
     * from this point on, the next launch tries to restore the draft.
     */
    private void initEditor(EditorDraft draft) {
        editorAdapter = new PostBodyEditor(draft);
        mediaAdapter = new IssuePostAdapter(getImageLoader(), editorAdapter, this,
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Every stats change updates the publish button and writes the four counters into the
        // debug text view.
        mediaAdapter.addStatsListener(new IssuePostStats.StatsListener() {
            @Override
            public void onStatsChanged(IssuePostStats.Snapshot stats) {
                updateStats(stats);


                // Stats debug hint
                int textLen = stats.getTitleLength();
                boolean hasHeaderImg = stats.hasHeaderImage();
                int contentWords = stats.getContentWords();
                int contentImages = stats.getContentImages();

                debugText.setText("标题字数：" + textLen + " | 有头图：" + hasHeaderImg + " | 内容字数：" + contentWords + " | 内容图数：" + contentImages);
            }
        });
        recyclerView.setAdapter(mediaAdapter);
        prefs.setRecoverFlag(true);
        singlePickPending = true;
    }

    /**
     * Any nonzero counter or a header image counts as content worth confirming; with no stats yet
     * the editor closes without asking.
     */
    private boolean hasUnsavedContent() {
        if (stats == null) {
            return false;
        }

        boolean contentImageNotEmpty = stats.getContentImages() > 0;
        boolean contentTextNotEmpty = stats.getContentWords() > 0;
        boolean titleNotEmpty = stats.getTitleLength() > 0;
        boolean headerImageNotEmpty = stats.hasHeaderImage();


        return contentImageNotEmpty || contentTextNotEmpty || titleNotEmpty || headerImageNotEmpty;
    }

    private void onExitRequested() {
        if (hasUnsavedContent()) {
            showDiscardDialog();
        } else {
            closeEditor();
        }
    }

    private void closeEditor() {
        // Hides the keyboard, clears the recover flag so nothing is restored next launch, then
        // finishes.
        KeyboardUtils.hideKeyboard(this, recyclerView);
        prefs.clearPrefs();
        finish();
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    private void showDiscardDialog() {
        // Built once and reused. Cancel dismisses and nulls it so the next prompt builds a new
        // one, while confirm goes through closeEditor.
        if (confirmDialog == null) {
            confirmDialog = DialogFactory.createCenterDialog(this);
            confirmDialog.setCancelable(true);
            confirmDialog.setMessage("放弃编辑？");
            confirmDialog.setContent("");
            confirmDialog.setLeftText("取消");
            confirmDialog.setRightText("确定");
            confirmDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            });
            confirmDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeEditor();
                }
            });
        }
        confirmDialog.show();
    }

    private void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private void updateStats(IssuePostStats.Snapshot stats) {
        this.stats = stats;
        updatePublishButton();
    }

    /**
     * Publishing needs a header image, a non-empty title, at least one content image, and 1 to
     * 2499 content words. For example, 2500 words disables the button, and 2499 enables it if the
     * rest hold.
     */
    private void updatePublishButton() {
        if (stats == null) {
            issueButton.setEnabled(false);
        } else if (!stats.hasHeaderImage()) {
            issueButton.setEnabled(false);
        } else if (stats.getTitleLength() <= 0) {
            issueButton.setEnabled(false);
        } else if (stats.getContentImages() <= 0) {
            issueButton.setEnabled(false);
        } else if (stats.getContentWords() <= 0 || stats.getContentWords() >= 2500) {
            issueButton.setEnabled(false);
        } else {
            issueButton.setEnabled(true);
        }
    }

    private void loadDraft() {
        // Fetches the draft on an io thread and delivers it on the main thread. A delivered draft
        // builds the editor from it, and an error builds an empty one. Stored drafts are deleted
        // on both completion and error, so a draft is restored at most once.
        Observable.create(new rx.functions.Action1<Emitter<EditorDraft>>() {
            @Override
            public void call(Emitter<EditorDraft> emitter) {
                EditorDraft draft = dataSource.fetchDraft(shopId);
                try {
                    emitter.onNext(draft);
                    emitter.onCompleted();
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }
        }, Emitter.BackpressureMode.DROP)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EditorDraft>() {
                    @Override
                    public void onCompleted() {
                        clearDraft();
                    }

                    @Override
                    public void onError(Throwable e) {
                        initEditor(null);
                        clearDraft();
                    }

                    @Override
                    public void onNext(EditorDraft draft) {
                        initEditor(draft);
                    }
                });
    }

    private void clearDraft() {
        // Deletes all stored drafts on an io thread; errors are swallowed and nothing is reported
        // back.
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                dataSource.deleteDrafts();
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void saveDraft() {
        // Nothing to save before initEditor has run, for example while a draft is still loading.
        if (editorAdapter == null) {
            return;
        }

        mediaAdapter.resetFocus();
        // toData runs on the calling thread when just() is built; only the write to the data
        // source moves to an io thread.
        Observable.just(editorAdapter.toData(shopId))
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<EditorDraft>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(EditorDraft draft) {
                        dataSource.saveDraft(draft);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }
}
