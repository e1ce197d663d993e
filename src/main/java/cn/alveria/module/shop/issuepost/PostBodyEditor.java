/*
 * Holds the post being edited: a header image, a title, and an ordered body list of text and image
 * items whose first entry is always a TextItem. Image insertion and image removal split and merge
 * text items around the images. They also pass the cursor to the EditorController's updater and
 * lock the controller while the ChangeListener is notified. Notifications go out in the same index
 * order as the list edits, so a listener mirroring the list by position stays aligned. accept()
 * walks every item with IssuePostStats, and toData() serializes the three parts through
 * PostItemJson.
 */
package cn.alveria.module.shop.issuepost;

import cn.alveria.module.shop.issuepost.model.EditorDraft;
import cn.alveria.module.shop.issuepost.model.HeaderImageItem;
import cn.alveria.module.shop.issuepost.model.ImageItem;
import cn.alveria.module.shop.issuepost.model.PhotoModel;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.PostItemJson;
import cn.alveria.module.shop.issuepost.model.TextItem;
import cn.alveria.module.shop.issuepost.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子编辑的 Model : 表达数据<br/>
 * 所有的的位置用 index 表示，可能与 TextWatcher 内的 start ，before ，count 这些概念的位置有冲突<br/>
 * 所以这里的注释都说明了 index 的对象。
 */
public class PostBodyEditor {

    /**
     * The header image and title live outside the items list and keep their empty defaults unless
     * the draft carries JSON for them.
     */
    private HeaderImageItem headerImage = new HeaderImageItem();
    private TitleItem title = new TitleItem();

    /**
     * Body items in display order; every index taken or reported by this class refers to this
     * list.
     */
    private List<PostItem> items = new ArrayList<>();

    /**
     * May be null; each notify method then does nothing.
     */
    private ChangeListener listener;


    PostItemJson converter = new PostItemJson();

    public PostBodyEditor() {
        this(null);
    }

    public PostBodyEditor(EditorDraft data) {
        // A missing draft starts the body as a single empty TextItem.
        if (data == null) {
            items.add(createTextItem());
            return;
        }
        if (data.getTitle() != null) {
            title = converter.titleFromJson(data.getTitle());
        }
        if (data.getHeaderImg() != null) {
            headerImage = converter.headerImageFromJson(data.getHeaderImg());
        }
        if (data.getBody() != null) {
            items = converter.itemsFromJson(data.getBody());
        }
        // 确保首个元素为 TextItem
        if (items.size() == 0 || !(items.get(0) instanceof TextItem)) {
            items.add(0, createTextItem());
        }
    }

    /**
     * Visits the header image, then the title, then each body item, so the stats object sees every
     * part of the post.
     */
    public void accept(IssuePostStats issuePostStats) {
        headerImage.accept(issuePostStats);
        title.accept(issuePostStats);
        for (PostItem item : items) {
            item.accept(issuePostStats);
        }
    }

    /**
     * The JSON of the title, header image and body goes into EditorDraft together with siteId and
     * the value of imageTypeId().
     */
    public EditorDraft toData(String siteId) {
        return new EditorDraft(converter.titleToJson(title), converter.headerImageToJson
                (headerImage), siteId, converter.itemsToJson(items),
                converter.imageTypeId());
    }

    public HeaderImageItem getHeaderImage() {
        return headerImage;
    }

    /**
     * Replaces the photo inside the existing HeaderImageItem rather than swapping the item, then
     * sends the generic change notice.
     */
    public void setHeaderImage(PhotoModel headerImage) {
        this.headerImage.setValue(headerImage);
        notifyChanged();
    }

    public TitleItem getTitle() {
        return title;
    }

    /**
     * @return 编辑的控件数量，总是奇数
     */
    public int getCount() {
        return items.size();
    }

    public PostItem getItem(int index) {
        return items.get(index);
    }

    /**
     * 在最后添加图片
     *
     * @param images 待添加的新图片，插到所有元素的尾部
     */
    private void insertImages(List<PhotoModel> images, EditorController
            activity) {
        // Appending at the end, so the new items start at the current size.
        int start = items.size();
        // isBlockEnd(size) is always true, so a TextItem is always added after the last image. A
        // leading TextItem is added only when the list is empty or ends with an image.
        List<PostItem> imageAndTextItems = createItems(images, isBlockStart(start),
                isBlockEnd(start));
        items.addAll(imageAndTextItems);
        // The trailing TextItem just added is passed to the controller's updater with cursor
        // position 0 before any notification.
        activity.getUpdater().withBoth(0).register(items.get(getCount() - 1));
        // 通知插入之前锁定，之后解锁
        activity.setLocked(true);
        notifyInserted(start, imageAndTextItems.size());
        activity.setLocked(false);
    }

    /**
     * Falls back to appending at the end when there is no active editor or the cursor range is
     * unknown.
     */
    public void addImages(List<PhotoModel> images, EditorController activity) {
        insertImagesAtCursor(images, activity);
    }

