/*
 * Lets the post editor show or hide its toolbar and report added images.
 */
package cn.alveria.module.shop.issuepost.widget;

import cn.alveria.media.parcel.CropRect;

public interface EditorToolbarListener {

    void onImageAdded(CropRect cropRect);

    void hideToolbar();

    void showToolbar();
}
