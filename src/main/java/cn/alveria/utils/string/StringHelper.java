/*
 * Static string helpers: presence checks that treat null, empty and the text "null" as missing, a
 * signed decimal test, full-width to half-width conversion, cutting a jid at '@', splitting and
 * joining comma/semicolon lists, and byte-length truncation. Many helpers call isValidate first,
 * so input it rejects comes back unchanged or yields false or an empty list. No state is shared
 * between methods.
 */
package cn.alveria.utils.string;

import android.annotation.SuppressLint;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringHelper {

    public static boolean isValidate(String str) {
        // "null" is compared ignoring case, so "NULL" is invalid here, while isEmpty compares
        // case-sensitively and treats "NULL" as not empty.
        if (str == null || "".equals(str)  || "null".equalsIgnoreCase(str)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isInvalidate(String str) {
        return !isValidate(str);
    }

    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str) || "null".equals(str))
            return true;
        else
            return false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isTrue(String flag) {
        if (isValidate(flag)) {
            if (flag.equalsIgnoreCase("true"))
                return true;
            else
                return false;
        } else
            return false;
    }

    public static boolean isNotNumber(String str) {
        return !isNumber(str);
    }

    public static boolean isNumber(String str) {
        boolean isNumber = false;
        if (isValidate(str)) {
            // Every 米 is removed first; the regex then needs at least one digit after an optional
            // dot, e.g. "12.5米" and ".5" match but "5." and "1e3" do not.
            isNumber = str.replace("米", "").matches("[-+]?[0-9]*\\.?[0-9]+");
        }
        return isNumber;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, mapped to an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // 65281 to 65374 is the full-width ASCII block; subtracting 65248 maps it onto 33 to
            // 126, e.g. 65313 (full-width A) becomes 65, 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String toUID(String jidOrUid) {
        if (isValidate(jidOrUid)) {
            // Cuts at the first '@', e.g. "123@host/res" becomes "123"; text without '@' is
            // returned as is.
            int index = jidOrUid.indexOf("@");
            if (index != -1)
                jidOrUid = jidOrUid.substring(0, index);
        }
        return jidOrUid;
    }

    /**
     * 是否是无线密码输入页面
     */
    public static boolean isWifiNologin(String result) {
        boolean state = false;
        int nPos = result.indexOf("<title>");
        // The test is > 0, so a tag at index 0 is not counted.
        if (nPos > 0) {
            state = true;
        }
        nPos = result.indexOf("</script>");
        if (nPos > 0) {
            state = true;
        }

        return state;

    }

    public static boolean isMultiple(String str) {
        return isValidate(str)
                && (str.indexOf(",") != -1 || str.indexOf(";") != -1);
    }

    public static ArrayList<String> getMultiple(String str) {
        ArrayList<String> result = new ArrayList<String>();
        if (isValidate(str)) {
            // split drops trailing empty items but keeps inner ones, e.g. "a,,b;" gives [a, "",
            // b].
            String[] array = str.split("[,;]");
            for (int i = 0; i < array.length; i++) {
                result.add(array[i]);
            }
        }
        return result;
    }


    public static int getMultipleNum(String str) {
        List<String> array = getMultiple(str);
        return array != null ? array.size() : 0;
    }

    public static String listToString(ArrayList<String> list) {
        String result = "";
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                // Joined with ';' only, so a list with a and b gives "a;b".
                if (i != list.size() - 1)
                    sb.append(";");
            }
            result = sb.toString();
        }
        return result;
    }

    public static String getFirstValid(String str) {
        if (isValidate(str)) {
            String[] items = str.split("[,;]");
            for (int i = 0; i < items.length; i++) {
                // E.g. "null;,x" gives "x"; when no piece passes, the whole original string is
                // returned.
                if (isValidate(items[i])) {
                    str = items[i];
                    break;
                }
            }
        }
        return str;
    }

    public static String addPrefix(String str, String prefix) {
        return prefix + str;
    }


    /**
     * 把String字符串转换为List数组集合
     */
    public static List<String> stringToList(String arrayStr, String splitStr) {
        List<String> l = null;
        String[] arr = null;
        if (arrayStr != null) {
            arr = arrayStr.split(splitStr);
            // splitStr is a regular expression; the list is fixed-size and backed by the array, so
            // add or remove throws UnsupportedOperationException.
            l = Arrays.asList(arr);

        }
        return l;
    }

    /**
     * 按字节数截断字符串
     */
    @SuppressLint("NewApi")
    public static String restrictLength(String str, int length) {
        // length counts bytes in the platform default charset, not characters.
        if (isValidate(str) && str.getBytes().length > length) {
            byte[] newBytes = null;
            if (Build.VERSION.SDK_INT > 9) {
                newBytes = Arrays.copyOf(str.getBytes(), length);
            } else {
                newBytes = new byte[length];
                new ByteArrayInputStream(str.getBytes()).read(newBytes,
                        0, length);
            }
            String s = new String(newBytes);
            // Drops trailing chars until the text fits, is a prefix of str and does not end in a
            // lone high surrogate; e.g. in UTF-8, "ab中" (5 bytes) cut to 4 decodes with a broken
            // last char, so "ab" is returned.
            while (s.length() > 0 && (s.getBytes().length > length || !str.startsWith(s)
                    || Character.isHighSurrogate(s.charAt(s.length() - 1)))) {
                s = s.substring(0, s.length() - 1);
            }
            str = s;
        }
        return str;
    }

}