    /**
     * 在当前光标处添加图片
     *
     * @param images 待添加的新图片
     */
    private void insertImagesAtCursor(List<PhotoModel> images, EditorController
            activity) {
        // 当前光标位置的文本 View
        TextItem textContent = (TextItem) activity.getActiveEditor();
        // 未知的光标位置（插入到最末尾）
        if (activity.getActiveEditor() == null || activity.getRange().getMin() < 0) {
            // A negative range minimum means the cursor position is unknown.
            insertImages(images, activity);
            return;
        }
        // The active editor must be one of this model's TextItems; otherwise the state is
        // inconsistent and an exception is thrown.
        int textItemIndex = this.items.indexOf(textContent);
        int cursorStart = activity.getRange().getMin();
        if (textItemIndex < 0) {
            throw new IllegalStateException("textContent 不存在");
        }
        // 插入的位置是段的开头
        boolean atStart = isBlockStart(textItemIndex);
        // atEnd is false because textContent itself follows the inserted images and takes the text
        // after the cursor.
        List<PostItem> imageAndTextItems = createItems(images, atStart, false);
        // 将光标处理的 TextItem 分割成两段，光标之前的部分 (textItemHead) 添加到文字段落开头
        // textItemHead 是 textItemIndex 的前一个 TextItem，需要更新内容，所以取一个引用
        TextItem textItemHead;
        int headIndex;
        // At a block start, createItems put a fresh TextItem first, so the text before the cursor
        // goes there. Otherwise it is appended to the TextItem right before textContent.
        if (atStart) {
            headIndex = textItemIndex;
            textItemHead = (TextItem) imageAndTextItems.get(0);
        } else {
            headIndex = textItemIndex - 1;
            textItemHead = (TextItem) this.items.get(headIndex);
        }
        // Inserting before textContent pushes it to textItemIndex + imageAndTextItems.size().
        this.items.addAll(textItemIndex, imageAndTextItems);

        // 另一半文字（光标之后的部分）添加到文字段落末尾
        String content = textContent.getValue();
        if (cursorStart < 0) {
            cursorStart = 0;
        }
        // Clamped into 0..length so substring cannot throw. For example, content "abcdef" with
        // cursor 2 gives head "ab" and tail "cdef".
        cursorStart = Math.min(cursorStart, content.length());
        String contentHead = content.substring(0, cursorStart);
        String contentTail = content.substring(cursorStart, content.length());

        // The split-off textContent is registered with cursor 0, since after the split its text
        // begins at the old cursor.
        activity.getUpdater().withBoth(0).register(textContent);
        // 更新内容之前锁定，全部通知之后解锁
        activity.setLocked(true);
        // textItemHead
        if (cursorStart > 0) {
            textItemHead.setValue(concat(textItemHead.getValue(), contentHead));
            notifyTextChanged(headIndex);
        }
        // Notifications follow list order: the head change at headIndex, then the insertion, then
        // the tail at its shifted index.
        notifyInserted(textItemIndex, imageAndTextItems.size());
        // textContent 保留光标之后的部分，位于新插入的元素之后
        if (cursorStart > 0) {
            textContent.setValue(contentTail);
            notifyTextChanged(textItemIndex + imageAndTextItems.size());
        }
        activity.setLocked(false);
    }

    /**
     * Treats null as an empty string so neither side is printed as "null".
     */
    private static String concat(String s1, String s2) {
        if (s1 == null) {
            s1 = "";
        }
        if (s2 == null) {
            s2 = "";
        }
        return s1 + s2;
    }

    /**
     * 将某一段文字开头合并到前一个段文字后
     */
    public void mergeWithPrevious(TextItem head, EditorController activity) {
        int headIndex = this.items.indexOf(head);
        // A missing item (-1) or the first item has nothing before it to merge into.
        if (headIndex <= 0) {
            return;
        }
        // 找前一个文本段，同上一段文本合并
        if (this.items.get(headIndex - 1) instanceof TextItem) {
            // Merging only happens when the previous item is also text; after an image nothing
            // changes.
            mergeTextItems(headIndex - 1, headIndex, activity);
        }
    }

