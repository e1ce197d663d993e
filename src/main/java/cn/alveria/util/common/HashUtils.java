package cn.alveria.util.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hex digests (request signatures, download file names) and null-safe strings.
 */
public class HashUtils {

    /** Lowercase hex MD5 of the UTF-8 bytes; an empty string when the input is null. */
    public static String hash(String input) {
        if (input == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
