/*
 * Read-only row of the trip list: an order id and a separate order number, int state and type
 * codes, a payment string and both addresses.
 */
package com.melbelia.waytravel.dto;

/**
 * 行程列表项。state 0已取消 1待支付 2待评价 3已完成；orderType 0实时 1预约
 */
public class OrderDto {
    /**
     * Screens such as OrderHandleActivity pass the id, not orderSn, under the "orderId" bundle
     * key.
     */
    private String orderId;
    private String orderSn;
    private int state;
    private int orderType;
    private String payment;
    private String fromAddress;
    private String toAddress;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getState() {
        return state;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayment() {
        return payment;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }
}
