/*
 * Wraps a list of TopicModel read from the JSON key "objects"; the list stays null when that key
 * is absent.
 */
package cn.alveria.data.entity.guangguang;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuangHotTopicsEntity {
    @SerializedName(value = "objects")
    private List<TopicModel> objects;

    public List<TopicModel> getObjects() {
        return objects;
    }

    public void setObjects(List<TopicModel> objects) {
        this.objects = objects;
    }
}
