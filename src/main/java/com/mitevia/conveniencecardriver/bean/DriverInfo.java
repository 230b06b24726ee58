/*
 * Holds one driver's profile and vehicle details as private fields with a public getter and setter
 * for each, and implements Android's Parcelable so an instance can be sent between components.
 * writeToParcel writes the 21 fields in a fixed order, and the protected Parcel constructor reads
 * them back in exactly that order. CREATOR is the static hook the framework uses to call that
 * constructor when rebuilding an object. The parcel holds no field names, so a value's position
 * and its write and read types are all that tie it to a field. Adding, removing or reordering a
 * field therefore means changing both methods at the same position.
 */
package com.mitevia.conveniencecardriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverInfo implements Parcelable{
    private String loginCredentialsId;//凭证Id
    private String driverId;//司机Id
    private String driverNo;//司机编号
    private String driver_clazz_no;
    private String driver_clazz_name;

    private String driverName;//姓名
    /**
     * A primitive int, so an instance that was never set holds 0 here, which is none of the listed
     * codes.
     */
    private int driverSex;//性别：1.男 2.女 9.未统计
    private String driverBirthday;//生日
    private String driverPhone;//手机号
    /**
     * Kept as a String even though the codes are numeric, so callers must compare against text
     * such as "1" and not the int 1.
     */
    private String driverState;//1.在线 2.忙碌中 3.休假中 9.离线
    /**
     * Coordinates are plain ints, so no fractional part survives here; whatever scale the producer
     * uses is stored and parcelled unchanged.
     */
    private int driverHomeAddressLongitude;//家的经度
    private int driverHomeAddressLatitude;//家的纬度
    private String driverHomeAddress;//家的详细地址
    private String driveIdentification;//身份证号
    private String driverHeaderImage;//头像URL

    private String carBrand;//汽车品牌
    private String carTypeName;//汽车车型名称
    private String carColor;//汽车颜色
    private String carNumber;//车牌号
    /**
     * Float mileage is written with writeFloat and read with readFloat; switching either side to
     * another width would shift every later field.
     */
    private float currentKm;//当前里程，公里数
    /**
     * Primitive int, 0 until set, and the last value in the parcel layout.
     */
    private int aduitState;

    /**
     * Leaves every String null and every number 0. It is the only public way to build an instance,
     * because the Parcel constructor is protected.
     */
    public DriverInfo() {
    }

    public String getLoginCredentialsId() {
        return loginCredentialsId;
    }

    public void setLoginCredentialsId(String loginCredentialsId) {
        this.loginCredentialsId = loginCredentialsId;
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

    public String getDriver_clazz_no() {
        return driver_clazz_no;
    }

    public void setDriver_clazz_no(String driver_clazz_no) {
        this.driver_clazz_no = driver_clazz_no;
    }

    public String getDriver_clazz_name() {
        return driver_clazz_name;
    }

    public void setDriver_clazz_name(String driver_clazz_name) {
        this.driver_clazz_name = driver_clazz_name;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getDriverSex() {
        return driverSex;
    }

    public void setDriverSex(int driverSex) {
        this.driverSex = driverSex;
    }

    public String getDriverBirthday() {
        return driverBirthday;
    }

    public void setDriverBirthday(String driverBirthday) {
        this.driverBirthday = driverBirthday;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverState() {
        return driverState;
    }

    public void setDriverState(String driverState) {
        this.driverState = driverState;
    }

    public int getDriverHomeAddressLongitude() {
        return driverHomeAddressLongitude;
    }

    public void setDriverHomeAddressLongitude(int driverHomeAddressLongitude) {
        this.driverHomeAddressLongitude = driverHomeAddressLongitude;
    }

    public int getDriverHomeAddressLatitude() {
        return driverHomeAddressLatitude;
    }

    public void setDriverHomeAddressLatitude(int driverHomeAddressLatitude) {
        this.driverHomeAddressLatitude = driverHomeAddressLatitude;
    }

    public String getDriverHomeAddress() {
        return driverHomeAddress;
    }

    public void setDriverHomeAddress(String driverHomeAddress) {
        this.driverHomeAddress = driverHomeAddress;
    }

    public String getDriveIdentification() {
        return driveIdentification;
    }

    public void setDriveIdentification(String driveIdentification) {
        this.driveIdentification = driveIdentification;
    }

    public String getDriverHeaderImage() {
        return driverHeaderImage;
    }

    public void setDriverHeaderImage(String driverHeaderImage) {
        this.driverHeaderImage = driverHeaderImage;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public float getCurrentKm() {
        return currentKm;
    }

    public void setCurrentKm(float currentKm) {
        this.currentKm = currentKm;
    }

    public int getAduitState() {
        return aduitState;
    }

    public void setAduitState(int aduitState) {
        this.aduitState = aduitState;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginCredentialsId);
        dest.writeString(this.driverId);
        dest.writeString(this.driverNo);
        dest.writeString(this.driver_clazz_no);
        dest.writeString(this.driver_clazz_name);
        dest.writeString(this.driverName);
        // Sex is written as an int in sixth place, between name and birthday; the constructor must
        // read an int at that same position.
        dest.writeInt(this.driverSex);
        dest.writeString(this.driverBirthday);
        dest.writeString(this.driverPhone);
        dest.writeString(this.driverState);
        // Longitude is written before latitude; swapping these two lines without swapping the
        // reads would quietly exchange the coordinates, since both are ints and nothing would
        // fail.
        dest.writeInt(this.driverHomeAddressLongitude);
        dest.writeInt(this.driverHomeAddressLatitude);
        dest.writeString(this.driverHomeAddress);
        dest.writeString(this.driveIdentification);
        dest.writeString(this.driverHeaderImage);
        dest.writeString(this.carBrand);
        dest.writeString(this.carTypeName);
        dest.writeString(this.carColor);
        dest.writeString(this.carNumber);
        dest.writeFloat(this.currentKm);
        dest.writeInt(this.aduitState);
    }

    /**
     * The framework looks this field up by its exact name and needs it to be public static final;
     * renaming it breaks unparcelling at runtime.
     */
    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel source) {
            return new DriverInfo(source);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };

    /**
     * Reads the fields in the same sequence writeToParcel wrote them. Each read must match the
     * write's type at the same position, so a missing or extra read shifts every later field onto
     * the wrong data.
     */
    protected DriverInfo(Parcel in) {
        this.loginCredentialsId = in.readString();
        this.driverId = in.readString();
        this.driverNo = in.readString();
        this.driver_clazz_no = in.readString();
        this.driver_clazz_name = in.readString();
        this.driverName = in.readString();
        this.driverSex = in.readInt();
        this.driverBirthday = in.readString();
        this.driverPhone = in.readString();
        this.driverState = in.readString();
        this.driverHomeAddressLongitude = in.readInt();
        this.driverHomeAddressLatitude = in.readInt();
        this.driverHomeAddress = in.readString();
        this.driveIdentification = in.readString();
        this.driverHeaderImage = in.readString();
        this.carBrand = in.readString();
        this.carTypeName = in.readString();
        this.carColor = in.readString();
        this.carNumber = in.readString();
        // Must stay a readFloat, twentieth in sequence, to match the writeFloat; aduitState after
        // it is then read as the final int.
        this.currentKm = in.readFloat();
        this.aduitState = in.readInt();
    }
}
