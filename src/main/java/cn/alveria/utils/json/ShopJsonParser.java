/*
 * Specialises the reflective parser for Shop: after the generic field pass, customizeParse fills
 * the Shop properties that need hand conversion, namely staff names, photos, the filter name, the
 * filter list and the filter size. The static helpers create a fresh parser per call and, like the
 * base class, return null on unparsable input.
 */
package cn.alveria.utils.json;

import cn.alveria.entities.Photo;
import cn.alveria.entities.Shop;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopJsonParser extends JsonParser
{
	@Override
	protected void customizeParse(JSONObject jsonObject, Object obj, Map<String, String> map)
			throws Exception
	{
		// The cast requires the object being filled to be a Shop.
		Shop shop = (Shop) obj;
		if (!jsonObject.isNull("staffs"))
		{
			// 内容
			List<String> staffs = new ArrayList<String>();

			String temp = jsonObject.getString("staffs");
			if (StringHelper.isValidate(temp) && StringHelper.isValidate(temp.trim()))
			{

				// The string is split on commas and brackets and double quotes are stripped from
				// each piece, e.g. ["a","b"] gives "a" and "b"; blank text leaves an empty list.
				String[] tempstr = temp.trim().split(",");
				if (tempstr.length > 0)
				{
					for (int i = 0; i < tempstr.length; i++)
					{
						staffs.add(tempstr[i].replaceAll("[\\[\\]\"]", ""));
					}

				}
			}

			shop.setStaffs(staffs);
		}
		if (!jsonObject.isNull("photos"))
		{
			JSONArray array = jsonObject.getJSONArray("photos");
			// The array is sized to the JSON length, and each entry is built by
			// JSONHelper.parsePhoto.
			Photo[] photos = new Photo[array.length()];
			if (array.length() > 0)
			{
				for (int i = 0; i < array.length(); i++)
				{
					photos[i] = (JSONHelper.parsePhoto(array.getJSONObject(i), true));
				}
			}

			shop.setPhotos(photos);
		}
		// has() rather than isNull() is used here, so an explicit JSON null is stored as the text
		// "null".
		if (jsonObject.has("filter_name"))
		{
			shop.setFilter_name(String.valueOf(jsonObject.get("filter_name")));
		}
		if (!jsonObject.isNull("filters"))
		{
			// Entries are joined with ";" and no trailing separator, e.g. ["a","b"] becomes "a;b".
			StringBuffer filters = new StringBuffer();
			JSONArray array = jsonObject.getJSONArray("filters");
			if (array != null)
			{
				for (int i = 0; i < array.length(); i++)
				{
					filters.append(array.getString(i));
					if (i != (array.length() - 1))
					{
						filters.append(";");
					}
				}
			}
			shop.setFilters(filters.toString());
		}
		if (!jsonObject.isNull("filter_size"))
		{
			JSONArray array = jsonObject.getJSONArray("filter_size");
			// The first entry is the width and the second the height; extra entries are ignored,
			// and shorter arrays leave both unchanged.
			if (array != null && array.length() >= 2)
			{
				shop.setFilterWidth(array.getInt(0));
				shop.setFilterHeight(array.getInt(1));
			}
		}
	}

	/**
	 * 解析shops json字符串
	 * 
	 * @param result
	 * @return
	 */
	public static List<Shop> parseShops(String result)
	{
		// Returns null for blank or non-array text.
		return new ShopJsonParser().parseArray(result, Shop.class);
	}

	/**
	 * 解析shop json字符串
	 * 
	 * @param result
	 * @return
	 */
	public static Shop parseShop(String result)
	{
		return new ShopJsonParser().parse(result, Shop.class);
	}
}
