/*
 * A car type value holding an id and a display name. It is Parcelable so it can be carried in
 * intents and bundles.
 */
package com.mitevia.conveniencecardriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function: 车辆类型
 */
public class CarType implements Parcelable {
    private String carTypeId;//车型Id
    private String carTypeName;//车型名称

    public CarType() {
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as id, then name. A Parcel holds no field names, so the Parcel
        // constructor must read them back in this same order.
        dest.writeString(this.carTypeId);
        dest.writeString(this.carTypeName);
    }

    protected CarType(Parcel in) {
        this.carTypeId = in.readString();
        this.carTypeName = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild CarType objects from a Parcel.
     */
    public static final Creator<CarType> CREATOR = new Creator<CarType>() {
        @Override
        public CarType createFromParcel(Parcel source) {
            return new CarType(source);
        }

        @Override
        public CarType[] newArray(int size) {
            return new CarType[size];
        }
    };
}
