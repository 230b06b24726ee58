/*
 * Holds one order with the same trip, timing, seat, driver and car fields as DriverOrderInfo, but
 * none of its cost estimates, charter prices, wallet, customer, company, tip or return-distance
 * fields. The only shared field with a different type is discountRate, an int here and a float
 * there. It has plain getters and setters, no declared constructor and no Parcelable support.
 * Nothing in this class converts it into DriverOrderInfo or back.
 */
package com.mitevia.conveniencecardriver.bean;

public class DriverOrderModel {
    private String hitchhikeOrderId;//顺风车订单Id
    private String orderNo;//订单号编码
    private String orderOwnerId;//下单人Id,根据类型决定
    /**
     * The type selects whose id orderOwnerId holds; a never-set instance has 0, which is neither
     * listed type.
     */
    private int orderOwnerType;//下单人类型Id,根据类型决定：1.用户下单 2.便通卡下单
    private String origin;//起点地址
    private String destination;//目的地址
    private String earliestDepartureTime;//最早出发时间
    private String latestDepartureTime;//最迟出发时间
    /**
     * Here 1 means delay is not accepted, while for canCarpool below 1 means carpooling is
     * allowed. The two flags must be read with their own meaning, and 0 means unset for both.
     */
    private int isWithoutDelay;//是否不接受延时间，1:不接受 2:接受
    private int canCarpool;//是否可以拼车，1:可以 2:不可以
    /**
     * Seat and passenger counts are independent ints; nothing here keeps them consistent with each
     * other.
     */
    private int freeSeatNumber;//空闲座位数
    private int passengersNumber;//乘客人数
    /**
     * Coordinates are ints, copied as received, and this class never converts them to degrees.
     */
    private int originLongitude;//起点经度
    private int originLatitude;//起点纬度
    private int destinationLongitude;//目的经度
    private int destinationLatitude;//目的地纬度
    /**
     * The boarding and alighting pairs are stored apart from the origin and destination pairs, and
     * this class never derives one from the other.
     */
    private int boardingLocationLongitude;//上车地点经度
    private int boardingLocationLatitude;//上车地点纬度
    private int alightingLocationLongitude;//落地端经度
    private int alightingLocationLatitude;//落地端纬度
    /**
     * Whole minutes only; this model carries no distance or cost estimate to go with the duration.
     */
    private int expectDurationTime;//预计时长（分钟）
    /**
     * The codes are numeric but stored as text, so check with string equality, e.g. "4", not an
     * int compare.
     */
    private String orderState;//订单状态：1.待接单 2.已接单 3.已出发 4.已到达，开始计费 5.已付款 6.成功 7.申诉中 8.已取消 9.平台取消 10.转为包车
    /**
     * An int percentage per its comment, so 9折 is 90 and 8.5折 is 85, but a rate needing a decimal
     * point, such as 87.5, cannot be stored. Moving it into DriverOrderInfo.discountRate means
     * dividing by 100: 90 becomes 0.9.
     */
    private int discountRate;//折扣率，几折*10（如9折，则为90）
    /**
     * Int code, 0 when unset; the charter price fields this type would select exist only on
     * DriverOrderInfo.
     */
    private int chargeType;//计费类型：1.按公里数和固定时长计费 2.接送机
    private String driverId;//司机Id
    private String driverNo;//司机编号
    private String driverName;//司机姓名
    private String driverPhone;//司机手机号
    private String carBrand;//汽车品牌
    private String carColor;//汽车颜色
    private String orderCreateTime;//订单创建时间
    private String passengerMessage;//乘客留言
    private String carNumber;//车牌号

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

    public int getExpectDurationTime() {
        return expectDurationTime;
    }

    public void setExpectDurationTime(int expectDurationTime) {
        this.expectDurationTime = expectDurationTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderOwnerId() {
        return orderOwnerId;
    }

    public void setOrderOwnerId(String orderOwnerId) {
        this.orderOwnerId = orderOwnerId;
    }

    public int getOrderOwnerType() {
        return orderOwnerType;
    }

    public void setOrderOwnerType(int orderOwnerType) {
        this.orderOwnerType = orderOwnerType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPassengerMessage() {
        return passengerMessage;
    }

    public void setPassengerMessage(String passengerMessage) {
        this.passengerMessage = passengerMessage;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
