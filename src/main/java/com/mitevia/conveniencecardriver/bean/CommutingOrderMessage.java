/*
 * Wraps a single CommutingOrder in a busOrder field, which is null until setBusOrder is called.
 */
package com.mitevia.conveniencecardriver.bean;

/**
 * Function: 从服务端返回的数据
 */
public class CommutingOrderMessage {

    private CommutingOrder busOrder;

    public CommutingOrder getBusOrder() {
        return busOrder;
    }

    public void setBusOrder(CommutingOrder busOrder) {
        this.busOrder = busOrder;
    }
}
