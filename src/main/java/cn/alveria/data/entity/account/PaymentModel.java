package cn.alveria.data.entity.account;

/**
 * The server's answer to a payment request (ShopService payCharge); the web pay bridge's part adds the fields it reads.
 */
public class PaymentModel {
}
