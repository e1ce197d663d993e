/*
 * Saves and restores a subclass's own instance fields in an Android SharedPreferences file named
 * after that subclass, using reflection so that each settings class only declares fields. load()
 * copies stored values into non-static fields that have the same names. store() writes each
 * supported field back and commits once. clear() drops the subclass's cached static instance,
 * wipes its file and logs out of the Tencent session, so the next getInstance() reloads from an
 * empty file.
 */
package cn.alveria.entities.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.alveria.activity.manager.Application;

import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class  AbstractSpStore implements Serializable{	
	private static final long serialVersionUID = 100L;

	/**
	 * The fully qualified class name is the preferences file name, so each subclass gets its own
	 * file, and moving or renaming a class leaves its saved data behind.
	 */
	public String  getStoreName(){
		return getClass().getName();
	}
	
	@SuppressWarnings("unchecked")
	public void load(){
		SharedPreferences pref = getPreferences(getStoreName());
		if(pref==null)
			return;		
		Map map = pref.getAll();
		
        // getDeclaredFields sees only the concrete class's own fields, not inherited ones. Static
        // fields such as instance and serialVersionUID are skipped. A stored value that does not
        // fit its field, such as a Long under an int field, throws inside set and is only logged.
        // Missing keys leave field initializers as they are.
        Field[] fs = getClass().getDeclaredFields();
        for(int i = 0; i < fs.length; i++){    
                if(Modifier.isStatic(fs[i].getModifiers()))
                	continue;
                fs[i].setAccessible(true);
                String key = fs[i].getName();
                if(map.containsKey(key))
             	   try{
             		   fs[i].set(this, map.get(key));
             	   }
                catch(Exception e){
                	Log.e("sp_store", key);
                	Log.e("sp_store", map.get(key).toString());
                	Log.e("sp_store", map.get(key).getClass().getName());                	
                    e.printStackTrace();
                }
        }         
		
	}
	
	public void store(){
        SharedPreferences pref = getPreferences(getStoreName());
        if(pref==null)
            return;

        SharedPreferences.Editor editor = pref.edit();

		Field[] fs = getClass().getDeclaredFields();       
        storeFields(editor, fs);
       
        editor.commit(); 
	}
	
	private void storeFields(SharedPreferences.Editor editor, Field[] fs){
		for(int i = 0; i < fs.length; i++)                 
            storeValue(editor,fs[i]);        
	}
	
	private void storeValue(SharedPreferences.Editor editor, Field fs){
    	if(Modifier.isStatic(fs.getModifiers()))
    		return;
		
        fs.setAccessible(true);
        String key = fs.getName();
        Object value;
        
        try{
     	   value = fs.get(this);
        }
        catch(Exception e){
        	return;
        }
        // A null value removes the key, so a later load() keeps the field initializer. Types other
        // than the five listed, such as Date or arrays, only log a warning and are not written.
        if(value==null)
    		editor.remove(key);
    	else if(value instanceof Integer)
    		editor.putInt(key, ((Integer)value).intValue());
    	else if(value instanceof Long)
    		editor.putLong(key, ((Long)value).longValue());
    	else if(value instanceof Float)
    		editor.putFloat(key, ((Float)value).floatValue());
    	else if(value instanceof Boolean)
    		editor.putBoolean(key, ((Boolean)value).booleanValue());
    	else if(value instanceof String)
    		editor.putString(key, (String)value);	
    	else
    		Log.w("", "不支持的类型"+value.getClass().getName());
	}

	public void clear(){
		try {
			// Nulling the cached reference first makes the next getInstance() build a fresh object
			// from the file wiped below. Objects that callers still hold keep their old values,
			// and a class without an instance field only prints the exception.
			Field f = getClass().getDeclaredField("instance");
			f.setAccessible(true);
			f.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 clear(getStoreName());	
		 
          Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", Application.getInstance().getApplicationContext()); 
          if (null != mTencent)
              mTencent.logout(getContext());
	}
	
	public SharedPreferences getPreferences(){
		return getPreferences(getStoreName());
	}
	
	private static Context  getContext(){
        return Application.getInstance();
	}
	
	public static SharedPreferences  getPreferences(String name){
        return getContext().getSharedPreferences(name, Context.MODE_APPEND);
	}

    /**
     * Wipes seven stores, and each of them triggers a Tencent logout; InitInfo, QiniuToken and
     * XiaomiPush keep their files.
     */
    public static void clearAll(Context context) {
        GlobalInfo.getInstance().clear();
        SelfInfo.getInstance().clear();
        MyPlace.getInstance().clear();
        XmppInfo.getInstance().clear();
        AppStatusInfo.getInstance().clear();
        WbInfo.getInstance().clear();
        QQInfo.getInstance().clear();
	}

	private static void clear(String prefName) {
        SharedPreferences pref = getContext().getSharedPreferences(prefName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();				
		// 清除所有数据
		editor.clear();		 
		editor.commit();
	}												
}
