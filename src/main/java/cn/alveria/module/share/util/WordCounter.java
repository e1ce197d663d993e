/*
 * Counts text length with each non-ASCII character as one unit, and each ASCII or whitespace
 * character as half a unit, rounding up.
 */
package cn.alveria.module.share.util;

public class WordCounter {

    /**
     * 计算实际字数.
     *
     * @param result
     *            测量文本
     * @return 字数
     */
    public static int countWeightedLength(String result) {
        int length = result.length();
        int weighted = 0;
        int normal = 0;
        int blank = 0;
        for (int i = 0; i < length; i++) {
            char c = result.charAt(i);
            if (Character.isWhitespace(c)) {
                blank++;
            } else if (c <= 0x7F) {
                normal++;
            } else {
                weighted++;
            }
        }
        // Whitespace-only text returns 0. For example, "ab 中" gives 1 + ceil(3 / 2) = 3.
        if (normal > 0 || weighted > 0) {
            return weighted + ((int) Math.ceil((normal + blank) / 2f));
        } else {
            return 0;
        }
    }
}
