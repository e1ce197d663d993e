/*
 * Converts picker results into PhotoModel items holding only each MediaItem's URI, width and
 * height, one to one and in input order.
 */
package cn.alveria.module.shop.issuepost;

import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.shop.issuepost.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class ImageItemMapper {



    public static PhotoModel toImageItem(MediaItem photo){
        return new PhotoModel(photo.getUri(),photo.getWidth(),photo.getHeight());
    }

    public static ArrayList<PhotoModel> toImageItems(List<MediaItem> photos){
        ArrayList<PhotoModel> items = new ArrayList<>();
        for (MediaItem photo : photos){
            items.add(toImageItem(photo));
        }
        return items;
    }
}
