/*
 * Accumulates post statistics in one mutable Snapshot and pushes it to registered listeners when
 * notifyListeners is called. Setters and adders change counters without notifying, so callers must
 * call notifyListeners after a batch of changes.
 */
package cn.alveria.module.shop.issuepost;

import java.util.ArrayList;
import java.util.List;

public class IssuePostStats {

    public interface StatsListener {
        void onStatsChanged(Snapshot stats);
    }

    public static class Snapshot {
        private int titleLength;
        private int contentWords;
        private boolean hasHeaderImage;
        private int contentImages;

        /**
         * Returns a field-by-field copy through the copy constructor instead of Object's clone.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public Snapshot() {

        }

        public Snapshot(Snapshot src) {
            this.titleLength = src.titleLength;
            this.contentWords = src.contentWords;
            this.hasHeaderImage = src.hasHeaderImage;
            this.contentImages = src.contentImages;
        }

        public Snapshot copy() {
            return new Snapshot(this);
        }

        public int getTitleLength() {
            return titleLength;
        }

        public int getContentWords() {
            return contentWords;
        }

        public boolean hasHeaderImage() {
            return hasHeaderImage;
        }

        public int getContentImages() {
            return contentImages;
        }
    }

    /**
     * The same instance is handed to listeners and returned by getSnapshot, so later setter calls
     * change what they hold; call copy for a fixed value.
     */
    private Snapshot current;
    private List<StatsListener> listeners = new ArrayList<>();

    public IssuePostStats() {
        current = new Snapshot();
    }

    public void setTitleLength(int titleLength) {
        this.current.titleLength = titleLength;
    }

    public void setHasHeaderImage(boolean hasHeaderImage) {
        this.current.hasHeaderImage = hasHeaderImage;
    }

    /**
     * Words accumulate across calls, for example adding 3 then 4 gives 7, until reset zeroes them.
     */
    public void addContentWords(int addedWords) {
        this.current.contentWords += addedWords;
    }

    public void addContentImage() {
        this.current.contentImages++;
    }

    /**
     * Zeroes the counters on the same Snapshot object rather than replacing it, so references
     * already handed out see the zeros too.
     */
    public void reset() {
        this.current.contentWords = 0;
        this.current.titleLength = 0;
        this.current.hasHeaderImage = false;
        this.current.contentImages = 0;
    }

    public void notifyListeners() {
        for (StatsListener l : listeners) {
            l.onStatsChanged(current);
        }
    }

    public Snapshot getSnapshot() {
        return current;
    }

    public void addListener(StatsListener listener) {
        listeners.add(listener);
    }

}
