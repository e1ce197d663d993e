package cn.alveria.library.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The type Hash helper.
 */
public class HashHelper {

    /**
     * Md 5 encrypt string.
     *
     * @param input the input
     * @return the string
     */
    public static String md5(String input) {
        return encrypt(input, "MD5");
    }

    /**
     * Init string.
     *
     * @param model the model
     * @param os    the os
     * @param mac   the mac
     * @return the string
     */
    public static String init(String model, String os, String mac) {
        String sourceStr = model + os + mac + "init";
        String hex = sha1(sourceStr);
        String result;
        try {
            result = hex.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * XauthHash string.
     *
     * @param name the name
     * @param pass the pass
     * @param mac  the mac
     * @return the string
     */
    public static String xauthHash(String name, String pass, String mac) {
        String sourceStr = name + pass + mac + "nimbus";
        String hex = sha1(sourceStr);
        String result;
        try {
            result = hex.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Sso hash string.
     *
     * @param uid         the uid
     * @param accesstoken the accesstoken
     * @return the string
     */
    public static String ssoHash(String uid, String accesstoken) {
        String sourceStr = uid + accesstoken + "nimbus";
        String hex = sha1(sourceStr);
        String result;
        try {
            result = hex.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Phone hash string.
     *
     * @param auth the auth
     * @return the string
     */
    public static String phoneHash(String auth) {
        String sourceStr = auth + "@nimbus.example";
        String hex = sha1(sourceStr);
        String result;
        try {
            result = hex.substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * QQ hash string.
     */
    public static String qqHash(String openid, String accesstoken) {
        String sourceStr = openid + accesstoken + "nimbus";
        String hex = sha1(sourceStr);
        String result;
        try {
            result = hex.substring(0, 32);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    private static String toHexString(byte[] keyData) {
        String result;
        if (keyData == null) {
            result = null;
        } else {
            int expectedStringLen = keyData.length * 2;
            StringBuilder sb = new StringBuilder(expectedStringLen);
            for (int i = 0; i < keyData.length; i++) {
                String hexStr = Integer.toString(keyData[i] & 0x00FF, 16);
                if (hexStr.length() == 1) {
                    hexStr = "0" + hexStr;
                }
                sb.append(hexStr);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Sha 1 encrypt string.
     *
     * @param input the input
     * @return the string
     */
    public static String sha1(String input) {
        return encrypt(input, "SHA-1");
    }

    private static String encrypt(String input, String algorithm) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);

            digest.update(input.getBytes(Charset.forName("UTF-8")));

            byte messageDigest[] = digest.digest();
            result = toHexString(messageDigest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
