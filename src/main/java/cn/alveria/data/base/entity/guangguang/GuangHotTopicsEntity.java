/*
 * Wraps the list of topic models found under the JSON key "objects". The list stays null until it
 * is set or the key arrives.
 */
package cn.alveria.data.base.entity.guangguang;

import cn.alveria.data.entity.guangguang.TopicModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 话题实体
 */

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
