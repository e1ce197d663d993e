/*
 * Tracks one shared selection range and which post item currently owns it, behind a nestable lock.
 * Items are attached through the updater's register and unregister, which hand the same Range
 * instance to the item as its owner. The updater's with-methods then write that range's bounds.
 * While the lock depth is above zero, ownership changes and range writes are silently ignored.
 */
package cn.alveria.module.shop.issuepost;

import cn.alveria.module.shop.issuepost.model.PostItem;

public class EditorController {

    public static class Range {

        /**
         * Both bounds start at -1 until an updater call sets them; the setters are private, so
         * outside code changes them only through EditorUpdater.
         */
        private int min = -1;
        private int max = -1;

        private Range() {
        }

        public int getMin() {
            return min;
        }

        private void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        private void setMax(int max) {
            this.max = max;
        }
    }

    /**
     * Counts nested setLocked(true) calls; the lock holds until the same number of unlocks have
     * arrived.
     */
    private int lockDepth = 0;
    private Range range = new Range();
    private PostItem activeEditor;
    private EditorUpdater updater = new EditorUpdater(range);

    public EditorUpdater getUpdater() {
        return updater;
    }

    public boolean isLocked() {
        return lockDepth > 0;
    }

    /**
     * Example: lock, lock, unlock leaves depth 1, so it is still locked. An extra unlock at depth
     * 0 is clamped back to 0, so it cannot cancel a later lock in advance.
     */
    public void setLocked(boolean locked) {
        if (locked) {
            lockDepth++;
        } else {
            lockDepth--;
            if (lockDepth < 0) {
                lockDepth = 0;
            }
        }
    }


    private void activate(PostItem editor) {
        if (isLocked()) {
            return;
        }
        // Only a different previous item loses ownership; registering the active item again just
        // sets its owner again.
        if (activeEditor != null) {
            if (activeEditor != editor) {
                activeEditor.clearOwner();
            }
        }
        editor.setOwner(range);
        activeEditor = editor;
    }

    private void deactivate(PostItem editor) {
        if (isLocked()) {
            return;
        }
        if (activeEditor != null) {
            if (activeEditor == editor) {
                activeEditor = null;
            }
        }
        // The given item is cleared even when it is not the active one, and activeEditor is left
        // as it was in that case.
        editor.clearOwner();
    }

    public PostItem getActiveEditor() {
        return activeEditor;
    }

    public Range getRange() {
        return range;
    }

    public void refreshStats() {
        if (activeEditor != null && activeEditor.getViewHolder() != null) {
            activeEditor.getViewHolder().saveSelection();
        }
    }

    public class EditorUpdater {

        private Range range;

        private EditorUpdater(Range range) {
            this.range = range;
        }

        public EditorUpdater withMin(int min) {
            if (isLocked()) {
                return this;
            }
            range.setMin(min);
            return this;
        }

        public EditorUpdater withMax(int max) {
            if (isLocked()) {
                return this;
            }
            range.setMax(max);
            return this;
        }

        public EditorUpdater withBoth(int pos) {
            if (isLocked()) {
                return this;
            }
            range.setMin(pos);
            range.setMax(pos);
            return this;
        }

        public void register(PostItem editor) {
            activate(editor);
        }

        public void unregister(PostItem editor) {
            deactivate(editor);
        }
    }

}
