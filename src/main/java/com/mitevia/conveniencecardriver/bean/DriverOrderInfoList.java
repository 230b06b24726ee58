/*
 * Wraps a list of DriverOrderInfo under the field driverOrder; the list stays null until set.
 */
package com.mitevia.conveniencecardriver.bean;

import java.util.List;

public class DriverOrderInfoList {
    private List<DriverOrderInfo> driverOrder;

    public List<DriverOrderInfo> getDriverOrder() {
        return driverOrder;
    }

    public void setDriverOrder(List<DriverOrderInfo> driverOrder) {
        this.driverOrder = driverOrder;
    }
}
