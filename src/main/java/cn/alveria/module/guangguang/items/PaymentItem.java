package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangGuangModel;

/**
 * The type Payment item.
 */
public class PaymentItem {
    /**
     * May be null; the text getters then return an empty string and getSid returns 0.
     */
    private GuangGuangModel.ObjectsPaymentModule payment;

    /**
     * Instantiates a new Payment item.
     *
     * @param payment the payment
     */
    public PaymentItem(GuangGuangModel.ObjectsPaymentModule payment) {
        this.payment = payment;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return payment == null ? "" : payment.getTitle();
    }

    /**
     * Gets sid.
     *
     * @return the sid
     */
    public int getSid() {
        // A sid of 0 is also what a missing payment yields, so it cannot tell the two apart.
        return payment == null ? 0 : payment.getSid();
    }

    /**
     * Gets img 2.
     *
     * @return the img 2
     */
    public String getImg2() {
        return payment == null ? "" : payment.getImg2();
    }

    /**
     * Gets desc.
     *
     * @return the desc
     */
    public String getDesc() {
        return payment == null ? "" : payment.getDesc();
    }
}
