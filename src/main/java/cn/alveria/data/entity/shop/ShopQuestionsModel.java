/*
 * Fields carry @Expose but no @SerializedName, so the JSON keys must equal the field names
 * exactly. A Question ties one shopSid to a title, a type code and a list of Selection choices,
 * each with its own sid and text. Missing keys leave lists and strings null and ints 0.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The questions the server asks about shops (questions/index by shopSids): for each shop one
 * question with its choices.
 */
public class ShopQuestionsModel {

    @Expose
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    /** A question about one shop. */
    public static class Question {
        /**
         * shopSid is an int and identifies which shop this question belongs to.
         */
        @Expose
        private int shopSid;
        @Expose
        private String shopName;
        @Expose
        private String bossLogo;
        /**
         * type is an int code, and an absent key reads as 0.
         */
        @Expose
        private int type;
        @Expose
        private String title;
        /**
         * questionSid is a string, while shopSid is an int, so the two ids use different types.
         */
        @Expose
        private String questionSid;
        /**
         * The list may be null or empty, so check it before showing choices.
         */
        @Expose
        private List<Selection> selections;

        public int getShopSid() {
            return shopSid;
        }

        public String getShopName() {
            return shopName;
        }

        public String getBossLogo() {
            return bossLogo;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestionSid() {
            return questionSid;
        }

        public List<Selection> getSelections() {
            return selections;
        }
    }

    /** One choice of a question. */
    public static class Selection {
        @Expose
        private String sid;
        @Expose
        private String text;

        public String getSid() {
            return sid;
        }

        public String getText() {
            return text;
        }
    }
}
