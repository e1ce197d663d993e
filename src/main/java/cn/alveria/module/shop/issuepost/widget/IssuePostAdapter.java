/*
 * A RecyclerView adapter that shows a post as a header image row, a title row and then the body
 * items of a PostBodyEditor, so an adapter position is the body index plus two. Body changes
 * arrive through ItemChangeListener, which saves the focused holder's content, recounts statistics
 * by having the item list visit an IssuePostStats, notifies stats listeners and then tells
 * RecyclerView which rows changed. Holders report focus, text and image actions through one
 * ItemActionListener, and focus decides whether the toolbar is shown and whether the keyboard is
 * hidden. PostDataListener refreshes the first text block's hint when the post switches between
 * empty and non-empty.
 */
package cn.alveria.module.shop.issuepost.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.alveria.media.parcel.CropRect;
import cn.alveria.module.shop.issuepost.EditorController;
import cn.alveria.module.shop.issuepost.IssuePostStats;
import cn.alveria.module.shop.issuepost.PostBodyEditor;
import cn.alveria.module.shop.issuepost.model.ImageItem;
import cn.alveria.module.shop.issuepost.model.PhotoModel;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TextItem;
import cn.alveria.module.shop.issuepost.widget.holder.ContentBinding;
import cn.alveria.module.shop.issuepost.widget.holder.FirstTextHolder;
import cn.alveria.module.shop.issuepost.widget.holder.HeaderImageHolder;
import cn.alveria.module.shop.issuepost.widget.holder.ImageHolder;
import cn.alveria.module.shop.issuepost.widget.holder.PostItemHolder;
import cn.alveria.module.shop.issuepost.widget.holder.TextHolder;
import cn.alveria.module.shop.issuepost.widget.holder.TitleHolder;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class IssuePostAdapter extends RecyclerView.Adapter<PostItemHolder> {

    public IssuePostAdapter(ImageLoader imageLoader, PostBodyEditor itemList,
                            EditorToolbarListener toolbarListener,
                            InputMethodManager inputMethodManager) {
        // Field initializers run before this body even though the fields are declared at the end
        // of the class, so stats and controller are already non-null here.
        this.imageLoader = imageLoader;
        this.itemList = itemList;
        this.itemList.setListener(new ItemChangeListener());
        this.toolbarListener = toolbarListener;
        this.inputMethodManager = inputMethodManager;
        stats.addListener(new PostDataListener());
    }

    public void saveFocusedContent() {
        if (focusedHolder instanceof ContentBinding) ((ContentBinding) focusedHolder).saveContent();
    }

    public void loadFocusedContent() {
        if (focusedHolder instanceof ContentBinding) ((ContentBinding) focusedHolder).loadContent();
    }

    /**
     * Only saves the focused holder's content; focusedHolder itself is left unchanged.
     */
    public void resetFocus() {
        saveFocusedContent();
    }

    /**
     * Content is saved first so the recount sees the latest typed text, and the counters are reset
     * so every pass recounts from zero instead of adding to old totals.
     */
    private void refreshItems() {
        resetFocus();
        stats.reset();
        itemList.accept(stats);
        stats.notifyListeners();
    }

    public void addStatsListener(IssuePostStats.StatsListener listener) {
        stats.addListener(listener);
        // Recounting at once pushes a current snapshot to every listener, including the new one.
        refreshItems();
    }

    public void setItems(List<PhotoModel> items) {
        resetFocus();
        controller.refreshStats();
        // Appends the photos as body images through the controller, after saving focused text and
        // refreshing the controller's stats.
        itemList.addImages(items, controller);
    }

    public void addItem(PhotoModel localImageModel) {
        // Sets the photo as the header image instead of adding it to the body.
        itemList.setHeaderImage(localImageModel);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The threshold sits a sixth of the way from the minimum fling speed toward the maximum;
        // for example, min 50 and max 8000 give 50 + 1333 = 1383.
        flingThreshold = recyclerView.getMinFlingVelocity() + recyclerView.getMaxFlingVelocity() / 6;
        // This can only happen when the minimum is above five sixths of the maximum, and then the
        // midpoint of the two is used instead.
        if (flingThreshold > recyclerView.getMaxFlingVelocity()) {
            flingThreshold = (recyclerView.getMaxFlingVelocity() + recyclerView.getMinFlingVelocity()) / 2;
        }
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (Math.abs(velocityY) > flingThreshold && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
                // Returning false leaves the fling to RecyclerView's normal scrolling; a fast
                // vertical fling only hides the keyboard as well.
                return false;
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public PostItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are layout resource ids, so the type can be inflated directly and then
        // matched against each holder's layout constant.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        PostItemHolder holder;
        if (viewType == HeaderImageHolder.HEADER_IMAGE_LAYOUT) {
            holder = new HeaderImageHolder(view, itemList, imageLoader);
        } else if (viewType == TitleHolder.TITLE_LAYOUT) {
            holder = new TitleHolder(view, itemList);
        } else if (viewType == FirstTextHolder.FIRST_TEXT_BLOCK_LAYOUT) {
            holder = new FirstTextHolder(view, itemList);
        } else if (viewType == TextHolder.TEXT_LAYOUT) {
            holder = new TextHolder(view, itemList);
        } else if (viewType == ImageHolder.IMAGE_LAYOUT) {
            holder = new ImageHolder(view, itemList, imageLoader);
        } else {
            throw new IllegalArgumentException("no such view type");
        }
        holder.setBinder(actionListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PostItemHolder holder, int position) {
        holder.bindItem(getItem(position));
    }

    private PostItem getItem(int position) {
        if (position == 0) return itemList.getHeaderImage();
        if (position == 1) return itemList.getTitle();
        // Positions 0 and 1 are the fixed header and title rows, so body item 0 is at position 2.
        return itemList.getItem(position - 2);
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header image and the title, which are present even when the
        // body is empty.
        return itemList.getCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return HeaderImageHolder.HEADER_IMAGE_LAYOUT;
        if (position == 1) return TitleHolder.TITLE_LAYOUT;
        // Position 2 always uses the first-text-block layout whatever the type of body item 0 is,
        // and refreshFocusedHolder also treats that item as a TextItem.
        if (position == 2) return FirstTextHolder.FIRST_TEXT_BLOCK_LAYOUT;
        if (itemList.getItem(position - 2) instanceof TextItem) return TextHolder.TEXT_LAYOUT;
        return ImageHolder.IMAGE_LAYOUT;
    }


    private void refreshFocusedHolder() {
        resetFocus();
        TextItem textItem = (TextItem) itemList.getItem(0);
        // The holder is null when the first block is not currently bound, and then there is no
        // hint to update.
        TextHolder textHolder = (TextHolder) textItem.getViewHolder();
        if (textHolder != null) {
            textHolder.updateHint();
        }
    }

    private boolean isEmptyPost(IssuePostStats.Snapshot snapshot) {
        // A null snapshot, as before the first count, is treated as empty, and title length is not
        // taken into account.
        return (snapshot == null) || snapshot.getContentImages() == 0 && snapshot.getContentWords() == 0;
    }

    private class PostDataListener implements IssuePostStats.StatsListener {
        @Override
        public void onStatsChanged(IssuePostStats.Snapshot snapshot) {
            final boolean isOldEmpty = isEmptyPost(currentPost);
            final boolean isNewEmpty = isEmptyPost(snapshot);
            // A copy is kept so the next call compares against this state.
            currentPost = snapshot.copy();

            // The hint is refreshed only on a transition, for example when the first word is typed
            // into an empty post or the last image is removed.
            if (isOldEmpty != isNewEmpty) {
                refreshFocusedHolder();
            }
        }

    }

    public interface ItemActionListener {
        void mergeWithPrevious(TextItem textItem);

        void addContentWords(int count);

        void removeImage(ImageItem imageItem);

        void onFocusChanged(PostItemHolder tag, boolean hasFocus);

        boolean isLastItem(PostItem item);

        String getPlaceholder(TextItem textItem);

        EditorController getController();

        void setTitleLength(int length);

        void addImage(CropRect cropRect);
    }

    private class ItemChangeListener implements PostBodyEditor.ChangeListener {

        @Override
        public void onInserted(int position, int count) {
            refreshItems();
            // Body positions are moved by two to skip the header and title rows.
            notifyItemRangeInserted(position + 2, count);
        }

        @Override
        public void onTextChanged(int position) {
            // Loads the item's new text into the focused holder before refreshItems saves the
            // holder back, so the editor's change is not overwritten by the old text.
            loadFocusedContent();
            refreshItems();
            notifyItemChanged(position + 2);
        }

        @Override
        public void onRemoved(int position) {
            refreshItems();
            notifyItemRemoved(position + 2);
        }

        @Override
        public void onChanged() {
            refreshItems();
            // Position 0 is the header image row, which is the row rebound for a general change.
            notifyItemChanged(0);
        }
    }

    PostBodyEditor itemList;
    ImageLoader imageLoader;
    private EditorController controller = new EditorController();
    private IssuePostStats.Snapshot currentPost;
    private IssuePostStats stats = new IssuePostStats();

    private final int TYPE_HEADER = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_BODY_LEGACY = 2;
    private final int TYPE_TEXT = 2;

    private RecyclerView recyclerView;
    private InputMethodManager inputMethodManager;

    private EditorToolbarListener toolbarListener;

    /**
     * Runs after a focus loss has been posted; if another content holder has taken focus by then,
     * the keyboard stays up, so moving between fields does not close it.
     */
    private Runnable hideKeyboardTask = new Runnable() {
        @Override
        public void run() {
            if(focusedHolder instanceof ContentBinding)return;
            // The adapter may have been detached between posting and running, which clears
            // recyclerView.
            if (recyclerView == null) return;
            inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    };

    private ItemActionListener actionListener = new ItemActionListener() {
        @Override
        public void mergeWithPrevious(TextItem textItem) {
            itemList.mergeWithPrevious(textItem, controller);
        }

        @Override
        public void setTitleLength(int length) {
            stats.setTitleLength(length);
            stats.notifyListeners();
        }

        @Override
        public void addContentWords(int count) {
            stats.addContentWords(count);
            stats.notifyListeners();
        }

        @Override
        public void onFocusChanged(PostItemHolder holder, boolean hasFocus) {
            // Cancels a pending hide, so a focus gain that follows a loss keeps the keyboard open.
            recyclerView.removeCallbacks(hideKeyboardTask);
            if (hasFocus) {
                focusedHolder = holder;
            } else {
                // Cleared only when the losing holder is still the focused one, because the new
                // holder's gain may be reported before the old one's loss.
                if(focusedHolder == holder)focusedHolder = null;
                recyclerView.post(hideKeyboardTask);
            }
            // The toolbar is shown only while a body text block has focus; the title and images
            // hide it.
            if(focusedHolder instanceof TextHolder) {
                toolbarListener.showToolbar();
            } else {
                toolbarListener.hideToolbar();
            }
        }

        @Override
        public EditorController getController() {
            return controller;
        }

        @Override
        public boolean isLastItem(PostItem item) {
            // Compares by identity against the last body item.
            return itemList.getItem(itemList.getCount() - 1) == item;
        }

        @Override
        public String getPlaceholder(TextItem textItem) {
            // Only the first body block shows a placeholder, and only while the post has no
            // content words and no images; every other block gets an empty string.
            return itemList.getItem(0) == textItem && stats.getSnapshot().getContentWords() == 0 && stats.getSnapshot().getContentImages() == 0 ? "输入内容" : "";
        }

        @Override
        public void removeImage(ImageItem imageItem) {
            // Focused text is saved before the image is removed, so the edit is not lost when rows
            // shift.
            resetFocus();
            controller.refreshStats();
            itemList.removeImage(imageItem, controller);
        }

        @Override
        public void addImage(CropRect cropRect) {
            toolbarListener.onImageAdded(cropRect);
        }
    };

    private PostItemHolder focusedHolder;
    private int flingThreshold;


}
