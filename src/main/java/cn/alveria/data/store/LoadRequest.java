/*
 * Mutable request handed to loaders. It carries a key that selects the repository and paging
 * state, optional extras, and mode, timestamp and policy fields that ListSource and ItemSource
 * read or overwrite.
 */
package cn.alveria.data.store;

import android.os.Bundle;

/**
 * 加载请求
 */
public class LoadRequest {
    private String key;
    private Bundle extras;
    private int mode;
    private long timestamp;
    private int policy;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Extras are created on first access, so this never returns null.
     */
    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }
}
