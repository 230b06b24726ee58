/*
 * Carries one app release record through plain getters and setters: its name, release time, size,
 * type, update notes, download URL, numeric version code, display version name and force-update
 * flag. It implements Serializable, so the whole record can be written and read back with Java
 * serialization, and toString prints every field for logging.
 */
package com.mitevia.conveniencecardriver.bean;

import java.io.Serializable;

/**
 * Function: app版本信息
 */
public class AppVersionInfo implements Serializable{

    /**
     * Fixed at 1 so serialized forms stay loadable across compatible changes; changing it makes
     * earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String appVersionInfoId;
    private String appName;
    private String appReleaseTime;
    private float appSize;
    private String appType;
    private String appUpdateDesc;
    private String appUrl;
    /**
     * Kept as an int beside the free-text appVersionName, so versions can be ordered numerically;
     * 0 when never set.
     */
    private int appVersionCode;
    private String appVersionName;
    /**
     * An int, not a boolean, so any number can be stored; this class gives the values no meaning
     * and never checks them.
     */
    private int isForceUpdate;


    public String getAppVersionInfoId() {
        return appVersionInfoId;
    }

    public void setAppVersionInfoId(String appVersionInfoId) {
        this.appVersionInfoId = appVersionInfoId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppReleaseTime() {
        return appReleaseTime;
    }

    public void setAppReleaseTime(String appReleaseTime) {
        this.appReleaseTime = appReleaseTime;
    }

    public float getAppSize() {
        return appSize;
    }

    public void setAppSize(float appSize) {
        this.appSize = appSize;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppUpdateDesc() {
        return appUpdateDesc;
    }

    public void setAppUpdateDesc(String appUpdateDesc) {
        this.appUpdateDesc = appUpdateDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not; a null string prints as
        // the text null, e.g. appName='null'.
        return "AppVersionInfo{" +
                "appVersionInfoId='" + appVersionInfoId + '\'' +
                ", appName='" + appName + '\'' +
                ", appReleaseTime='" + appReleaseTime + '\'' +
                ", appSize=" + appSize +
                ", appType='" + appType + '\'' +
                ", appUpdateDesc='" + appUpdateDesc + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", isForceUpdate=" + isForceUpdate +
                '}';
    }
}
