/*
 * Pairs a list of car types with one driver record and makes the pair Parcelable. writeToParcel
 * writes the list and then the driver, and the Parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package com.mitevia.conveniencecardriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 服务端返回结果
 */
public class CommitDriverMessageResult implements Parcelable{

    /**
     * Starts empty, so a new object returns a non-null list until setCarTypeList replaces it.
     */
    private List<CarType> carTypeList =new ArrayList<>();
    private DriverInfo driver;

    public CommitDriverMessageResult() {
    }

    protected CommitDriverMessageResult(Parcel in) {
        carTypeList =new ArrayList<>();
        // Fills the fresh list in place, using CarType's class loader to rebuild each item.
        in.readList(carTypeList, CarType.class.getClassLoader());
        driver = in.readParcelable(DriverInfo.class.getClassLoader());
    }

    public List<CarType> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(List<CarType> carTypeList) {
        this.carTypeList = carTypeList;
    }

    public DriverInfo getDriver() {
        return driver;
    }

    public void setDriver(DriverInfo driver) {
        this.driver = driver;
    }


    public final static Creator<CommitDriverMessageResult> CREATOR = new Creator<CommitDriverMessageResult>() {
        @Override
        public CommitDriverMessageResult createFromParcel(Parcel source) {
            return new CommitDriverMessageResult(source);
        }

        @Override
        public CommitDriverMessageResult[] newArray(int size) {
            return new CommitDriverMessageResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(carTypeList);
        dest.writeParcelable(driver, flags);
    }
}
