/*
 * Holds the current image selection in one process-wide list, created eagerly, in the order of
 * selection. Entries are Integer MediaStore ids or String file paths, as Utils expects.
 */
package cn.alveria.ui.album;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SelectedImages {
	private static SelectedImages instance = new SelectedImages();
	private List<Object> data = new ArrayList<Object>();
	
	private SelectedImages(){}
	
	public static SelectedImages getInstance(){
		return instance;
	}
	
	List<Object> getData(){
		return data;
	}
	
	void setData(List<Object> data){
		this.data = data;
	}
	
	public void clear(){
		data.clear();
	}
	
	boolean contains(Object obj){
		return data.contains(obj);
	}
	
	int size(){
		return data.size();
	}
	
	void add(Object obj){
		data.add(obj);
	}
	
	void remove(Object obj){
		data.remove(obj);
	}
	
	int indexOf(Object obj){
		return data.indexOf(obj);
	}
	
	/**
	 * Converts ids to paths with one query; returns null for an empty list.
	 */
	public ArrayList<String> getPathList(Context context){
		return Utils.getSelectedImages(context, data);
	}
}
