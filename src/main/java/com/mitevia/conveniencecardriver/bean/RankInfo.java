/*
 * One row of the driver ranking as bound by RankListAdapter. num is shown as the rank, orderCount
 * gets the suffix 单 and costTotal gets the suffix 元.
 */
package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 司机排行榜的一行
 */
public class RankInfo {
    private int num;//名次
    private String driverName;//司机姓名，当前司机自己为"我"
    private int orderCount;//完成订单数
    /**
     * Because this is a float, the adapter shows its Float string form, for example 120.0元 for a
     * total of 120.
     */
    private float costTotal;//总金额

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public float getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(float costTotal) {
        this.costTotal = costTotal;
    }
}
