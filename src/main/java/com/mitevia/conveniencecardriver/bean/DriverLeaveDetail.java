/*
 * A plain holder for one leave application: its id, its review state, when it was applied for and
 * the schedule date. All four are Strings with plain getters and setters and no checks or
 * conversions.
 */
package com.mitevia.conveniencecardriver.bean;

public class DriverLeaveDetail {
    private String driverLeaveId;//司机请假Id
    /**
     * The state codes are numeric but stored as text, so compare against strings such as "2", not
     * ints.
     */
    private String driverLeaveApplyState;//司机请假申请记录状态：1、待审核，2、审核通过，3、审核未通过，9、已作废
    private String applicationTime;//申请时间
    private String scheduleDate;//排班日期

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

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }
}
