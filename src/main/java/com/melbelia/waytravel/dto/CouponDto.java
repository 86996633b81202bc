/*
 * Read-only coupon record with four string fields and no setters. Callers must parse or compare
 * the type code and end time as text.
 */
package com.melbelia.waytravel.dto;

/**
 * 优惠券。limitType 10满额 20满次数 30折扣 40首充；endTime为毫秒数字符串
 */
public class CouponDto {
    private String limitType;
    private String limitWhere;
    private String couponSource;
    private String endTime;

    public String getLimitType() {
        return limitType;
    }

    public String getLimitWhere() {
        return limitWhere;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public String getEndTime() {
        return endTime;
    }
}
