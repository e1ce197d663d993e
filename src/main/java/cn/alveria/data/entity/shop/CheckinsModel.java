/*
 * Carries a score and three flag-like values as bare fields with accessors. Three fields are
 * primitive ints that read 0 when never set, while hasCheckin is a boxed Integer that can be null,
 * so callers that unbox it must handle that case.
 */
package cn.alveria.data.entity.shop;

public class CheckinsModel {

    private int empiricalScore;
    private int showCashEnter;
    private int hasOnlineActivity;
    private Integer hasCheckin;

    public int getEmpiricalScore() {
        return empiricalScore;
    }

    public void setEmpiricalScore(int empiricalScore) {
        this.empiricalScore = empiricalScore;
    }

    public int getShowCashEnter() {
        return showCashEnter;
    }

    public void setShowCashEnter(int showCashEnter) {
        this.showCashEnter = showCashEnter;
    }

    public int getHasOnlineActivity() {
        return hasOnlineActivity;
    }

    public void setHasOnlineActivity(int hasOnlineActivity) {
        this.hasOnlineActivity = hasOnlineActivity;
    }

    public Integer getHasCheckin() {
        return hasCheckin;
    }

    public void setHasCheckin(Integer hasCheckin) {
        this.hasCheckin = hasCheckin;
    }
}
