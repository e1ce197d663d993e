package cn.alveria.utils.hash;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashHelper {
	
	public static String md5(String text){
		return  encrypt(text,"MD5");
	}
	
	/**
	 * 对[model][os][applicationMac]转换为init的加密方法.
	 * @param model 手机的型号.
	 * @param os Android的版本号.
	 * @param applicationMac 当前设备的Mac地址.
	 * @return String 加密结束的结果.
	 */
	public static String init(String model,String os,String applicationMac){
		String sourceStr=model+os+applicationMac+"init";
		String returnSTr=sha1(sourceStr);
		try{
	       returnSTr=returnSTr.substring(0, 32);
		}catch(Exception ex){
			ex.printStackTrace();
			returnSTr="";
		}
		return returnSTr;
	}

	/**
	 * 对[登录命xauth中的name + pass + mac + dface]加密SHA1.
	 * @param name 登录的用户名或者手机号码.
	 * @param pass 登录中的密码.
	 * @param mac 当前机子的Mac地址.
	 * @return String 加密完成的结果.
	 */

	public static String xauthHash(String name, String pass, String mac) {
		String sourceStr = name + pass + mac + "dface";
		String returnSTr=sha1(sourceStr);
		try{
	       returnSTr=returnSTr.substring(0, 32);
		}catch(Exception ex){
			ex.printStackTrace();
			returnSTr="";
		}
		return returnSTr;
	}
	/**
	 * 对[单点登录sso中的uid + accesstoken + dface]加密SHA1,
	 * @param uid 单点登录的用户ID.
	 * @param accesstoken 在Oauth中得到的token.
	 * @return String 加密完成的结果.
	 */
	

	public static String ssoHash(String uid,String accesstoken){
		String sourceStr = uid + accesstoken + "dface";
		String returnSTr=sha1(sourceStr);
		try{
	       returnSTr=returnSTr.substring(0, 32);
		}catch(Exception ex){
			ex.printStackTrace();
			returnSTr="";
		}
		return returnSTr;
	}

	/**
	 * 对[帐号auth+匹配邮箱] 并使用sha1 16进制加密，取前16位
	 * @param auth 帐号
	 * @return String 加密完成的结果.
	 */
	public static String phoneHash(String auth){
		String sourceStr=auth+"@auth-mail.example";
		String returnSTr=sha1(sourceStr);
		try{
	       returnSTr=returnSTr.substring(0, 16);
		}catch(Exception ex){
			ex.printStackTrace();
			returnSTr="";
		}
		return returnSTr;
	}
	/**
	 * 对[QQ登录中的Openid + token + dface]加密SHA1方式加密.
	 * @param openid QQ登录提供的openid.
	 * @param accesstoken QQ登录提供的accesstoken.
	 * @return String 加密完成的结果.
	 */

	public static String qqHash(String openid,String accesstoken){
		String sourceStr = openid + accesstoken + "dface";
		String returnSTr=sha1(sourceStr);
		try{
	       returnSTr=returnSTr.substring(0, 32);
		}catch(Exception ex){
			ex.printStackTrace();
			returnSTr="";
		}
		return returnSTr;
	}
	 private static  String toHexString(byte[] keyData) {  
	        if (keyData == null) {  return null;   }  
	        int expectedStringLen = keyData.length * 2;  
	        StringBuilder sb = new StringBuilder(expectedStringLen);  
	        for (int i = 0; i < keyData.length; i++) {  
	            String hexStr = Integer.toString(keyData[i] & 0x00FF, 16);  
	            if (hexStr.length() == 1) {  hexStr = "0" + hexStr; }  
	            sb.append(hexStr);  
	        }  
	        return sb.toString();  
	 }
	 public static  String sha1(String input)  
	 {  
		return encrypt(input,"SHA-1"); 
	 }
	/**
	 * 将字符串利用指定的摘要算法加密.
	 * @param input 输入的字串.
	 * @param chartype 摘要算法名称，如MD5、SHA-1.
	 * @return 返回加密完成的16进制字串，算法不可用时为空串.
	 */
	 private static String encrypt(String input,String chartype){
		 MessageDigest messageDigest;
		 String encdeStr="";
		 try {
			messageDigest = MessageDigest.getInstance(chartype);
			messageDigest.update(input.getBytes(Charset.forName("UTF-8")));
			byte[] messageDigests = messageDigest.digest();
			encdeStr=toHexString(messageDigests);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		 return encdeStr;
	   }
}
