/*
 * Maps JSON text onto plain objects by reflection: each key of a JSON object is matched to a field
 * of the target's class or its direct superclass, and the value is converted according to that
 * field's declared type. The string entry points build the JSONObject or JSONArray, print and
 * swallow any error, and report failure as null or false. Array parsing creates one element per
 * JSON object through the no-argument constructor. Subclasses hook in through customizeMap, which
 * supplies key-to-field renames for the shorter overloads, and customizeParse, which runs after
 * the generic field pass on each object.
 */
package cn.alveria.utils.json;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser
{
	public <T> ArrayList<T> parseArray(String json, Class<T> clazz)
	{
		return this.parseArray(json, clazz, this.customizeMap());
	}

	public <T> ArrayList<T> parseArray(String json, Class<T> clazz, Map<String, String> map)
	{
		// Null comes back for null or blank text, or when the text is not a JSON array; an empty
		// array gives an empty list.
		ArrayList<T> list = null;
		if (json != null && json.trim().length() != 0)
		{
			try
			{
				JSONArray jsonarray = new JSONArray(json);
				list = parseArray0(jsonarray, clazz, map);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	public <T> ArrayList<T> parseArray0(JSONArray jsonarray, Class<T> clazz, Map<String, String> map)
	{
		ArrayList<T> arr = new ArrayList<T>();
		for (int i = 0; i < jsonarray.length(); i++)
		{
			try
			{
				// An element that is not a JSON object, or whose class cannot be instantiated,
				// throws inside this try and is skipped, so the result can be shorter than the
				// input array.
				jsonarray.getJSONObject(i);
				T tmp = clazz.newInstance();
				parse(jsonarray.getJSONObject(i), tmp, map);
				arr.add(tmp);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return arr;
	}

	public <T> T parse(String json, Class<T> clazz)
	{
		return parse(json, clazz, this.customizeMap());
	}

	public <T> T parse(String json, Class<T> clazz, Map<String, String> map)
	{
		try
		{
			T o = clazz.newInstance();
			// If the text does not parse, the fresh instance is dropped and null is returned.
			if (parse(json, o, map))
				return o;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public boolean parse(String json, Object obj)
	{
		return parse(json, obj, this.customizeMap());
	}

	/**
	 * 反序列化
	 * 
	 * @param json
	 * @param obj
	 * @param map
	 * @return
	 */
	public boolean parse(String json, Object obj, Map<String, String> map)
	{
		try
		{
			JSONObject jsonobject = new JSONObject(json);
			parse(jsonobject, obj, map);
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void parse(JSONObject jsonobject, Object obj, Map<String, String> map)
			throws Exception
	{
		// Fields with no matching key keep the values their constructor gave them, and keys with
		// no matching field are ignored.
		Iterator iterator = jsonobject.keys();
		while (iterator.hasNext())
		{
			String jsonkey = iterator.next().toString();
			Field field = this.getField(obj, map, jsonkey);
			if (field != null)
			{
				field.setAccessible(true);

				// Integer
				if (field.getType() == Integer.class || field.getType() == int.class)
				{
					String str = jsonobject.get(jsonkey).toString();
					if ("true".equals(str))
					{
						field.set(obj, 1);
					} else if ("false".equals(str))
					{
						field.set(obj, 0);
					} else
					{
						field.set(obj, jsonobject.getInt(jsonkey));
					}
				}
				// Double
				else if (field.getType() == Double.class || field.getType() == double.class)
				{
					field.set(obj, jsonobject.getDouble(jsonkey));
				}
				// Long
				else if (field.getType() == Long.class || field.getType() == long.class)
				{
					field.set(obj, jsonobject.getLong(jsonkey));
				}
				// String
				else if (field.getType() == String.class)
				{
					field.set(obj, jsonobject.getString(jsonkey));
				}
				// Boolean
				else if (field.getType() == Boolean.class || field.getType() == boolean.class)
				{
					// Only "1"/"true" and "0"/"false" are recognised; any other value leaves the
					// boolean field unchanged.
					String str = jsonobject.get(jsonkey).toString();
					if (str != null)
					{
						if (str.equals("1") || str.equals("true"))
						{
							field.set(obj, true);
						} else if (str.equals("0") || str.equals("false"))
						{
							field.set(obj, false);
						}
					}
				}
				// ArrayList
				else if (field.getType() == ArrayList.class || field.getType() == List.class)
				{
					try
					{
						// A list field needs a sibling field named with the suffix "Type" whose
						// declared type gives the element class, e.g. items needs itemsType; it is
						// looked up on the concrete class only, and without it the key is skipped
						// silently.
						Field f = obj.getClass().getDeclaredField(field.getName() + "Type");
						field.set(obj,
								parseArray0(jsonobject.getJSONArray(jsonkey), f.getType(), map));
					} catch (NoSuchFieldException e)
					{
					}
				}
			}
		}
		// Runs once per object after all keys, including each element built for a nested list,
		// since parseArray0 comes back through this method.
		customizeParse(jsonobject, obj, map);
	}

	protected void customizeParse(JSONObject jsonobject, Object obj, Map<String, String> map)
			throws Exception
	{

	}

	/**
	 * Null means no renames, so lookup falls back to the exact key and then its camel-case form.
	 */
	protected Map<String, String> customizeMap()
	{
		return null;
	}

	/**
	 * Lookup order is the exact key, then the mapped name from the map, then the camel-cased key;
	 * null when none match.
	 */
	private Field getField(Object obj, Map<String, String> map, String jsonkey)
	{
		try
		{
			return getThisAndParentField(obj.getClass(), jsonkey);
		} catch (NoSuchFieldException e)
		{
			if (map != null)
			{
				String name = map.get(jsonkey);
				if (name != null)
				{
					try
					{
						return getThisAndParentField(obj.getClass(), name);
					} catch (NoSuchFieldException e1)
					{
					}
				}
			}
			Field field = null;
			try
			{
				field = getThisAndParentField(obj.getClass(), toCamelCase(jsonkey));
			} catch (NoSuchFieldException e1)
			{
			}
			return field;
		}
	}

	/**
	 * 从class及其父类中获取并返回指定Field
	 * 
	 * @param clazz
	 * @param name
	 * @return
	 * @throws NoSuchFieldException
	 */
	@SuppressWarnings("rawtypes")
	public static Field getThisAndParentField(Class clazz, String name) throws NoSuchFieldException
	{
		Field field = null;
		try
		{
			field = clazz.getDeclaredField(name);
		} catch (NoSuchFieldException e)
		{
			// Only one superclass level is searched; if neither class declares the name, this
			// lookup's NoSuchFieldException reaches the caller.
			field = clazz.getSuperclass().getDeclaredField(name);
		}
		return field;
	}

	public String toCamelCase(String s)
	{
		// Each underscore-separated part after the first has its first letter upper-cased, e.g.
		// "filter_name" splits into "filter" and "name" and becomes "filterName".
		String[] parts = s.split("_");
		String camelCaseString = parts[0];
		for (int i = 1; i < parts.length; i++)
		{
			camelCaseString = camelCaseString + toProperCase(parts[i]);
		}
		return camelCaseString;
	}

	private String toProperCase(String s)
	{
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}
}
