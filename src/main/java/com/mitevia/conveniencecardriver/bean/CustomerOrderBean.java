/*
 * Serializable data holder for one order's details: route endpoints and pick-up and drop-off
 * points as integer coordinates, a departure time window, seat and passenger counts, expected
 * distance, time and costs, package pricing values, state, owner and contact. It has only getters
 * and setters, so no fare is computed from the package price, included kilometres, over-kilometre
 * price or discount here, and no field is checked against another. Unset numbers read as 0 and
 * unset strings as null.
 */
package com.mitevia.conveniencecardriver.bean;

import java.io.Serializable;

/**
 * Function: 订单详情实体类
 */
public class CustomerOrderBean implements Serializable {
    /**
     * Order identifier string, held apart from orderNo, which carries the order number.
     */
    private String hitchhikeOrderId;
    /**
     * 超出套餐里程单价
     */
    private float packageOutKmPrice;
    /**
     * 固定价格
     */
    private float packageFixPrice;// 固定价格
    /**
     * 折扣
     */
    private float discountRate;// 折扣
    /**
     * 包含千米数
     */
    private int packageKm;// 包含千米数
    /**
     * 计费类型
     */
    private int chargeType;// 计费类型
    /**
     * 用户id
     *
     */
    private String customerId;// 用户id
    /**
     * 订单类型
     */
    private String orderType;// 订单类型

    /**
     * 钱包账户id
     */
    private String walletAccountId;// 钱包账户id

    /**
     * 出发地
     */
    private String origin;// 出发地
    /**
     * 目的地
     */
    private String destination;// 目的地
    /**
     * 最早出发时间
     */
    private String earliestDepartureTime;// 最早出发时间
    /**
     * 最晚出发时间
     */
    private String latestDepartureTime;// 最晚出发时间
    /**
     * An int flag; the class stores any number and gives the values no meaning.
     */
    private int isWithoutDelay;
    /**
     * An int flag as well; carpoolingExpectCost holds a separate carpool price, and nothing here
     * links the two.
     */
    private int canCarpool;
    /**
     * 空座位数量
     */
    private int freeSeatNumber;// 空座位数量
    /**
     * 乘客数量
     */
    private int passengersNumber;// 乘客数量

    /**
     * 出发地经度
     */
    private int originLongitude;// 出发地经度
    /**
     * 出发地纬度
     */
    private int originLatitude;// 出发地纬度
    /**
     * 目的地经度
     */
    private int destinationLongitude;// 目的地经度
    /**
     * 目的地纬度
     */
    private int destinationLatitude;// 目的地纬度
    /**
     * 上车地经度
     */
    private int boardingLocationLongitude;// 上车地经度
    /**
     * 上车地纬度
     */
    private int boardingLocationLatitude;// 上车地纬度
    /**
     * 落客地经度
     */
    private int alightingLocationLongitude;// 落客地经度
    /**
     * 落客地纬度
     */
    private int alightingLocationLatitude;// 落客地纬度
    /**
     * 预计距离
     */
    private int expectDistance;// 预计距离
    /**
     * 预计用时
     */
    private int expectDurationTime;// 预计用时
    /**
     * 预计费用
     */
    private int expectCost;// 预计费用
    /**
     * 拼车预计费用
     */
    private int carpoolingExpectCost;// 拼车预计费用
    /**
     * distance, distanceText and longKm stand apart from expectDistance; none is derived from
     * another in this class, so whoever updates one must update the rest.
     */
    private int distance;
    /**
     * Text form kept beside distance; setting one leaves the other as it was.
     */
    private String distanceText;
    private int longKm;
    /**
     * 订单状态
     */
    private String orderState;// 订单状态
    /**
     * 途中特殊需求
     */
    private String passengerMessage;// 途中特殊需求
    /**
     * 订单编号
     */
    private String orderNo;// 订单编号

    /**
     * 客户电话
     */
    private String customerPhone;// 客户电话
    /**
     * 订单主人类型
     */
    private int orderOwnerType;// 订单主人类型
    /**
     * 订单主人ID
     */
    private String orderOwnerId;// 订单主人ID
    /**
     * 打赏费用
     */
    private int gratitudeCost;// 打赏费用
    /**
     * 订单创建时间
     */
    private String orderCreateTime;// 订单创建时间

    public String getHitchhikeOrderId() {
        return hitchhikeOrderId;
    }

