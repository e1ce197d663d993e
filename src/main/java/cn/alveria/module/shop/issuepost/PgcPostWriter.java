/*
 * Turns one text block into text content entries on a PgcPostData builder, one entry per line.
 */
package cn.alveria.module.shop.issuepost;

import cn.alveria.module.im.presenter.uploader.PgcPostData;
import cn.alveria.module.shop.issuepost.model.TextItem;

public class PgcPostWriter {

    /**
     * 按换行符 \n 拆分文本块（连续的换行符视为一个），逐段添加为文本内容
     *
     * @param item 一个文本块
     */
    public static void appendLines(PgcPostData.Builder appender, TextItem item) {
        // Runs of newlines count as one separator. For example "a\n\nb\n" gives "a" and "b",
        // because split drops trailing empty strings, but a leading newline yields an empty first
        // entry.
        String[] paragraphs = item.getValue().split("\n+");
        for (String line : paragraphs) {
            appender.addTextContent(line);
        }
    }
}
