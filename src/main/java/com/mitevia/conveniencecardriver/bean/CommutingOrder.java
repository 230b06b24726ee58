/*
 * Plain data holder for one commute order: ids, times, start and end addresses with integer
 * coordinates, fuel use, mileage, cost and fuel price as BigDecimal, plate number, passenger
 * counts, driver, itinerary, state and contact. It has only getters and setters, so nothing here
 * computes cost from mileage and fuel price or checks any value; each field is null or 0 until
 * set.
 */
package com.mitevia.conveniencecardriver.bean;

import java.math.BigDecimal;

/**
 * Function: 通勤接单信息
 */
public class CommutingOrder{

    /**
     * Identifies this order; itineraryId beside it holds a separate itinerary identifier.
     */
    private String scheduledBusOrderId;

    private String itineraryId;

    //出发时间
    private String departureTime;
    //到达时间
    private String arrivalTime;
    //创建时间
    private String createTime;
    //开始地点
    private String beginAddress;
    //目的地
    private String endAddress;
    //订单油耗
    private BigDecimal orderOil;
    //订单里程
    private BigDecimal mileage;
    //订单费用
    private BigDecimal orderCost;
    //车牌号
    private String carNumber;
    //最大乘客数
    private int maxPassengerNumber;
    //实际乘客数
    private int realPassengerNumber;
    //油价
    private BigDecimal oilPrice;
    /**
     * driverName and driverId are stored apart; nothing here keeps them consistent.
     */
    private String driverName;
    private String driverId;
    //行程名称
    private String itineraryName;
    /**
     * itineraryType and type are separate int codes that this class stores without checking.
     */
    private int itineraryType;
    private int type;
    //订单状态
    private String orderState;
    /**
     * An int flag rather than a boolean, so any number can be stored; 0 when never set.
     */
    private int isReservation;

    /**
     * Coordinates are ints, not doubles, so degree values must already be scaled to whole numbers
     * before they are set; this class defines no scale.
     */
    private int beginAddressLongitude;
    private int beginAddressLatitude;
    private int endAddressLongitude;
    private int endAddressLatitude;
    //单位负责人
    private String personInCharge;
    //电话
    private String phone;

    public int getIsReservation() {
        return isReservation;
    }

    public void setIsReservation(int isReservation) {
        this.isReservation = isReservation;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public void setItineraryId(String itineraryId) {
        this.itineraryId = itineraryId;
    }

    public String getScheduledBusOrderId() {
        return scheduledBusOrderId;
    }

    public void setScheduledBusOrderId(String scheduledBusOrderId) {
        this.scheduledBusOrderId = scheduledBusOrderId;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    /**
     * The latitude accessors come before the longitude ones here, although the fields are declared
     * longitude first; pair them by name, not position.
     */
    public int getBeginAddressLatitude() {
        return beginAddressLatitude;
    }

    public void setBeginAddressLatitude(int beginAddressLatitude) {
        this.beginAddressLatitude = beginAddressLatitude;
    }

    public int getBeginAddressLongitude() {
        return beginAddressLongitude;
    }

    public void setBeginAddressLongitude(int beginAddressLongitude) {
        this.beginAddressLongitude = beginAddressLongitude;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public int getEndAddressLatitude() {
        return endAddressLatitude;
    }

    public void setEndAddressLatitude(int endAddressLatitude) {
        this.endAddressLatitude = endAddressLatitude;
    }

    public int getEndAddressLongitude() {
        return endAddressLongitude;
    }

    public void setEndAddressLongitude(int endAddressLongitude) {
        this.endAddressLongitude = endAddressLongitude;
    }

    public String getItineraryName() {
        return itineraryName;
    }

    public void setItineraryName(String itineraryName) {
        this.itineraryName = itineraryName;
    }

    /**
     * maxPassengerNumber and realPassengerNumber are set independently; nothing here stops the
     * real count exceeding the maximum.
     */
    public int getMaxPassengerNumber() {
        return maxPassengerNumber;
    }

    public void setMaxPassengerNumber(int maxPassengerNumber) {
        this.maxPassengerNumber = maxPassengerNumber;
    }

    /**
     * Returns the stored BigDecimal, which is immutable, so callers cannot change the order's
     * mileage through it; null until set.
     */
    public BigDecimal getMileage() {
        return mileage;
    }

    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    public BigDecimal getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(BigDecimal oilPrice) {
        this.oilPrice = oilPrice;
    }

    /**
     * Null until set, so BigDecimal arithmetic on the result needs a null check first.
     */
    public BigDecimal getOrderCost() {
        return orderCost;
    }

    public void setOrderCost(BigDecimal orderCost) {
        this.orderCost = orderCost;
    }

    public BigDecimal getOrderOil() {
        return orderOil;
    }

    public void setOrderOil(BigDecimal orderOil) {
        this.orderOil = orderOil;
    }

    /**
     * A plain string, so comparisons must match the exact text the setter received.
     */
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * Contact person and phone are independent strings with no format check.
     */
    public String getPersonInCharge() {
        return personInCharge;
    }

    public void setPersonInCharge(String personInCharge) {
        this.personInCharge = personInCharge;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRealPassengerNumber() {
        return realPassengerNumber;
    }

    public void setRealPassengerNumber(int realPassengerNumber) {
        this.realPassengerNumber = realPassengerNumber;
    }

    /**
     * Returns the type code, or 0 when never set, which cannot be told apart from a code of 0 that
     * was set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItineraryType() {
        return itineraryType;
    }

    public void setItineraryType(int itineraryType) {
        this.itineraryType = itineraryType;
    }
}