    public void setHitchhikeOrderId(String hitchhikeOrderId) {
        this.hitchhikeOrderId = hitchhikeOrderId;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * The departure window bounds are strings; nothing checks that the earliest comes before the
     * latest, and ordering them needs parsing first.
     */
    public String getEarliestDepartureTime() {
        return earliestDepartureTime;
    }

    public void setEarliestDepartureTime(String earliestDepartureTime) {
        this.earliestDepartureTime = earliestDepartureTime;
    }

    public String getLatestDepartureTime() {
        return latestDepartureTime;
    }

    public void setLatestDepartureTime(String latestDepartureTime) {
        this.latestDepartureTime = latestDepartureTime;
    }

    public int getIsWithoutDelay() {
        return isWithoutDelay;
    }

    public void setIsWithoutDelay(int isWithoutDelay) {
        this.isWithoutDelay = isWithoutDelay;
    }

    public int getCanCarpool() {
        return canCarpool;
    }

    public void setCanCarpool(int canCarpool) {
        this.canCarpool = canCarpool;
    }

    /**
     * freeSeatNumber and passengersNumber are set independently; nothing here checks that the
     * passengers fit the free seats.
     */
    public int getFreeSeatNumber() {
        return freeSeatNumber;
    }

    public void setFreeSeatNumber(int freeSeatNumber) {
        this.freeSeatNumber = freeSeatNumber;
    }

    public int getPassengersNumber() {
        return passengersNumber;
    }

    public void setPassengersNumber(int passengersNumber) {
        this.passengersNumber = passengersNumber;
    }

    /**
     * Coordinates are plain ints, so any scaling from degrees happens outside this class; an unset
     * coordinate reads as 0.
     */
    public int getOriginLongitude() {
        return originLongitude;
    }

    public void setOriginLongitude(int originLongitude) {
        this.originLongitude = originLongitude;
    }

    public int getOriginLatitude() {
        return originLatitude;
    }

    public void setOriginLatitude(int originLatitude) {
        this.originLatitude = originLatitude;
    }

    public int getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(int destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public int getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(int destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    /**
     * The boarding point is stored apart from the origin, so the two can differ; both read 0 until
     * set.
     */
    public int getBoardingLocationLongitude() {
        return boardingLocationLongitude;
    }

    public void setBoardingLocationLongitude(int boardingLocationLongitude) {
        this.boardingLocationLongitude = boardingLocationLongitude;
    }

    public int getBoardingLocationLatitude() {
        return boardingLocationLatitude;
    }

    public void setBoardingLocationLatitude(int boardingLocationLatitude) {
        this.boardingLocationLatitude = boardingLocationLatitude;
    }

    public int getAlightingLocationLongitude() {
        return alightingLocationLongitude;
    }

    public void setAlightingLocationLongitude(int alightingLocationLongitude) {
        this.alightingLocationLongitude = alightingLocationLongitude;
    }

    public int getAlightingLocationLatitude() {
        return alightingLocationLatitude;
    }

    public void setAlightingLocationLatitude(int alightingLocationLatitude) {
        this.alightingLocationLatitude = alightingLocationLatitude;
    }

    /**
     * An int, while distanceText is a string; this getter returns the stored number with no unit
     * conversion.
     */
    public int getExpectDistance() {
        return expectDistance;
    }

    public void setExpectDistance(int expectDistance) {
        this.expectDistance = expectDistance;
    }

    public int getExpectDurationTime() {
        return expectDurationTime;
    }

    public void setExpectDurationTime(int expectDurationTime) {
        this.expectDurationTime = expectDurationTime;
    }

    /**
     * An int while the package prices are floats, so mixing them promotes to float, e.g.
     * expectCost 30 plus packageFixPrice 12.5f gives 42.5f.
     */
    public int getExpectCost() {
        return expectCost;
    }

    public void setExpectCost(int expectCost) {
        this.expectCost = expectCost;
    }

    public int getCarpoolingExpectCost() {
        return carpoolingExpectCost;
    }

    public void setCarpoolingExpectCost(int carpoolingExpectCost) {
        this.carpoolingExpectCost = carpoolingExpectCost;
    }

    /**
     * Compared as text, so a check must use the exact string the setter stored.
     */
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getWalletAccountId() {
        return walletAccountId;
    }

    public void setWalletAccountId(String walletAccountId) {
        this.walletAccountId = walletAccountId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * An int code; this class never reads it to choose among the pricing fields.
     */
    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * Kept as an int, so only whole kilometres can be held.
     */
    public int getPackageKm() {
        return packageKm;
    }

    public void setPackageKm(int packageKm) {
        this.packageKm = packageKm;
    }

    /**
     * A float, so a rate such as 0.1 is held only approximately; round before showing or comparing
     * for equality.
     */
    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public float getPackageFixPrice() {
        return packageFixPrice;
    }

    public void setPackageFixPrice(float packageFixPrice) {
        this.packageFixPrice = packageFixPrice;
    }

    /**
     * Stored as given; nothing here multiplies it by the kilometres beyond packageKm.
     */
    public float getPackageOutKmPrice() {
        return packageOutKmPrice;
    }

    public void setPackageOutKmPrice(float packageOutKmPrice) {
        this.packageOutKmPrice = packageOutKmPrice;
    }

    /**
     * The creation time is a string like the departure bounds, with no format check.
     */
    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * An int, unlike the float package prices, so fractional amounts cannot be stored here.
     */
    public int getGratitudeCost() {
        return gratitudeCost;
    }

    public void setGratitudeCost(int gratitudeCost) {
        this.gratitudeCost = gratitudeCost;
    }

    public String getOrderOwnerId() {
        return orderOwnerId;
    }

    public void setOrderOwnerId(String orderOwnerId) {
        this.orderOwnerId = orderOwnerId;
    }

    /**
     * The owner type is an int code and the owner id is a string; nothing ties them to customerId.
     */
    public int getOrderOwnerType() {
        return orderOwnerType;
    }

    public void setOrderOwnerType(int orderOwnerType) {
        this.orderOwnerType = orderOwnerType;
    }

    /**
     * No format check is made on the phone string.
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Free text; null until set.
     */
    public String getPassengerMessage() {
        return passengerMessage;
    }

    public void setPassengerMessage(String passengerMessage) {
        this.passengerMessage = passengerMessage;
    }

    public int getLongKm() {
        return longKm;
    }

    public void setLongKm(int longKm) {
        this.longKm = longKm;
    }


    /**
     * Returns 0 when never set, the same as a real zero distance, so callers cannot tell the two
     * apart from this value alone.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }
}
