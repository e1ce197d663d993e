/*
 * Converts post items to and from JSON with Gson, using a Uri type adapter for photo URIs. The
 * body is written as a plain list. On reading, each element's "type" number selects its class from
 * itemTypes, which works only because typeIdOf and the order of itemTypes agree. The title and
 * header image are each converted directly as their own class.
 */
package cn.alveria.module.shop.issuepost.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PostItemJson {


    /**
     * The index in this list equals the id returned by typeIdOf: 0 PostItem, 1 ImageItem, 2
     * TextItem, 3 TitleItem, 4 HeaderImageItem.
     */
    public static ArrayList<Class<? extends PostItem>> itemTypes = new ArrayList<>();

    static {
        itemTypes.add(PostItem.class);
        itemTypes.add(ImageItem.class);
        itemTypes.add(TextItem.class);
        itemTypes.add(TitleItem.class);
        itemTypes.add(HeaderImageItem.class);
    }

    private JsonParser parser = new JsonParser();
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriTypeAdapter())
            .create();

    /**
     * Subclasses not listed here get 0.
     */
    public static int typeIdOf(PostItem item) {
        if (item instanceof ImageItem) {
            return 1;
        } else if (item instanceof TextItem) {
            return 2;
        } else if (item instanceof TitleItem) {
            return 3;
        } else if (item instanceof HeaderImageItem) {
            return 4;
        }
        return 0;
    }


    public String itemsToJson(List<PostItem> items) {
        return gson.toJson(items);
    }

    /**
     * A null string gives an empty list. For example, [{"type":2,"value":"hi"}] becomes one
     * TextItem holding "hi", because itemTypes.get(2) is TextItem.class.
     */
    public List<PostItem> itemsFromJson(String json) {
        ArrayList<PostItem> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        JsonArray array = parser.parse(json).getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = array.get(i).getAsJsonObject();
            int type = object.get("type").getAsInt();
            PostItem item = gson.fromJson(object, itemTypes.get(type));
            list.add(item);
        }
        return list;
    }

    public String headerImageToJson(HeaderImageItem headerImage) {
        return gson.toJson(headerImage);
    }

    public HeaderImageItem headerImageFromJson(String json) {
        return gson.fromJson(json, HeaderImageItem.class);
    }

    public String titleToJson(TitleItem title) {
        return gson.toJson(title);
    }

    public TitleItem titleFromJson(String json) {
        return gson.fromJson(json, TitleItem.class);
    }

    /**
     * Matches the id typeIdOf returns for ImageItem.
     */
    public static int imageTypeId() {
        return 1;
    }


}
