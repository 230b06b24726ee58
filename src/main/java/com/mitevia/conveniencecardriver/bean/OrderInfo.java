/*
 * Carries one ride-hailing order through the app. It holds the id, the type and state codes, the
 * pickup and destination addresses, the estimated distance and duration, the scheduled use time
 * and the passenger details. It implements Parcelable so it can travel as an Intent extra.
 * writeToParcel and the Parcel constructor must keep exactly the same field order and types.
 * toString prints only the id, the codes, the addresses and the use time.
 */
package com.mitevia.conveniencecardriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function: 叫车订单信息（推送订单、历史订单、预约订单）
 */
public class OrderInfo implements Parcelable {
    private String orderId;//订单Id
    private String orderType;//订单类型：OT00001 立即单 OT00002 预约单 OT00003 接机 OT00004 送机 OT00005 半日租 OT00006 全日租
    private String orderState;//订单状态：OS00001 待接单 OS00002 已接单 OS00003 服务中 OS00006 已完成
    private String orderBeginAddress;//上车地点，格式：名称(详细地址)
    private String orderTargetAddress;//目的地，格式：名称(详细地址)
    /**
     * The value is a float and is parcelled with writeFloat and readFloat, so it keeps single
     * precision across a parcel round trip.
     */
    private float expectDistance;//预计里程（公里）
    private int expectDurationTime;//预计时长（分钟）
    private String useCarTime;//用车时间 yyyy-MM-dd HH:mm:ss
    private String passengerName;//乘客姓名
    private String customerPhone;//乘客电话
    private String passengerMessage;//乘客留言
    private String useCarDetial;//用车详情

    /**
     * This constructor leaves every String null and both numbers 0. writeString and readString
     * carry the null Strings through a parcel unchanged.
     */
    public OrderInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderBeginAddress() {
        return orderBeginAddress;
    }

    public void setOrderBeginAddress(String orderBeginAddress) {
        this.orderBeginAddress = orderBeginAddress;
    }

    public String getOrderTargetAddress() {
        return orderTargetAddress;
    }

    public void setOrderTargetAddress(String orderTargetAddress) {
        this.orderTargetAddress = orderTargetAddress;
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

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPassengerMessage() {
        return passengerMessage;
    }

    public void setPassengerMessage(String passengerMessage) {
        this.passengerMessage = passengerMessage;
    }

    public String getUseCarDetial() {
        return useCarDetial;
    }

    public void setUseCarDetial(String useCarDetial) {
        this.useCarDetial = useCarDetial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, type, state, begin address, target address, distance as a float,
        // duration as an int, use time, name, phone, message and detail. A new field must go in at
        // the same position here and in OrderInfo(Parcel), or every later read is shifted and
        // returns wrong values.
        dest.writeString(this.orderId);
        dest.writeString(this.orderType);
        dest.writeString(this.orderState);
        dest.writeString(this.orderBeginAddress);
        dest.writeString(this.orderTargetAddress);
        dest.writeFloat(this.expectDistance);
        dest.writeInt(this.expectDurationTime);
        dest.writeString(this.useCarTime);
        dest.writeString(this.passengerName);
        dest.writeString(this.customerPhone);
        dest.writeString(this.passengerMessage);
        dest.writeString(this.useCarDetial);
    }

    /**
     * Values are read back in the exact order writeToParcel wrote them. readFloat is the sixth
     * read and readInt the seventh, matching the positions of writeFloat and writeInt.
     */
    protected OrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.orderType = in.readString();
        this.orderState = in.readString();
        this.orderBeginAddress = in.readString();
        this.orderTargetAddress = in.readString();
        this.expectDistance = in.readFloat();
        this.expectDurationTime = in.readInt();
        this.useCarTime = in.readString();
        this.passengerName = in.readString();
        this.customerPhone = in.readString();
        this.passengerMessage = in.readString();
        this.useCarDetial = in.readString();
    }

    /**
     * Parcel and getParcelableExtra use this to rebuild OrderInfo. newArray supports typed arrays
     * of parcelled orders.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * Passenger name, phone, message, the estimates and the detail are left out, so logging an
     * order does not print the passenger's contact data.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderState='" + orderState + '\'' +
                ", orderBeginAddress='" + orderBeginAddress + '\'' +
                ", orderTargetAddress='" + orderTargetAddress + '\'' +
                ", useCarTime='" + useCarTime + '\'' +
                '}';
    }
}
