package cn.alveria.data.base;

/**
 * Result callback of the data repositories: one method for the loaded value and one for a failure.
 * It is a Callback, so it can be handed to the repository methods that take one.
 */
public interface DataCallback<T> extends Callback<T> {
    void onSuccess(T data);

    void onError(Throwable e);
}
