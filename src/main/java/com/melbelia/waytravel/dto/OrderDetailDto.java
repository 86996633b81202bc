/*
 * Read-only detail of one order: ids, a state code, timestamps, cancellation data, driver and
 * route, and the fare split into parts. Only state is numeric; every other field is a string.
 */
package com.melbelia.waytravel.dto;

/**
 * 订单详情。state 0已取消 1待支付 2待评价 3已完成；时间为毫秒数字符串("0"未发生)；金额为元字符串
 */
public class OrderDetailDto {
    private String orderSn;
    /**
     * An int with its own codes, distinct from the string orderState codes that FetchNotFinishDto
     * uses while a trip runs.
     */
    private int state;
    private String paySn;
    private String createTime;
    private String consultTime;
    private String departureTime;
    private String arriveTime;
    private String payTime;
    private String cancelTime;
    private String cancelRole;
    private String cancelCause;
    private String isPrintInvoice;
    private String driverName;
    private String plateNumber;
    private String fromAddress;
    private String toAddress;
    private String flagDownFare;
    private String mileageFee;
    /**
     * Meters as text; it must be parsed to double before ToolUtils.meterToKilometer, e.g. "12345"
     * gives 12.3公里.
     */
    private String totalMeters;
    private String durationFee;
    private String waitMinue;
    /**
     * OrderHandleActivity shows this through ToolUtils.formatDecimal: null or blank gives 0.00,
     * and non-numeric text throws NumberFormatException.
     */
    private String tip;
    private String additionalFee;
    private String discount;
    private String orderAmount;
    private String paymentName;

    public String getOrderSn() {
        return orderSn;
    }

    public int getState() {
        return state;
    }

    public String getPaySn() {
        return paySn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCancelRole() {
        return cancelRole;
    }

    public String getCancelCause() {
        return cancelCause;
    }

    public String getIsPrintInvoice() {
        return isPrintInvoice;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getFlagDownFare() {
        return flagDownFare;
    }

    public String getMileageFee() {
        return mileageFee;
    }

    public String getTotalMeters() {
        return totalMeters;
    }

    public String getDurationFee() {
        return durationFee;
    }

    public String getWaitMinue() {
        return waitMinue;
    }

    public String getTip() {
        return tip;
    }

    public String getAdditionalFee() {
        return additionalFee;
    }

    public String getDiscount() {
        return discount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPaymentName() {
        return paymentName;
    }
}
