/*
 * An InputFilter that removes each character rejected by isAllowedChar from inserted text, and
 * copies the source only once the first rejected character is found.
 */
package cn.alveria.module.shop.issuepost.widget;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class CharacterInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = 0;
        SpannableStringBuilder result = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowedChar(c)) {
                keep++;
                continue;
            }
            // On the first rejection keep becomes the count of characters before it; for example,
            // with source "ab#c" and '#' rejected at i=2, keep=2 and deleting index 2 leaves
            // "abc".
            if (result == null) {
                result = new SpannableStringBuilder(source, start, end);
                keep = i - start;
            }
            // keep is the index in result of the current rejected character
            result.delete(keep, keep + 1);
        }
        // Null tells the framework to accept the source unchanged, which is what happens when
        // every character is allowed.
        return result;
    }

    protected boolean isAllowedChar(char ch) {
        return true;
    }
}
