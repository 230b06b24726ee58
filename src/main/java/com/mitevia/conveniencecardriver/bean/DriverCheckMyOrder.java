/*
 * Wraps a list of DriverOrderModel under driverOrder, null until set; the setter stores the given
 * list reference itself.
 */
package com.mitevia.conveniencecardriver.bean;

import java.util.List;

public class DriverCheckMyOrder {

    private List<DriverOrderModel> driverOrder;

    public List<DriverOrderModel> getDriverOrder() {
        return driverOrder;
    }

    public void setDriverOrder(List<DriverOrderModel> driverOrder) {
        this.driverOrder = driverOrder;
    }
}
