/*
 * Holds one local barrage entry whose type is set only by the two static factories. comingBarrage
 * fills just the text, while awardBarrage also fills the awardee and award detail, so those stay
 * null on the coming kind.
 */
package cn.alveria.module.chat.model;

/**
 * 本地弹幕数据
 */
public class BarrageMessage {
    /**
     * Has no setter, so an instance made with the plain constructor keeps a null type.
     */
    private BarrageType type;
    // 赠送时，接收者的昵称
    private String awardee;
    // 基础的内容
    private String text;
    // 赠送详情
    private String awardDetail;

    public static BarrageMessage comingBarrage(String text) {
        BarrageMessage message = new BarrageMessage();
        message.type = BarrageType.COMING_BARRAGE;
        message.setText(text);
        return message;
    }

    public static BarrageMessage awardBarrage(String awardee, String text, String awardDetail) {
        BarrageMessage message = new BarrageMessage();
        message.type = BarrageType.AWARD_BARRAGE;
        message.setAwardee(awardee);
        message.setText(text);
        message.setAwardDetail(awardDetail);
        return message;
    }

    public BarrageType getType() {
        return type;
    }

    public String getAwardee() {
        return awardee;
    }

    public void setAwardee(String awardee) {
        this.awardee = awardee;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAwardDetail() {
        return awardDetail;
    }

    public void setAwardDetail(String awardDetail) {
        this.awardDetail = awardDetail;
    }
}
