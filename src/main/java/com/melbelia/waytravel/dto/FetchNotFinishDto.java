/*
 * Read-only answer to the unfinished-order query. OrderHandleActivity compares hadNotFinsh and
 * orderState with equals against string codes, not as numbers.
 */
package com.melbelia.waytravel.dto;

/**
 * 未完成订单。hadNotFinsh "1" = 有未完成订单；orderState 10等待接单 20已接单 30司机已到达 40行程中 50司机结算中 60待支付
 */
public class FetchNotFinishDto {
    private String hadNotFinsh;
    private String orderState;
    private String orderId;
    private String postingsAdd;

    public String getHadNotFinsh() {
        return hadNotFinsh;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPostingsAdd() {
        return postingsAdd;
    }
}
