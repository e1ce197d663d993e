/*
 * Saves and restores a subclass's own non-static fields in a SharedPreferences file by reflection,
 * using each field name as the key. The file name defaults to the runtime class's simple name, and
 * load, store and clear each also have an overload taking a name. Only fields declared directly on
 * the runtime class are seen, because getDeclaredFields leaves out inherited ones.
 */
package cn.alveria.library.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes", "SameParameterValue"})
public abstract class AbstractSpStore implements Serializable {

    private static final long serialVersionUID = 100L;

    // Two subclasses with the same simple name in different packages therefore map to the same
    // file.
    public String getStoreName() {
        return getClass().getSimpleName();
    }

    public void load() {
        load(getStoreName());
    }

    // A key with no matching field is ignored, and a field with no key keeps its current value. If
    // a stored value has the wrong type, such as a Long for an int field, set throws; the trace is
    // printed and the loop goes on to the next field.
    public void load(String spFileName) {
        SharedPreferences sp = getPreferences(spFileName);
        if (sp != null) {
            Map map = sp.getAll();
            Field[] fs = getClass().getDeclaredFields();
            for (int i = 0; i < fs.length; i++) {
                if (!Modifier.isStatic(fs[i].getModifiers())) {
                    fs[i].setAccessible(true);
                    String key = fs[i].getName();
                    if (map.containsKey(key)) {
                        try {
                            fs[i].set(this, map.get(key));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void store() {
        store(getStoreName());
    }

    public void store(String spFileName) {
        SharedPreferences sp = getPreferences(spFileName);

        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();

            Field[] fs = getClass().getDeclaredFields();
            storeFields(editor, fs);
            editor.commit();
        }
    }

    private void storeFields(SharedPreferences.Editor editor, Field[] fs) {
        for (int i = 0; i < fs.length; i++) {
            storeValue(editor, fs[i]);
        }
    }

    // Field.get boxes primitives, so an int field arrives here as an Integer. A null value removes
    // the key, so a later load leaves that field as it is. A value of any other type, such as
    // Double, is neither written nor removed.
    private void storeValue(SharedPreferences.Editor editor, Field field) {
        if (!Modifier.isStatic(field.getModifiers())) {
            field.setAccessible(true);
            String key = field.getName();

            Object value;
            try {
                value = field.get(this);
            } catch (Exception ex) {
                return;
            }

            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
    }

    public void clear() {
        clear(getStoreName());
    }

    public void clear(String spFileName) {
        SharedPreferences sp = getPreferences(spFileName);
        if (sp != null) {
            sp.edit().clear().commit();
        }
    }

    private SharedPreferences getPreferences(String spFileName) {
        return Application.getContext().getSharedPreferences(spFileName, Context.MODE_APPEND);
    }
}
