package cn.alveria.data.entity.guangguang;

import com.google.gson.a.c_2;

import java.util.List;

/**
 * Only the field name is annotated, so the mapping to "objects" survives renaming of the field.
 */
public class GuangHotTopicsEntity {
    @c_2(a = "objects")
    private List<TopicModel> objects;

    public List<TopicModel> getObjects() {
        return objects;
    }

    public void setObjects(List<TopicModel> objects) {
        this.objects = objects;
    }
}
