package cn.alveria.data.entity.guangguang;

import cn.alveria.data.entity.post.PostModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The guangguang feed of a city: its modules, each a titled block of posts.
 */
public class GuangGuangModel {

    @Expose
    @SerializedName("objects")
    private List<ObjectsPaymentModule> objects;

    public List<ObjectsPaymentModule> getObjects() {
        return objects;
    }

    /** One module of the feed: title, picture, description and its posts. */
    public static class ObjectsPaymentModule {
        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("img2")
        private String img2;
        @Expose
        @SerializedName("desc")
        private String desc;
        @Expose
        @SerializedName("posts")
        private List<PostModel> posts;

        public int getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg2() {
            return img2;
        }

        public String getDesc() {
            return desc;
        }

        public List<PostModel> getPosts() {
            return posts;
        }
    }
}
