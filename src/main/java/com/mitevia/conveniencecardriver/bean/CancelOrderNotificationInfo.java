/*
 * Groups four strings about a cancelled order: its type, start address, end address and cancel
 * reason. They are filled either through the full constructor or through the setters.
 */
package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 取消订单提示
 */
public class CancelOrderNotificationInfo {

    private String orderType;
    private String orderStartAddress;
    private String orderEndAddress;
    private String orderCancelReason;

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public CancelOrderNotificationInfo() {
    }

    /**
     * All arguments are strings and go in the order type, start, end, reason; swapping two still
     * compiles but stores them in the wrong fields.
     */
    public CancelOrderNotificationInfo(String orderType, String orderStartAddress, String orderEndAddress, String orderCancelReason) {
        this.orderType = orderType;
        this.orderStartAddress = orderStartAddress;
        this.orderEndAddress = orderEndAddress;
        this.orderCancelReason = orderCancelReason;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStartAddress() {
        return orderStartAddress;
    }

    public void setOrderStartAddress(String orderStartAddress) {
        this.orderStartAddress = orderStartAddress;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }

    public void setOrderEndAddress(String orderEndAddress) {
        this.orderEndAddress = orderEndAddress;
    }

    public String getOrderCancelReason() {
        return orderCancelReason;
    }

    public void setOrderCancelReason(String orderCancelReason) {
        this.orderCancelReason = orderCancelReason;
    }

}
