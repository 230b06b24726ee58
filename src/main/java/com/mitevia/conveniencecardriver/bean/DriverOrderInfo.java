/*
 * Holds one order in full: trip endpoints and coordinates, departure window, seat counts,
 * estimated distance, time and cost, charter pricing, payment and customer ids, and the assigned
 * driver and car. It has no logic beyond getters and setters, no declared constructor, and is not
 * Parcelable. It repeats every field of DriverOrderModel and adds the pricing, payment, company,
 * customer phone and return-distance fields; discountRate is a float here but an int there.
 * Nothing in this class converts between the two.
 */
package com.mitevia.conveniencecardriver.bean;

public class DriverOrderInfo {
    private String hitchhikeOrderId;//顺风车订单Id
    private String orderNo;//订单号编码
    /**
     * Whose id this is depends on orderOwnerType, so read the two together; a type of 0 means it
     * was never set.
     */
    private String orderOwnerId;//下单人Id,根据类型决定
    private int orderOwnerType;//下单人类型Id,根据类型决定：1.用户下单 2.便通卡下单
    private String origin;//起点地址
    private String destination;//目的地址
    private String earliestDepartureTime;//最早出发时间
    private String latestDepartureTime;//最迟出发时间
    /**
     * The flags use opposite senses: here 1 means delay is not accepted, while for canCarpool
     * below 1 means carpooling is allowed. Neither should be treated as a boolean where 1 means
     * true without checking. An unset field is 0, which matches neither code.
     */
    private int isWithoutDelay;//是否不接受延时间，1:不接受 2:接受
    private int canCarpool;//是否可以拼车，1:可以 2:不可以
    /**
     * freeSeatNumber and passengersNumber are stored independently; nothing here checks that they
     * agree or that either is positive.
     */
    private int freeSeatNumber;//空闲座位数
    private int passengersNumber;//乘客人数，不包含司机
    /**
     * Every coordinate pair in this class is an int, as in DriverInfo, so values pass through at
     * whatever scale the source sends and any conversion to degrees happens outside this class.
     */
    private int originLongitude;//起点经度
    private int originLatitude;//起点纬度
    private int destinationLongitude;//目的经度
    private int destinationLatitude;//目的地纬度
    /**
     * The boarding and alighting coordinates are separate from the origin and destination pairs
     * above, and this class neither derives nor cross-checks one from the other.
     */
    private int boardingLocationLongitude;//上车地点经度
    private int boardingLocationLatitude;//上车地点纬度
    private int alightingLocationLongitude;//落地端经度
    private int alightingLocationLatitude;//落地端纬度
    /**
     * Distance is a float in km but duration is an int in minutes, so a duration like 12.5 minutes
     * cannot be held.
     */
    private float expectDistance;//预计里程（公里）
    private int expectDurationTime;//预计时长（分钟）
    /**
     * Amounts are floats, so sums such as expectCost plus gratitudeCost carry binary rounding
     * error and need rounding before display or comparison.
     */
    private float expectCost;//预计费用
    /**
     * The state codes are numeric but held as a String, so comparisons must use text, and "10"
     * sorts before "2" if compared as strings.
     */
    private String orderState;//订单状态：1.待接单 2.已接单 3.已出发 4.已到达，开始计费 5.已付款 6.成功 7.申诉中 8.已取消 9.平台取消 10.转为包车
    private float carpoolingExpectCost;//拼车预计费用
    private String walletAccountId;//钱包账户Id
    /**
     * orderType is a String code, but chargeType below is an int code; the two fields use
     * different types and must be compared differently.
     */
    private String orderType;//订单类型：1.包车订单 2.顺风车订单
    private String customerId;//用户Id（customer_account表id)
    /**
     * A fraction here, while DriverOrderModel stores the same rate as an int times 100 according
     * to its comment. Copying 90 from there means dividing by 100 to get 0.9 here; copying it
     * unchanged would leave 90.0.
     */
    private float discountRate;//折扣率，几折*0.1（如9折，则为0.9）
    /**
     * Primitive int, so 0 means unset and is neither listed charging type.
     */
    private int chargeType;//计费类型：1.按公里数和固定时长计费 2.接送机
    /**
     * These three charter values are plain floats with no formula in this class; whichever code
     * bills the order decides how they combine with expectDistance or longKm.
     */
    private float packageKm;//包车公里数
    private float packageFixPrice;//包车固定价格
    private float packageOutKmPrice;//包车超出公里数价格
    private String driverId;//司机Id
    private String driverNo;//司机编号
    private String driverName;//司机姓名
    private String driverPhone;//司机手机号
    private String carBrand;//汽车品牌
    private String carColor;//汽车颜色
    private String joinCompanyId;//接单公司Id
    private String orderCreateTime;//订单创建时间
    /**
     * As a primitive float this reads 0 both when no value was given and when zero was given, so
     * the two cases cannot be told apart here.
     */
    private float gratitudeCost;//打赏费用, 默认0
    private String customerPhone;//用户电话
    private String passengerMessage;//乘客留言
    private String carNumber;//车牌号
    /**
     * A float kilometre count separate from expectDistance; this class never adds the two
     * together.
     */
    private float longKm;//返程公里数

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

    public float getExpectDistance() {
        return expectDistance;
    }

    public void setExpectDistance(float expectDistance) {
        this.expectDistance = expectDistance;
    }

    public int getExpectDurationTime() {
        return expectDurationTime;
    }

    public void setExpectDurationTime(int expectDurationTime) {
        this.expectDurationTime = expectDurationTime;
    }

    public float getExpectCost() {
        return expectCost;
    }

    public void setExpectCost(float expectCost) {
        this.expectCost = expectCost;
    }

    public float getCarpoolingExpectCost() {
        return carpoolingExpectCost;
    }

    public void setCarpoolingExpectCost(float carpoolingExpectCost) {
        this.carpoolingExpectCost = carpoolingExpectCost;
    }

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

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public float getPackageKm() {
        return packageKm;
    }

    public void setPackageKm(float packageKm) {
        this.packageKm = packageKm;
    }

    public float getPackageFixPrice() {
        return packageFixPrice;
    }

    public void setPackageFixPrice(float packageFixPrice) {
        this.packageFixPrice = packageFixPrice;
    }

    public float getPackageOutKmPrice() {
        return packageOutKmPrice;
    }

    public void setPackageOutKmPrice(float packageOutKmPrice) {
        this.packageOutKmPrice = packageOutKmPrice;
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

    public String getJoinCompanyId() {
        return joinCompanyId;
    }

    public void setJoinCompanyId(String joinCompanyId) {
        this.joinCompanyId = joinCompanyId;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public float getGratitudeCost() {
        return gratitudeCost;
    }

    public void setGratitudeCost(float gratitudeCost) {
        this.gratitudeCost = gratitudeCost;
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

    public float getLongKm() {
        return longKm;
    }

    public void setLongKm(float longKm) {
        this.longKm = longKm;
    }
}