    /**
     * 合并相邻的两个文本段
     *
     * @param index1 前一个文本段的位置
     * @param index2 后一个文本段的位置
     */
    private void mergeTextItems(int index1, int index2,
                                EditorController activity) {
// 这里需要提前获取 TextItem ，否则 items.remove(index1) 之后它们的 index 会变
        int headIndex = activity.getActiveEditor() == null ? -1 :
                items.indexOf(activity.getActiveEditor());
        // When the active editor is one of the two items, it must survive the merge so the cursor
        // stays in a live view.
        boolean movingCursor = false;
        // 活动控件参与合并时，必须把光标提前移动到合适位置
        if (headIndex == index1) {
            // The indices are swapped so that index2 always names the surviving item (headText)
            // and index1 the one removed; headIndex serves as the temporary.
            movingCursor = true;
            // index1 重用为文本拼接的后（尾）元素
            headIndex = index1;
            index1 = index2;
            index2 = headIndex;
        } else if (headIndex == index2) {
            movingCursor = true;
        }
        // headText survives and receives both texts; tailText is dropped from the list.
        TextItem headText = (TextItem) items.get(index2);
        TextItem tailText = (TextItem) items.get(index1);
        String headContent = headText.getValue();
        String tailContent = tailText.getValue();
        if (movingCursor) {
            // Example: index1=3 holds "ab", and index2=4 is active with "cd" and cursor 1. The
            // removed text comes first, so the cursor becomes 1+2=3 in "abcd".
            int cursorStart = activity.getRange().getMin();
            if (cursorStart < 0) {
                cursorStart = 0;
            }
            if (cursorStart > headContent.length()) {
                cursorStart = headContent.length();
            }
            // index1 < index2 时，tailText 的内容拼接在 headText 之前，光标需后移
            if (index1 < index2) {
                cursorStart += tailContent.length();
            }
            // 移动光标之后锁定，合并完成之后解锁
            activity.getUpdater().withBoth(cursorStart).register(headText);
            activity.setLocked(true);
        }

        // The item at index1 is removed first. Its removal notice goes out before the text change
        // of the survivor.
        items.remove(index1);
        notifyRemoved(index1);

        // When the removed item sat before the survivor, the survivor moved down by one and the
        // removed text is prepended. Otherwise the removed text is appended.
        if (index1 < index2) {
            // headText 之前的元素被移除，所以 index 减 1 再替换旧值
            index2 = index2 - 1;
            headText.setValue(concat(tailContent, headContent));
            notifyTextChanged(index2);
        } else {
            headText.setValue(concat(headContent, tailContent));
            notifyTextChanged(index2);
        }

        if (movingCursor) {
            activity.setLocked(false);
        }

    }

    /**
     * 移除一个 ImageItem 的同时尝试合并前后的 TextItem
     */
    public void removeImage(ImageItem modelImage, EditorController activity) {
        // Because the first item is always text, an image is never at index 0. After its removal,
        // index-1 and index name its former neighbours, which are then merged.
        int index = items.indexOf(modelImage);
        items.remove(index);
        notifyRemoved(index);

        // 前后的文字段合并
        mergeTextItems(index - 1, index, activity);
    }

    /**
     * Each notify method forwards to the listener only when one is set.
     */
    protected void notifyInserted(int positionStart, int count) {
        if (listener != null) {
            listener.onInserted(positionStart, count);
        }
    }

    protected void notifyTextChanged(int position) {
        if (listener != null) {
            listener.onTextChanged(position);
        }
    }

    protected void notifyRemoved(int position) {
        if (listener != null) {
            listener.onRemoved(position);
        }
    }

    protected void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void setListener(ChangeListener presenter) {
        listener = presenter;
    }

    /**
     * Positions passed to these callbacks are indices into the body list as it stands right after
     * the matching change.
     */
    public interface ChangeListener {
        /**
         * 数据变动通知
         */
        void onChanged();

        /**
         * 数据某一项的文本变动
         *
         * @param position 变动的数据位置
         */
        void onTextChanged(int position);

        /**
         * 数据插入
         *
         * @param positionStart 插入的起始位置
         * @param itemCount     插入的数量
         */
        void onInserted(int positionStart, int itemCount);

        /**
         * 删除数据
         *
         * @param position 删除数据的位置
         */
        void onRemoved(int position);
    }

    /**
     * Builds the items to insert with a TextItem between consecutive images. For example, images
     * [p, q] with atStart and atEnd both true give Text, Image p, Text, Image q, Text.
     */
    private List<PostItem> createItems(List<PhotoModel> images, boolean
            atStart, boolean atEnd) {
        // Callers must pass at least one image.
        if (images.size() == 0) {
            throw new IllegalArgumentException("图片数量不能为0");
        }
        ArrayList<PostItem> items = new ArrayList<>();
        int index = 0;
        if (atStart) {
            items.add(index++, createTextItem());
        }
        // 插入图片
        ImageItem firstImage = new ImageItem();
        firstImage.setValue(images.get(0));
        items.add(index++, firstImage);
        // 遍历插入其它图片
        for (int i = 1; i < images.size(); i++) {
            items.add(index++, createTextItem());
            ImageItem modelImage = new ImageItem();
            modelImage.setValue(images.get(i));
            items.add(index++, modelImage);
        }
        if (atEnd) {
            items.add(index, createTextItem());
        }
        return items;
    }

    private PostItem createTextItem() {
        return new TextItem();
    }


    /**
     * 判断 index 是否是文本段的开始位置
     */
    private boolean isBlockStart(int index) {
        // True at index 0 or right after a non-text item, so the text item at index starts a run
        // of text.
        return index == 0 || !(items.get(index - 1) instanceof TextItem);
    }

    /**
     * 判断 index 是否是文本段的结束位置
     */
    private boolean isBlockEnd(int index) {
        // Index equal to the size counts as a block end, which makes insertImages always end with
        // a TextItem.
        return index >= items.size() || !(items.get(index) instanceof TextItem);
    }
}
