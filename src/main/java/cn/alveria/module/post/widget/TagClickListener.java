/*
 * Callback for a tag tap, reported either by the tag's shown name or by an integer index.
 */
package cn.alveria.module.post.widget;

public interface TagClickListener {
    void onTagNameClick(String tagName);
    void onTagIndexClick(int index);
}
