/*
 * Wraps an UpdateInfo and derives from it the header text, the content text and the cancel flag
 * that an UpdateView displays.
 */
package cn.alveria.module.update.model;

import android.text.TextUtils;

public class UpdateDescription {

    private UpdateInfo info;

    public UpdateDescription(UpdateInfo info) {
        this.info = info;
    }

    /**
     * A version line and a size line are each skipped when their field is null or empty, and the
     * content label always ends the header with no newline after it.
     */
    public String buildDescription() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(info.getVersion())) {
            buffer.append("最新版本：")
                    .append(info.getVersion())
                    .append("\n");
        }
        if (!TextUtils.isEmpty(info.getSize())) {
            buffer.append("新版本大小：")
                    .append(info.getSize())
                    .append("\n");
        }
        buffer.append("更新内容：");
        return buffer.toString();
    }

    public String getContent() {
        return info.getContent();
    }

    /**
     * Cancelable exactly when the update is not forced.
     */
    public boolean isCancelable() {
        return !info.isForceUpdate();
    }
}
