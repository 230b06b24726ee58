/*
 * Plain record of one leave application: its id, apply state, application and cancellation times,
 * cancel reason, schedule date and leave reason, each a string with a getter and setter.
 */
package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 申请请假记录
 */
public class CheckLeaveRecord {

    private String driverLeaveId;

    /**
     * A string code; nothing here limits which values it takes.
     */
    private String driverLeaveApplyState;

    /**
     * Times and dates in this class are strings, so comparing or ordering them needs parsing
     * first.
     */
    private String applicationTime;

    private String cancelApplicationTime;

    /**
     * The getter and setter follow this field's spelling, getCancelApplicationReasion, so any
     * lookup by name must match it exactly.
     */
    private String cancelApplicationReasion;

    private String scheduleDate;

    private String driverLeaveReason;


    public String getDriverLeaveId() {
        return driverLeaveId;
    }

    public void setDriverLeaveId(String driverLeaveId) {
        this.driverLeaveId = driverLeaveId;
    }

    public String getDriverLeaveApplyState() {
        return driverLeaveApplyState;
    }

    public void setDriverLeaveApplyState(String driverLeaveApplyState) {
        this.driverLeaveApplyState = driverLeaveApplyState;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getCancelApplicationTime() {
        return cancelApplicationTime;
    }

    public void setCancelApplicationTime(String cancelApplicationTime) {
        this.cancelApplicationTime = cancelApplicationTime;
    }

    public String getCancelApplicationReasion() {
        return cancelApplicationReasion;
    }

    public void setCancelApplicationReasion(String cancelApplicationReasion) {
        this.cancelApplicationReasion = cancelApplicationReasion;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getDriverLeaveReason() {
        return driverLeaveReason;
    }

    public void setDriverLeaveReason(String driverLeaveReason) {
        this.driverLeaveReason = driverLeaveReason;
    }
}
