/*
 * Builds parcelable question data from a ShopQuestionsModel. transform makes one SiteQuestionsData
 * per question, with its choices as Selections, and indexes them by the question's integer shop
 * sid. Fields are set directly by transform and afterwards only read through getters.
 */
package cn.alveria.module.shop.model;

import android.util.SparseArray;

import cn.alveria.data.entity.shop.ShopQuestionsModel;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The question shown when a shop opens from the nearby map (SiteTransitionView), passed to the
 * site screen as the SHOP_QUESTIONS parcel.
 */
@Parcel
public class SiteQuestionsData {
    /**
     * String form of the same integer sid that transform uses as the SparseArray key.
     */
    String shopSid;
    String shopName;
    String bossLogo;
    int type;
    String title;
    String questionId;
    List<Selections> selectionsList;

    /** The questions keyed by shop sid; a null model gives an empty array. */
    public static SparseArray<SiteQuestionsData> transform(ShopQuestionsModel model) {
        SparseArray<SiteQuestionsData> byShop = new SparseArray<>();
        // A null model or a null question list gives an empty array rather than null, so callers
        // can look up without checking.
        if (model == null || model.getQuestions() == null) {
            return byShop;
        }
        for (ShopQuestionsModel.Question question : model.getQuestions()) {
            SiteQuestionsData data = new SiteQuestionsData();
            data.shopSid = String.valueOf(question.getShopSid());
            data.shopName = question.getShopName();
            data.bossLogo = question.getBossLogo();
            data.type = question.getType();
            data.title = question.getTitle();
            data.questionId = question.getQuestionSid();
            // transform always sets a list here, empty when the question has no selections, so
            // readers of a transformed item need no null check.
            data.selectionsList = new ArrayList<>();
            if (question.getSelections() != null) {
                for (ShopQuestionsModel.Selection selection : question.getSelections()) {
                    Selections s = new Selections();
                    s.sid = selection.getSid();
                    s.text = selection.getText();
                    data.selectionsList.add(s);
                }
            }
            // Keyed by shop, so when two questions share a shop sid the later one replaces the
            // earlier: sids 7 and 7 give one entry holding the second question.
            byShop.put(question.getShopSid(), data);
        }
        return byShop;
    }

    public String getShopSid() {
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

    public String getQuestionId() {
        return questionId;
    }

    public List<Selections> getSelectionsList() {
        return selectionsList;
    }

    /** One choice of the question. */
    @Parcel
    public static class Selections {
        String sid;
        String text;

        public String getSid() {
            return sid;
        }

        public String getText() {
            return text;
        }
    }
}
