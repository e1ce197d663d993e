/*
 * Static MediaStore helpers that read the id and path columns from cursors and convert whole
 * selection lists between Integer ids and String paths, using one OR query for each conversion.
 */
package cn.alveria.ui.album;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Utils {
	
	static void selectImagesDone(Context context, ArrayList<String> data) {
		Toast.makeText(context, "select images done", Toast.LENGTH_SHORT).show();
	}
	
	static int getImageIdFromCursor(Cursor c) {
		return c.getInt(c.getColumnIndex(MediaColumns._ID));
	}
	
	static String getImageDisplayPathFromCursor(Cursor c) {
		String path = getImagePathFromCursor(c);
		if (!path.startsWith("file://"))
			path = "file://" + path;
		return path;
	}
	
	static String getImagePathFromCursor(Cursor c) {
		return c.getString(c.getColumnIndex(MediaColumns.DATA));
	}
	
	/**
	 * For id 42 this yields the external images content URI with "/42" appended.
	 */
	static Uri getImageUriFromId(int id) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
				.appendPath(Integer.toString(id))
				.build();
		return uri;
	}
	
	/**
	 * Returns null for a null or empty list. Otherwise it keeps the input order: each Integer is
	 * replaced by its path, and ids with no row are dropped. Any other entry is cast to String and
	 * kept, so [5, "/a.jpg", 8] with no row for 8 gives [path of 5, "/a.jpg"].
	 */
	static ArrayList<String> getSelectedImages(Context context, List<Object> list) {
		ArrayList<String> result = null;
		
		if (list != null && list.size() != 0) {
			result = new ArrayList<String>();
			String selection = null;
			
			for (Object obj : list) {
				if (obj instanceof Integer) {
					int id = (Integer)obj;
					if (selection == null) {
						selection = MediaColumns._ID + "=" + id;
					} else {
						selection = selection + " or " + MediaColumns._ID + "=" + id;
					}
				}
			}
			
			// With no Integer entries the selection stays null, so the query covers every external
			// image.
			Map<Integer, String> pathmap = getImagePathMap(context, selection);
			
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				
				if (obj instanceof Integer) {
					if (pathmap != null && pathmap.containsKey(obj))
						result.add(pathmap.get(obj));
				} else {
					String data = (String) obj;
					result.add(data);
				}
			}
			
		}
		return result;
	}
	
	/**
	 * Maps _id to path for the matching rows. Returns null when nothing matches or the query
	 * throws; the finally block closes the cursor either way.
	 */
	private static HashMap<Integer, String> getImagePathMap(Context context, String selection) {
		HashMap<Integer, String> result = null;
		
		String[] projection = new String[]{
				Media._ID, Media.DATA
		};
		
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, 
					projection, selection, null, null);
			if (c.moveToFirst()) {
				result = new HashMap<Integer, String>();
				
				while (true) {
					int id = c.getInt(c.getColumnIndex(Media._ID));
					String path = c.getString(c.getColumnIndex(Media.DATA));
					result.put(id, path);
					
					if (c.moveToNext() == false) {
						break;
					}
				} 
				
			}
		} catch (Exception e) {
			return result;
		} finally {
			try {
				c.close();
			} catch (Exception e) {
				
			}
		}
				
		return result;
	}
	
	/**
	 * Inverse of getSelectedImages: each path with a matching row is replaced by its Integer id,
	 * and other entries are kept. If no row matches, the result is an unchanged copy. Paths pass
	 * through sqlEscapeString before being put into the clause.
	 */
	static ArrayList<Object> getSelectedImageIds(Context context, List<Object> list) {
		ArrayList<Object> result = null;
		
		if (list != null && list.size() != 0) {
			result = new ArrayList<Object>();
			String selection = null;
			
			for (Object obj : list) {
				if (obj instanceof String) {
					String data = (String)obj;
					if (selection == null) {
						selection = Media.DATA + "=" + DatabaseUtils.sqlEscapeString(data);
					} else {
						selection = selection + " or " + Media.DATA + "=" + DatabaseUtils.sqlEscapeString(data);
					}
				}
			}
			
			Map<String, Integer> idmap = getImageIdMap(context, selection);
			
			if (idmap == null) {
				result = new ArrayList<Object>(list);
			} else {
				for (int i = 0; i < list.size(); i++) {
					Object obj = list.get(i);
					if (idmap.containsKey(obj))
						result.add(idmap.get(obj));
					else
						result.add(obj);
				}
			}
			
		}
		return result;
	}
	
	/**
	 * Maps path to _id; if two rows share a path, the later row wins.
	 */
	private static HashMap<String, Integer> getImageIdMap(Context context, String selection) {
		HashMap<String, Integer> result = null;
		
		String[] projection = new String[]{
				Media._ID, Media.DATA
		};
		
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, 
					projection, selection, null, null);
			if (c.moveToFirst()) {
				result = new HashMap<String, Integer>();
				
				while (true) {
					int id = c.getInt(c.getColumnIndex(Media._ID));
					String path = c.getString(c.getColumnIndex(Media.DATA));
					result.put(path, id);
					
					if (c.moveToNext() == false) {
						break;
					}
				} 
				
			}
		} catch (Exception e) {
			return result;
		} finally {
			try {
				c.close();
			} catch (Exception e) {
				
			}
		}
				
		return result;
	}
}
