/*
 * Stand-in for the AnFeng SDK's order: the four fields that pay receives.
 */
package com.anfeng.pay.entity;

public class OrderInfo {

    public final String orderId;
    public final String payAmount;
    public final String goodName;
    public final String goodDesc;

    public OrderInfo(String orderId, String payAmount, String goodName, String goodDesc) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.goodName = goodName;
        this.goodDesc = goodDesc;
    }
}
