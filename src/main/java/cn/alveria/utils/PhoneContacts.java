package cn.alveria.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.alveria.activity.searchFriends.PhoneContactsResultActivity.LocalContacts;

/**
 * The phone numbers of the address book, read once when created: getPhoneContacts gives them as
 * a JSON array of {"name", "phone"} for the upload, getContactsByNumber finds the entry of one
 * number (digits only are compared, so "138 0000-0000" matches "13800000000").
 */
public class PhoneContacts {

	private final Map<String, LocalContacts> byNumber = new LinkedHashMap<String, LocalContacts>();

	public PhoneContacts(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		} catch (SecurityException e) {
			// no permission to read the address book: no contacts
		}
		if (c == null) {
			return;
		}
		try {
			while (c.moveToNext()) {
				String number = normalize(c.getString(2));
				if (number.length() == 0 || byNumber.containsKey(number)) {
					continue;
				}
				LocalContacts item = new LocalContacts();
				item.id = c.getLong(0);
				item.name = c.getString(1);
				item.number = number;
				item.bmpUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, item.id),
						ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
				byNumber.put(number, item);
			}
		} finally {
			c.close();
		}
	}

	private static String normalize(String number) {
		return number == null ? "" : number.replaceAll("[^0-9+]", "");
	}

	public JSONArray getPhoneContacts() {
		JSONArray list = new JSONArray();
		for (LocalContacts item : byNumber.values()) {
			try {
				list.put(new JSONObject().put("name", item.name).put("phone", item.number));
			} catch (JSONException e) {
				// names and numbers are plain strings
			}
		}
		return list;
	}

	public LocalContacts getContactsByNumber(String number) {
		return byNumber.get(normalize(number));
	}
}
