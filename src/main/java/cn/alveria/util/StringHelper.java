/*
 * Stateless string helpers. They check validity (null, empty and the text "null" count as
 * missing), test for numbers and mobile numbers, convert full-width text to half-width, and split
 * or join values separated by commas or semicolons. The splitting helpers call isValidate first,
 * so invalid input gives an empty list, zero, false or the input back.
 */
package cn.alveria.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringHelper {

	/**
	 * Names longer than 14 characters are cut to their first 13 plus "...", so a 15-character name
	 * becomes 16 characters. Names of 14 or fewer characters, null and empty pass unchanged.
	 */
	public static String formatTopicName(String str){
		if(!TextUtils.isEmpty(str) && str.length() > 14)
			str = str.substring(0,13) + "...";
		return  str;
	}
	
	/**
	 * 判断字符串是否为有效字符串，即字符串不为null、""或"null"（不区分大小写）
	 * @param str
	 * @return
	 */
	public static boolean isValidate(String str){
		if((str==null)||("".equals(str))||("null".equalsIgnoreCase(str))){
			return false;
		}
		return true;
	}
	
	/**
	 * 判断字符串是否无效字符串，即字符串为null、""或"null"（不区分大小写）
	 * @param str
	 * @return
	 */
    public static boolean isInvalidate(String str){
    	return !isValidate(str);
	}
    
	/**
	 * 判断字符串是否为空，即字符串为null、""或"null"
	 * @param str
	 * @return
	 */
    public static boolean isEmpty(String str){
    	// Unlike isValidate, the "null" match here is case-sensitive, so "NULL" is not treated as
    	// empty.
    	return str == null || "".equals(str) || "null".equals(str);
	}
    
    /**
     * 判断字符串是否非空
     * @param str
     * @return
     */
    public static boolean isNotEmpty(String str){
    	return !isEmpty(str);
	}
    
    /**
     * 判断字符串是否是"true"
     * @param str
     * @return
     */
    public static boolean isTrue(String str){
    	if(isValidate(str)&&(str.equalsIgnoreCase("true"))){
    		return true;
    	}
		
		return false;
	}
    
    
    /**
	 * 判断字符串是否不是数值。会忽略单位“米”
	 * @param str
	 * @return
	 */
    public static boolean isNotNumber(String str){
		return !isNumber(str);
	}
    
    /**
	 * 判断字符串是否为数值。会忽略单位“米”
	 * @param str
	 * @return
	 */
	public static boolean isNumber(String str){
		// Every "米" is removed first. What remains needs an optional sign, optional digits and
		// dot, and at least one final digit: "12.5米" and ".5" pass, while "5." and a lone "米"
		// fail.
		if(isValidate(str)&&(str.replace("米","").matches("[-+]?[0-9]*\\.?[0-9]+"))){ 
			return true;
		}
		return false;
	}
	
    /**
     * 判断手机号码是否合法
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        // Needs eleven digits: a 1, then 3, 5 or 8, then nine more, so a number starting 17 is
        // rejected.
        String telRegex = "[1][358]\\d{9}";
        if (isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }
    
    /**
     * Converts full-width to half-width: the ideographic space (12288) becomes an ASCII space, and
     * 65281 to 65374 drop by 65248, so full-width "A" (65313) becomes 65. Null input throws.
     */
    public static String ToDBC(String input) {
	   char[] c = input.toCharArray();
	   for (int i = 0; i < c.length; i++) {
	     if (c[i] == 12288) {
	        c[i] = (char) 32;
	      continue;
	     }
	     if (c[i] > 65280 && c[i]< 65375)
	        c[i] = (char) (c[i] - 65248);
	      }
	    return new String(c);
	 }
    
    /**
     * 截取原始UID前的名称
     * @param str
     * @return
     */
    public static String toUID(String str) {
    	// Keeps only the text before the first "@", so "name@host" becomes "name". Invalid strings
    	// and strings without "@" come back unchanged.
    	if (StringHelper.isValidate(str)){
    		int index = str.indexOf("@");
    		if (index != -1) {
    			str = str.substring(0, index);
    		}
    	}
    	return str;
    }
    
    /**
     * 当WIFI处于打开，但没有网络时，尝试访问网络会返回登录网页
     * 此时判断是否返回的是网页
     * @param result
     * @return
     */
    public static boolean isWifiNologin(String result) {
    	boolean isWiFiLogin = false;
		// result must not be null. The flag is set if any of the three checks below succeeds.
		int nPos = result.indexOf("<html>");
		if (nPos > 0) {
			isWiFiLogin = true;
		}
		nPos = result.indexOf("<title>");
		if (nPos > 0) {
			isWiFiLogin = true;
		}
		nPos = result.indexOf("</script>");
		if (nPos > 0) {
			isWiFiLogin = true;
		}
		return isWiFiLogin; 
	}
    
    
    /**
     * 判断字符串是否包含多个有效值。即字符串为以下格式，可用逗号或分号分隔a, b, c
     * @param str 
     * @return
     */
	public static boolean isMultiple(String str) {
		boolean isMultiple = false;
		if (isValidate(str)) {
			if (str.indexOf(",") != -1 || str.indexOf(";") != -1) {
				isMultiple = true;
			}
		}
		return isMultiple;
	}
	
	/**
	 * 获取字符串中的多个值。即字符串为以下格式，可用逗号或分号分隔a, b, c
	 * @param str
	 * @return
	 */
	public static ArrayList<String> getMultiple(String str) {
		ArrayList<String> result = new ArrayList<String>();
		if (isValidate(str)) {
			// String.split drops trailing empty pieces but keeps inner ones, so "a,,b," gives a,
			// an empty string and b.
			String[] array = str.split("[,|;]");
			for (int i = 0; i < array.length; i++) {
				result.add(array[i]);
			}
		}
		return result;
	}
	
	/**
	 * 获取字符串中的多个值的个数。即字符串为以下格式，可用逗号或分号分隔a, b, c
	 * @param str
	 * @return
	 */
	public static int getMultipleNum(String str) {
		int num = 0;
		List<String> array = getMultiple(str);
		if (array != null) {
			num = array.size();
		}
		return num;
	}
	
	/**
	 * 将List转换成String
	 * @param array
	 * @return
	 */
	public static String listToString(ArrayList<String> array){
		// Joins with ";" only, so ["a", "b"] becomes "a;b". A null or empty list gives an empty
		// string.
		String result = "";
		if (array != null && array.size() >0){
			StringBuilder sb = new StringBuilder();
	        for (int i = 0; i < array.size(); i++){
	            sb.append(array.get(i));
	            if (i != array.size() -1){
	                sb.append(";");
	            }
	        }
	        result =  sb.toString(); 
		}
		return result;
	}
	
	/**
     * 判断字符串是否包含多个有效值。即字符串为以下格式，可用逗号或分号分隔a, b, c
     * 返回第一个有效值，若无效则返回原值
     * @param str 
     * @return
     */
	public static String getFirstValid(String str) {
		if (isValidate(str)) {
			// Pieces are not trimmed. For ",null,b" the empty piece and "null" are skipped and "b"
			// is returned. If no piece is valid, the original string is returned.
			String[] array = str.split("[,|;]");
			for (int i = 0 ; i < array.length; i++){
				if (isValidate(array[i])){
					str = array[i];
					break;
				}
			}
		}
		return str;
	}
	
    /**
     * 为指定的字符串增加前缀，然后返回
     * @param str
     * @param prefix
     * @return
     */
    public static String addPrefix(String str, String prefix)
    {
        str = prefix + str;
        return str;
    }
    
    /**
     * 把以spiltStr为分隔符的字符串分割，形成一个字符串数组，然后将字符串数组转化成链表List并返回
     * @param arrayStr 待分割的字符串
     * @param splitStr 分隔符
     * @return 字符串数组转化而成的List
     */
    public static List<String> stringToList(String arrayStr, String splitStr)
    {
        List<String> list = null;
        if(arrayStr != null)
        {
            // splitStr is a regular expression. A null arrayStr returns null. The Arrays.asList
            // result is fixed-size, so add or remove throws.
            String []arr = arrayStr.split(splitStr);
            list = Arrays.asList(arr);
        }
        return list;
    }
    
    
    /**
     * 限制字符串的长度，单位字节
     * @param string
     * @param length
     * @return
     */
    @SuppressLint("NewApi")
    public static String restrictLength(String string , int length){
        if(isValidate(string)){
        	// Counts bytes in the platform default charset. Both branches keep the first length
        	// bytes and decode them again. Strings within the limit are returned unchanged.
        	if(string.getBytes().length > length) {
                byte[] newBytes;
                if(Build.VERSION.SDK_INT > 9){
                    newBytes = Arrays.copyOf(string.getBytes(), length);
                }else{
                    newBytes = new byte[length];
                    new ByteArrayInputStream(string.getBytes()).read(newBytes, 0, length);
                }

                String newStr = new String(newBytes);
                string = newStr;
            }
        }

        return string;
    }

	
}
