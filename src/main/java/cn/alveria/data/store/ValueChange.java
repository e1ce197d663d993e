/*
 * Immutable pair of a change type and the value it concerns, emitted by MemoryStore and read by
 * both repositories.
 */
package cn.alveria.data.store;

/**
 * 值变更
 */
public class ValueChange<T> {
    // 0：存放，1：移除
    private int type;
    private T value;

    public ValueChange(int type, T value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
